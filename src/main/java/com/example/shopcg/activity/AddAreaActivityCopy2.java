/*
 * Adds or edits a shipping address: the screen collects name, phone, province/city/district and
 * street detail, then posts them as JSON through HttpUtil and handles the reply in flush. In edit
 * mode the incoming dataBean pre-fills the form; in create mode onResume tries to fill it from
 * clipboard text split on full stops. A three-level picker built from the province.json asset
 * supplies the region, and every region entry path writes the shared pro, city and area fields. On
 * a successful save the values are cached in preferences, EventBus notifications are posted and
 * the screen closes.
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

// 新增或编辑地址 界面
public class AddAreaActivityCopy2 extends BaseActivity {

    /**
     * Holds the clipboard text split on full stops; it is cleared on each onResume, and the form
     * is auto-filled only when it has exactly three segments.
     */
    private List<String> areaList;

    private LinearLayout ll_pro;
    private Button btn_save;
    private EditText et_name;
    private EditText et_tel;
    private EditText et_xxdz;
    private FrameLayout fl_mrdz;
    private ImageView iv_mrdz;
    private TextView tv_pro;
    /**
     * True means "default address". It maps to defaultValue 0 when loading and to the "0" request
     * value when saving.
     */
    private boolean isMr;
    private String tel;
    private String pro;
    private String city;
    private String area;
    private String name;
    private String xxdz;
    /**
     * Non-null only when an existing address was passed in, which puts the screen in edit mode.
     */
    private AddressRoot.DataBean dataBean;
    /**
     * Becomes false in init only after dataBean is found non-null, so it always agrees with
     * dataBean != null.
     */
    private boolean isCreate = true;
    /**
     * Compared with the current clipboard text so that returning to the screen does not overwrite
     * the user's edits with the same clip again.
     */
    private String lastClipText; //上次已解析的剪切板内容

    //选择省市区
    private OptionsPickerView pvOptions;
    private ArrayList<JsonBean> jsonBean;
    /**
     * The three option lists are parallel: options2Items.get(p) lists the cities of province p,
     * and options3Items.get(p).get(c) lists the districts of city c.
     */
    private ArrayList<String> options1Items; //省
    private ArrayList<ArrayList<String>> options2Items; //市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items; //区
    private CityPickerView cityPicker; //城市选择器

    /**
     * Order matters here: init creates the empty option lists, initJsonData fills them, and only
     * then can setPicker hand them to the picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        dataBean = (AddressRoot.DataBean) getIntent().getSerializableExtra("dataBean");
        init();
        initJsonData();
        //省市区选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pro = options1Items.get(options1);
                // Appends the full administrative suffix to short province names, for example "广西"
                // becomes "广西壮族自治区".
                if (pro.equals("内蒙古") || pro.equals("西藏")) {
                    pro += "自治区";
                } else if (pro.equals("广西")) {
                    pro += "壮族自治区";
                } else if (pro.equals("宁夏")) {
                    pro += "回族自治区";
                } else if (pro.equals("新疆")) {
                    pro += "维吾尔自治区";
                } else if (pro.equals("香港") || pro.equals("澳门")) {
                    pro += "特别行政区";
                }
                // Adds "省" only when the name does not already end in 省, 区 or 市. For example "浙江"
                // becomes "浙江省", while "内蒙古自治区" is kept as it is.
                pro = pro.endsWith("省") || pro.endsWith("区") || pro.endsWith("市") ? pro : pro + "省";
                // Indexes the parallel lists with the same picker positions; this works because
                // initJsonData gives every city at least one district entry.
                city = options2Items.get(options1).get(options2);
                area = options3Items.get(options1).get(options2).get(options3); //区
                tv_pro.setText(pro + city + area);
            }
        })
                .setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)//设置字体大小
                .build();
        // Passes all three lists so the picker can link the wheels: the second and third wheels
        // follow the selection in the first.
        pvOptions.setPicker(options1Items, options2Items, options3Items); //三级选择器
    }

    /**
     * Binds views and listeners, and in edit mode copies the passed address into the form and into
     * the pro, city and area fields that the save step validates.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("添加新地址");

        ll_pro = (LinearLayout) findViewById(R.id.ll_pro);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_pro = (TextView) findViewById(R.id.tv_pro);
        et_name = (EditText) findViewById(R.id.et_name);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_xxdz = (EditText) findViewById(R.id.et_xxdz);
        fl_mrdz = (FrameLayout) findViewById(R.id.fl_mrdz);
        iv_mrdz = (ImageView) findViewById(R.id.iv_mrdz);
        ll_pro.setOnClickListener(this); //选择省市区
        btn_save.setOnClickListener(this); //提交地址
        fl_mrdz.setOnClickListener(this);//默认收货地址  多选框

        areaList = new ArrayList<>();

        //选择城市
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        // In create mode nothing is pre-filled, so pro stays null until the picker or the
        // clipboard sets it.
        if (dataBean == null) {
            return;
        }
        try {
            setTitleTxt("编辑地址");
            isCreate = false;
            et_name.setText(dataBean.getFullName());
            et_tel.setText(dataBean.getPhone());
            et_xxdz.setText(dataBean.getAddress());
            // A defaultValue of 0 marks the default address, so it selects the highlighted icon.
            isMr = dataBean.getDefaultValue() == 0;
            iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren); //设置是否默认
            pro = dataBean.getProvince();
            city = dataBean.getCity();
            area = dataBean.getCounty(); //区
            tv_pro.setText(pro + " " + city + " " + area); //拼接省市区
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // A single handler serves save, the default toggle, the region row and the tv_no/tv_yes
        // buttons; each id decides which branch runs.
        switch (v.getId()) {
            case R.id.btn_save://地址保存
                name = et_name.getText().toString();
                tel = et_tel.getText().toString();
                xxdz = et_xxdz.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入收货人姓名");
                    return;
                } else if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast(mContext, "请输入收货人电话");
                    return;
                } else if (tel.length() != 11) { //手机号验证
                    ToastUtils.showToast(mContext, "收货人电话格式不正确");
                    return;
                } else if (TextUtils.isEmpty(pro)) {
                    ToastUtils.showToast(mContext, "请选择收货地址");
                    return;
                } else if (TextUtils.isEmpty(xxdz)) {
                    ToastUtils.showToast(mContext, "请输入详细收货地址");
                    return;
                }
                // Runs only after every field has passed validation; the name, tel and xxdz fields
                // read above are what overToPost sends.
                overToPost();//请求网络
                break;
            case R.id.fl_mrdz://默认地址多选框
                isMr = !isMr;
                iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
                break;
            case R.id.ll_pro:
                //显示选择城市
                pvOptions.show();
                break;
            // Only dismisses w and leaves the region unchanged.
            case R.id.tv_no:
                w.dismiss(); //取消
                break;
            case R.id.tv_yes:
                w.dismiss();
                // Takes the region from tags stored on the clicked view under three tag ids,
                // replacing whatever the picker or clipboard set.
                pro = (String) v.getTag(R.id.tag_first);
                city = (String) v.getTag(R.id.tag_second);
                area = (String) v.getTag(R.id.tag_third); //区
                tv_pro.setText(pro + " " + city + " " + area);
                break;
        }
    }

    //请求网络
    private void overToPost() {
        // Builds a flat string map, wraps it in a JSONObject and posts it. The "AddAddress" sign
        // is what routes the reply back into flush.
        HashMap<String, String> dataMap = new HashMap<>();
        //编辑地址
        if (!isCreate) {
            // Only edits carry the existing id so the server updates that address; in create mode
            // dataBean is null and must not be read.
            dataMap.put("addressId", dataBean.getId()); //地址id
        }
        dataMap.put("province", pro);
        dataMap.put("city", city);
        dataMap.put("country", area);
        dataMap.put("address", xxdz);
        dataMap.put("fullName", name); //姓名
        dataMap.put("phone", tel);
        // Inverse of the mapping in init: a default address is sent as "0", any other as "1".
        dataMap.put("default", isMr ? "0" : "1"); //是否默认
        dataMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(dataMap);
        String jsonString = jsonObject.toString();
        // Chooses the endpoint on dataBean, which gives the same result as the isCreate check
        // above.
        String posturl = dataBean == null ? Constant.Url_AddAddress
                : Constant.Url_EditAddress;
        HttpUtil.loadOk(this, posturl, jsonString, this, "AddAddress", true);
    }

    //各接口回调信息
    @Override
    public void flush(String json, String sign) {
        // The base class sees every reply first; only the "AddAddress" sign is handled here.
        super.flush(json, sign);
        switch (sign) {
            case "AddAddress":
                // Data is read as a String id; this cast is what the preference write below
                // depends on.
                Root root = JSON.parseObject(json, Root.class);
                // Caches the saved address, in both create and edit mode, as the current one under
                // fixed keys; each key is written with its own apply.
                sp.edit().putString("areaId", (String) root.getData()).apply();//获取到的数据是地址id
                sp.edit().putString("areaName", name).apply();
                sp.edit().putString("areaCity", city).apply();
                sp.edit().putString("areaCounty", area).apply();
                sp.edit().putString("areaPro", pro).apply();
                sp.edit().putString("areaAddress", xxdz).apply();
                sp.edit().putString("areaPhone", tel).apply();

                // The "upDate" string event is posted for every successful save, before the
                // create/edit-specific events.
                EventBus.getDefault().post("upDate");
                // In edit mode the passed bean is updated in place to match the request, then sent
                // in an areaUpdate EventMsg. In create mode the areaCreate EventMsg carries
                // dataBean, which is null in that branch.
                if (dataBean != null) {
                    //跟换地址
                    dataBean.setProvince(pro);
                    dataBean.setCity(city);
                    dataBean.setCounty(area);
                    dataBean.setAddress(xxdz);
                    dataBean.setFullName(name);
                    dataBean.setPhone(tel);
                    dataBean.setDefaultValue(isMr ? 0 : 1);
                    //地址更新通知
                    EventBus.getDefault().post(new EventMsg("areaUpdate", dataBean));
                    EventBus.getDefault().post("areaUpdate");
                } else {
                    //地址创建通知
                    EventBus.getDefault().post(new EventMsg("areaCreate", dataBean));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果是修改地址则不允许获取剪切板内信息
        if (dataBean != null) return;
        // Runs only in create mode. The list is cleared so segments from an earlier clip never mix
        // with the new one.
        areaList.clear(); //清空地址数据
        //获取剪切板管理器
        String msg = "";
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData primaryClip = cmb.getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() > 0 && primaryClip.getItemAt(0) != null) {
            if (!TextUtils.isEmpty(primaryClip.getItemAt(0).getText())) {
                msg = primaryClip.getItemAt(0).getText().toString();
            }
        }
        // A clip already handled, or an empty clipboard seen twice, stops here. The first pass
        // compares "" with a null lastClipText and continues.
        if (msg.equals(lastClipText)) return;
        lastClipText = msg;
        //按句号分隔剪切板内容
        if (!TextUtils.isEmpty(msg)) {
            // For example "A。138 0000 0000。广东省深圳市南山区科技园1号" splits into three segments: name, phone
            // and address.
            areaList.addAll(Arrays.asList(msg.split("。")));
        }
        if (areaList.size() == 3) {
            //第一个字符串是姓名，第二个字符串是电话号码，第三个字符串是收货地址
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            name = areaList.get(0);
            // Removes every non-digit, so "138 0000 0000" becomes "13800000000" before it is shown
            // in the phone field.
            tel = p.matcher(areaList.get(1)).replaceAll("").trim(); //去除非数字字符
            et_name.setText(name);
            et_tel.setText(tel);
            String address = areaList.get(2);
            List<String> addressList = new ArrayList<>();
            // Inserts a comma after each region marker and splits on it, so "广东省深圳市南山区科技园1号"
            // becomes ["广东省","深圳市","南山区","科技园1号"].
            addressList.addAll(Arrays.asList(address.replace("省", "省,").replace("市", "市,")
                    .replace("区", "区,").replace("县", "县,")
                    .replace("自治州", "自治州,").split(",")));
            Log.e("address", "address----------" + address);
            Log.e("address", "address----------" + address.replace("省", "省,").replace("市", "市,")
                    .replace("区", "区,").replace("区", "区,")
                    .replace("自治州", "自治州,") + "----------" + addressList.size());
            // Needs a fourth piece for the street detail. "广东省深圳市南山区" ends in a marker, and its
            // trailing empty piece is dropped by split, so it yields only three parts and goes to
            // the else branch.
            if (addressList.size() > 3) {
                pro = addressList.get(0);
                city = addressList.get(1);
                area = addressList.get(2);
                // The street detail is what follows the first three pieces: 3+3+3 = 9 characters
                // are skipped, leaving "科技园1号".
                xxdz = address.substring(addressList.get(0).length() + addressList.get(1).length() + addressList.get(2).length());
                et_xxdz.setText(xxdz);
                Log.e("address", "pro--------------" + pro + "--------city----------" + city + "----area------" + area + "----xxdz------" + xxdz);
            } else {
                // Clears the region so that save validation forces the user to pick one; the whole
                // segment goes into the detail field.
                pro = "";
                city = "";
                area = "";
                xxdz = address;
                et_xxdz.setText(address);
            }
            tv_pro.setText(pro + city + area);
        }
    }

    //初始化城市选择器
    public void initCity() {
        // Builds the city picker once and caches it in cityPicker; each later call reuses it.
        if (cityPicker == null) {
            cityPicker = new CityPickerView.Builder(this)
                    .textSize(16)
                    .title("")
                    .backgroundPop(0xa0000000)
                    .titleBackgroundColor("#ffffff")
                    .titleTextColor("#000000") //标题文字颜色
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#000000") //确定按钮的文字颜色
                    .cancelTextColor("#000000")
                    .province("北京省")//默认显示的省份
                    .city("北京市")//默认显示省份下面的城市
                    .district("朝阳区")//默认显示省市下面的地区数据
                    .textColor(Color.parseColor("#000000"))//文字的颜色
                    .provinceCyclic(true)//省份滚轮是否可以循环滚动
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
            cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    //返回结果
                    pro = province.getName(); //省
                    if (pro.equals("内蒙古") || pro.equals("西藏")) {
                        pro += "自治区";
                    } else if (pro.equals("广西")) {
                        pro += "壮族自治区";
                    } else if (pro.equals("宁夏")) {
                        pro += "回族自治区";
                    } else if (pro.equals("新疆")) {
                        pro += "维吾尔自治区";
                    } else if (pro.equals("香港") || pro.equals("澳门")) {
                        pro += "特别行政区";
                    }
                    // Unlike the options picker, "市" is not accepted as an ending here. For
                    // example "北京" has no special suffix and becomes "北京省".
                    pro = pro.endsWith("省") || pro.endsWith("区") ? pro : pro + "省";
                    // A city entry named "县" is replaced by the province's raw name plus "市", for
                    // example "重庆" becomes "重庆市".
                    if (city.getName().equals("县")) {
                        city.setName(province.getName() + "市");
                    }
                    // The qualified name is needed because the city parameter hides the field. "市"
                    // is appended unless the name ends in 区 or 自治州.
                    AddAreaActivityCopy2.this.city = city.getName().endsWith("区") || city.getName().endsWith("自治州") ? city.getName() : city.getName() + "市"; //城市
                    // "市" is appended unless the district ends in 县, 区 or 州. For example "昆山"
                    // becomes "昆山市", while "南山区" is kept.
                    area = district.getName().endsWith("县") || district.getName().endsWith("区") || district.getName().endsWith("州") || district.getName().endsWith("州") ? district.getName() : district.getName() + "市"; //区
                    tv_pro.setText(pro + " " + AddAreaActivityCopy2.this.city + " " + area);
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    /**
     * Reads province.json and fills the three parallel option lists; it relies on init having
     * created them.
     */
    private void initJsonData() {
        //加载assets的Json数据，其中包含省市区的数据
        String JsonData = getJson(this, "province.json");
        jsonBean = parseData(JsonData);//解析成JsonBean列表
        //第一层
        for (int i = 0; i < jsonBean.size(); i++) {
            options1Items.add(jsonBean.get(i).getName());//遍历省份
        }
        //第二层 某个省对应的city
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();//城市
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            //在 CityList 存放每个省份中的城市
            //第二层 省份中的每个城市的数据
            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);
                //第三层 每个城市的下的县
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市对应地区所有数据
                // A city with no districts gets one empty entry, so
                // options3Items.get(p).get(c).get(0) still exists when the picker asks for it.
                if (jsonBean.get(i).getCity().get(c).getArea() == null || jsonBean.get(i).getCity().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getArea().size(); d++) {
                        //该城市所有地区区
                        String AreaName = jsonBean.get(i).getCity().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Joins all lines of the asset without line breaks, which is enough for JSON. If an
     * IOException occurs, the text read so far is returned, which may be empty.
     */
    public String getJson(Context context, String fileName) {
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

    /**
     * Parses the top-level array and maps each element to a JsonBean with fastjson. Any exception
     * stops the loop and returns the entries parsed so far.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = JSON.parseArray(result);
            Gson gson = new Gson();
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
     * Reads the same province.json asset as getJson(Context, String), but returns null instead of
     * partial text when reading fails.
     */
    private String getJson() {
        try {
            InputStream is = getAssets().open("province.json");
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

            return null;

        }
    }
}
