/*
 * Lets the user create or edit a shipping address, filled in by hand, chosen from a three-level
 * province/city/area picker, or split out of pasted text. onCreate reads an optional address bean
 * from the intent. When one is present, the form is prefilled and saving goes to the edit
 * endpoint. Otherwise saving goes to the add endpoint and the paste-recognition panel is shown.
 * The fields pro, city, area, name, tel and xxdz are shared by the picker callbacks, the
 * recognizer and the save path, and overToPost sends whatever they hold at that moment. On a
 * successful response, flush stores the address in preferences, posts EventBus notices and closes
 * the screen.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.JsonBean;
import com.example.shopcg.root.Root;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.google.gson.Gson;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 收货地址保存
 */
public class AddAreaActivity extends BaseActivity {
    private LinearLayout ll_pro, ll_discern;
    private Button btn_save;
    private TextView tv_pro, tv_discern;
    private EditText et_discern, et_name, et_tel, et_xxdz;
    private FrameLayout fl_mrdz;
    private ImageView iv_mrdz;
    /**
     * True means default; the server encodes this inverted, so true is sent as "0" and a stored
     * defaultValue of 0 is read back as true.
     */
    private boolean isMr;//是否默认地址
    /**
     * Written by the picker callbacks, the tag-based confirm, discernAddress and the save click;
     * overToPost and flush read the latest values.
     */
    private String pro, city, area, tel, name, xxdz;//省，市，区,电话，收货人，详细地址
    //省选择
    private ArrayList<JsonBean> jsonBean;
    private OptionsPickerView pvOptions;
    private CityPickerView cityPicker;
    /**
     * Three parallel lists indexed by province, then city, then area; options2Items.get(i) and
     * options3Items.get(i) both belong to options1Items.get(i).
     */
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private List<String> areaList;
    /**
     * Becomes false only when an address bean arrived through the intent; overToPost then adds the
     * addressId parameter.
     */
    private boolean isCreate = true;//是否新建
    /**
     * Null for a new address; non-null switches the title, the endpoint, the event posted after
     * saving and whether onResume reads the clipboard.
     */
    private AddressRoot.DataBean dataBean;
    /**
     * Text to be recognized; set from the clipboard in onResume or from the recognition box when
     * tv_discern is clicked.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        //获取传递过来的地址信息，如果为空则是新增，不为空就是编辑
        dataBean = (AddressRoot.DataBean) getIntent().getSerializableExtra("dataBean");
        // init must run before initJsonData because it creates the option lists that initJsonData
        // fills; the picker is built last, once the lists are complete.
        init();//初始化数据
        initJsonData();
        //省市区三级联动选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pro = options1Items.get(options1);
                if (pro.equals("内蒙古") || pro.equals("西藏")) {
                    pro = pro + "自治区";
                } else if (pro.equals("广西")) {
                    pro = pro + "壮族自治区";
                } else if (pro.equals("宁夏")) {
                    pro = pro + "回族自治区";
                } else if (pro.equals("新疆")) {
                    pro = pro + "维吾尔自治区";
                } else if (pro.equals("香港") || pro.equals("澳门")) {
                    pro = pro + "特别行政区";
                }
                // Any name that still lacks a 省, 区 or 市 ending gets 省 appended, so a bare "河北"
                // becomes "河北省", while a name already ending in 市 is left as it is.
                pro = (pro.endsWith("省") || pro.endsWith("区") || pro.endsWith("市")) ? pro : pro + "省";
                city = options2Items.get(options1).get(options2);
                // The third level always has at least one entry, because initJsonData inserts an
                // empty string for cities without areas, so this lookup has an index to resolve.
                area = options3Items.get(options1).get(options2).get(options3);
                tv_pro.setText(pro + city + area);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(16)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("添加新地址");
        ll_pro = (LinearLayout) findViewById(R.id.ll_pro);
        ll_discern = findViewById(R.id.ll_discern);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_pro = (TextView) findViewById(R.id.tv_pro);
        tv_discern = findViewById(R.id.tv_discern);
        et_discern = findViewById(R.id.et_discern);
        et_name = (EditText) findViewById(R.id.et_name);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_xxdz = (EditText) findViewById(R.id.et_xxdz);
        fl_mrdz = (FrameLayout) findViewById(R.id.fl_mrdz);
        iv_mrdz = (ImageView) findViewById(R.id.iv_mrdz);
        ll_pro.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        fl_mrdz.setOnClickListener(this);
        tv_discern.setOnClickListener(this);
        // The option lists are created before the early return below, so they exist for
        // initJsonData in both create and edit mode.
        areaList = new ArrayList<>();
        //省市区三级联动
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // The paste-recognition panel is only offered when creating a new address.
        ll_discern.setVisibility(dataBean == null ? View.VISIBLE : View.GONE);
        if (dataBean == null) return;
        try {
            setTitleTxt("编辑地址");
            isCreate = false;
            et_name.setText(dataBean.getFullName());
            et_tel.setText(dataBean.getPhone());
            et_xxdz.setText(dataBean.getAddress());
            // A stored value of 0 means default, matching the inverted "0"/"1" encoding used by
            // overToPost.
            isMr = dataBean.getDefaultValue() == 0;
            iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
            pro = dataBean.getProvince();
            city = dataBean.getCity();
            area = dataBean.getCounty();
            // The edit prefill separates the parts with spaces, whereas the options picker and
            // discernAddress join them without spaces.
            tv_pro.setText(pro + " " + city + " " + area);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pro:
                pvOptions.show();
                break;
            case R.id.btn_save://保存信息
                //先判断必填信息是否有值
                name = et_name.getText().toString();
                tel = et_tel.getText().toString();
                xxdz = et_xxdz.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入收货人姓名");
                } else if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast(mContext, "请输入收货人电话");
                } else if (tel.length() != 11) {
                    ToastUtils.showToast(mContext, "收货人电话格式不正确");
                } else if (TextUtils.isEmpty(pro)) {
                    ToastUtils.showToast(mContext, "请选择收货地址");
                } else if (TextUtils.isEmpty(xxdz)) {
                    ToastUtils.showToast(mContext, "请输入详细收货地址");
                } else {//参数满足，执行相关操作
                    overToPost();
                }

                break;
            case R.id.fl_mrdz://是否默认地址
                isMr = !isMr;
                iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
                break;
            case R.id.tv_no:
                w.dismiss();
                break;
            // The confirm view carries the chosen province, city and area as view tags under
            // tag_first, tag_second and tag_third, and these replace the current selection after w
            // is dismissed.
            case R.id.tv_yes:
                w.dismiss();
                pro = (String) v.getTag(R.id.tag_first);
                city = (String) v.getTag(R.id.tag_second);
                area = (String) v.getTag(R.id.tag_third);
                tv_pro.setText(pro + " " + city + " " + area);
                break;
            case R.id.tv_discern:
                // What is typed in the recognition box overrides any clipboard text that onResume
                // loaded into content.
                content = et_discern.getText().toString().trim();
                discernAddress();
                break;
        }
    }

    /**
     * 执行新增，参数都具备后，就可以执行相关操作
     */
    private void overToPost() {
        HashMap<String, String> map = new HashMap<>();
        // The addressId key is only sent when editing. The endpoint below is chosen separately
        // from dataBean, and both endpoints reply under the same "AddAddress" flag.
        if (!isCreate) map.put("addressId", dataBean.getId());
        map.put("province", pro);
        map.put("city", city);
        map.put("country", area);
        map.put("address", xxdz);
        map.put("fullName", name);
        map.put("phone", tel);
        map.put("default", isMr ? "0" : "1");
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));//执行新增操作
        // Every parameter is sent as a string inside one JSON object body.
        String params = new JSONObject(map).toString();
        String url = dataBean == null ? Constant.Url_AddAddress : Constant.Url_EditAddress;
        HttpUtil.loadOk(AddAreaActivity.this, url, params, AddAreaActivity.this, "AddAddress", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "AddAddress":
                Root root = JSON.parseObject(json, Root.class);
                // The response data is cast to String and kept as the current address id, together
                // with the submitted fields, so other screens can read the last saved address from
                // preferences.
                sp.edit().putString("areaId", (String) root.getData()).apply();
                sp.edit().putString("areaName", name).apply();
                sp.edit().putString("areaCity", city).apply();
                sp.edit().putString("areaCounty", area).apply();
                sp.edit().putString("areaPro", pro).apply();
                sp.edit().putString("areaAddress", xxdz).apply();
                sp.edit().putString("areaPhone", tel).apply();
                EventBus.getDefault().post("upDate");
                // Editing copies the submitted values back into the passed-in bean before posting
                // it, so listeners receive the updated object; default is stored back with the
                // same inverted encoding.
                if (dataBean != null) {
                    dataBean.setProvince(pro);
                    dataBean.setCity(city);
                    dataBean.setCounty(area);
                    dataBean.setAddress(xxdz);
                    dataBean.setFullName(name);
                    dataBean.setPhone(tel);
                    dataBean.setDefaultValue(isMr ? 0 : 1);
                    EventBus.getDefault().post(new EventMsg("areaUpdate", dataBean));
                    EventBus.getDefault().post("areaUpdate");
                } else {
                    EventBus.getDefault().post(new EventMsg("areaCreate", dataBean));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clipboard prefill only happens for new addresses. If the clipboard holds no text,
        // content keeps its previous value, which starts as an empty string.
        if (dataBean != null) return;
        areaList.clear();
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取剪切板的剪切数据集
        ClipData clipData = cmb.getPrimaryClip();
        // Only the first clip item is read, and only when it has non-empty text.
        if (clipData != null && clipData.getItemCount() > 0) {
            //从数据集中获取（粘贴）第一条文本数据
            if (clipData.getItemAt(0) != null && !TextUtils.isEmpty(clipData.getItemAt(0).getText()))
                content = clipData.getItemAt(0).getText().toString();
        }
        et_discern.setText(content);
    }

    /**
     * 地址的智能匹配
     */
    public void discernAddress() {
        // The text must split on the full-width full stop "。" into exactly three parts (name,
        // phone, address); any other count leaves the form unchanged.
        areaList.clear();
        if(!TextUtils.isEmpty(content)){
            areaList.addAll(Arrays.asList(content.split("。")));
        }
        if (areaList.size() != 3) {
            return;
        }
        String regEx = "[^0-9]";  //过滤字符串，只保留数字
        Pattern p = Pattern.compile(regEx);
        name = areaList.get(0);
        // Every non-digit character is removed from the second part, so "电话:138 0000 0000" becomes
        // "13800000000".
        tel = p.matcher(areaList.get(1)).replaceAll("").trim();
        et_name.setText(name);
        et_tel.setText(tel);
        String address = areaList.get(2);
        List<String> addressList = new ArrayList<>();
        // A comma is inserted after each 省, 市, 区, 县 and 自治州 marker before splitting. For example,
        // "甲省乙市丙区某路1号" becomes "甲省,乙市,丙区,某路1号", which yields four parts.
        addressList.addAll(Arrays.asList(address.replace("省", "省,").replace("市", "市,").replace("区", "区,").replace("县", "县,").replace("自治州", "自治州,").split(",")));
        Log.e("address", "address----------" + address);
        Log.e("address", "address----------" + address.replace("省", "省,").replace("市", "市,").replace("区", "区,").replace("区", "区,").replace("自治州", "自治州,") + "----------" + addressList.size());
        // More than three parts means a province, a city, an area and some remainder were found.
        // With three or fewer, the address cannot be divided, so the whole text goes into the
        // detail field and the region is cleared.
        if (addressList.size() > 3) {
            pro = addressList.get(0);
            city = addressList.get(1);
            area = addressList.get(2);
            // The region parts are cut from the original string by adding up their lengths, which
            // works because the inserted commas never appear in address. In the example above,
            // 2+2+2 characters are skipped, leaving "某路1号".
            xxdz = address.substring(addressList.get(0).length() + addressList.get(1).length() + addressList.get(2).length());
            et_xxdz.setText(xxdz);
            Log.e("address", "pro--------------" + pro + "--------city----------" + city + "----area------" + area + "----xxdz------" + xxdz);
        } else {
            pro = "";
            city = "";
            area = "";
            xxdz = address;
            et_xxdz.setText(address);
        }
        tv_pro.setText(pro + city + area);
    }


    /**
     * The city picker is built once and reused; its callback writes the same shared fields as the
     * options picker.
     */
    public void initCity() {
        if (cityPicker == null) {
            cityPicker = new CityPickerView.Builder(this)
                    .textSize(16)
                    .title("")
                    .backgroundPop(0xA0000000)
                    .titleBackgroundColor("#ffffff")
                    .titleTextColor("#000000")
                    .backgroundPop(0xA0000000)
                    .confirTextColor("#000000")
                    .cancelTextColor("#000000")
                    .province("北京省")
                    .city("北京市")
                    .district("朝阳区")
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
            cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                                                      @Override
                                                      public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                                                          pro = province.getName();
                                                          if (pro.equals("内蒙古") || pro.equals("西藏")) {
                                                              pro = pro + "自治区";
                                                          } else if (pro.equals("广西")) {
                                                              pro = pro + "壮族自治区";
                                                          } else if (pro.equals("宁夏")) {
                                                              pro = pro + "回族自治区";
                                                          } else if (pro.equals("新疆")) {
                                                              pro = pro + "维吾尔自治区";
                                                          } else if (pro.equals("香港") || pro.equals("澳门")) {
                                                              pro = pro + "特别行政区";
                                                          }
                                                          // The province suffix rules match the options
                                                          // picker, except that a name already ending in 市
                                                          // still gets 省 appended here, because only 省 and 区
                                                          // endings are kept.
                                                          pro = (pro.endsWith("省") || pro.endsWith("区")) ? pro : pro + "省";
                                                          // A city entry named just "县" is renamed to the
                                                          // province name plus 市 before the city suffix is
                                                          // applied.
                                                          if (city.getName().equals("县")) {
                                                              city.setName(province.getName() + "市");
                                                          }
                                                          // The city keeps its name when it ends in 区 or 自治州
                                                          // and otherwise gets 市 appended. The district is
                                                          // kept when it ends in 县, 区 or 州 and otherwise also
                                                          // gets 市 appended.
                                                          AddAreaActivity.this.city = (city.getName().endsWith("区") || city.getName().endsWith("自治州")) ? city.getName() : city.getName() + "市";
                                                          area = (district.getName().endsWith("县") || district.getName().endsWith("区") || district.getName().endsWith("州") || district.getName().endsWith("州")) ? district.getName() : district.getName() + "市";
                                                          tv_pro.setText(pro + " " + AddAreaActivity.this.city + " " + area);
                                                      }

                                                      @Override
                                                      public void onCancel() {
                                                      }
                                                  }

            );
        }


    }

    /*==========================三级联动===============================*/
    private void initJsonData() {//解析数据
        // The asset is read and parsed on the calling thread during onCreate, and the picker is
        // only given its data after this returns.
        String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据
        jsonBean = parseData(JsonData);//用fastjson 转成实体
        /**
         * 添加省份数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            options1Items.add(jsonBean.get(i).getName());//省份加入省份列表
        }


        /**
         * 添加城市数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空字符串，保证三个选项长度一致
                if (jsonBean.get(i).getCity().get(c).getArea() == null
                        || jsonBean.get(i).getCity().get(c).getArea().size() == 0) {
                    // An empty string keeps every city's area list non-empty, so the three picker
                    // columns always have an item at each selected index.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCity().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            // These are added once per province, in the same order as options1Items, which keeps
            // all three lists aligned by province index.
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    public String getJson(Context context, String fileName) {//从assets 中读取json文件

        // Lines are joined without separators, which is harmless for JSON. On an IOException,
        // whatever was read so far is returned, possibly an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public ArrayList<JsonBean> parseData(String result) {//fastjson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Each array element is re-serialized and parsed separately into a JsonBean. Any
            // exception stops the loop and returns the entries parsed so far, which may leave the
            // picker with no provinces.
            JSONArray data = JSON.parseArray(result);
            new Gson();
            for (int i = 0; i < data.size(); i++) {
                JsonBean entity = JSON.parseObject(data.get(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Reads the same asset as getJson(Context, String) but returns null instead of partial text
     * when reading fails.
     */
    private String getJson() {
        String json = null;
        try {
            // 获取assets资源管理器
            AssetManager assetManager = getAssets();
            // 通过管理器打开文件并读取
            InputStream is = assetManager.open("province.json");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();

            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
