/*
 * Collects a delivery address (recipient name, phone, province/city/district, street detail and a
 * default flag), either blank for a new address or prefilled from an address passed in the intent
 * for editing. Province, city and district come from a wheel picker whose selection is turned into
 * full administrative names or, when creating, from clipboard text parsed on each resume. Saving
 * checks the fields, posts them as JSON to the add or edit endpoint, and the response handler
 * writes the values into shared preferences, posts EventBus events and closes the screen. The
 * fields pro, city, area, name, tel and xxdz are shared by the picker, the clipboard parser, the
 * checks and the upload.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.Root;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddAreaActivityCopy extends BaseActivity {
    private Button btn_save;
    private TextView tv_pro;
    private EditText et_name, et_tel, et_xxdz;
    private FrameLayout fl_mrdz;
    private ImageView iv_mrdz;
    /**
     * True means this is the default address; it is sent as "0" and read back from a defaultValue
     * of 0.
     */
    private boolean isMr;
    private String pro, city, area;
    private CityPickerView cityPicker;
    private String name, tel, xxdz;
    private List<String> areaList;
    /**
     * The last clipboard text already applied, so coming back to the screen with the same clip
     * does not overwrite what the user has since typed.
     */
    private String lastClip;
    private LinearLayout ll_pro;
    private boolean isCreate = true;
    /**
     * Null when creating; non-null selects edit mode, the edit URL, the addressId parameter and
     * the update events.
     */
    private AddressRoot.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        // Without the "dataBean" extra this is null and the screen stays in create mode.
        dataBean = (AddressRoot.DataBean) getIntent().getSerializableExtra("dataBean");
        init();
    }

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
        ll_pro.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        fl_mrdz.setOnClickListener(this);
        areaList = new ArrayList<>();
        // The picker is built before any prefill; onResume calls initCity again, but its null
        // check means it is built only once.
        initCity();
        if (dataBean == null) {
            return;
        }
        try {
            setTitleTxt("编辑地址");
            isCreate = false;
            et_name.setText(dataBean.getFullName());
            et_tel.setText(dataBean.getPhone());
            et_xxdz.setText(dataBean.getAddress());
            // A defaultValue of 0 marks the default address, so such an entry starts with the
            // highlighted icon.
            isMr = dataBean.getDefaultValue() == 0;
            iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
            pro = dataBean.getProvince();
            city = dataBean.getCity();
            area = dataBean.getCounty();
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
                cityPicker.show();  //弹出选择器
                break;
            case R.id.btn_save:
                name = et_name.getText().toString();
                tel = et_tel.getText().toString();
                xxdz = et_xxdz.getText().toString();
                String message = null;
                // Checks run in order and only the first failure is shown as a toast; when all
                // pass, overToPost runs and the early return skips the toast.
                if (TextUtils.isEmpty(name)) {
                    message = "请输入收货人姓名";
                } else if (TextUtils.isEmpty(tel)) {
                    message = "请输入收货人电话";
                } else if (!(tel.length() == 11)) {
                    message = "收货人电话格式不正确";
                } else if (TextUtils.isEmpty(pro)) {
                    message = "请选择收货地址";
                } else if (TextUtils.isEmpty(xxdz)) {
                    message = "请输入详细收货地址";
                } else {
                    overToPost();
                    return;
                }
                ToastUtils.showToast(mContext, message);
                break;
            case R.id.fl_mrdz:
                isMr = !isMr;
                iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
                break;
            case R.id.tv_yes:
                w.dismiss();
                // The chosen province, city and district travel in the tags of the clicked view.
                pro = (String) v.getTag(R.id.tag_first);
                city = (String) v.getTag(R.id.tag_second);
                area = (String) v.getTag(R.id.tag_third);
                tv_pro.setText(pro + " " + city + " " + area);
                break;
            case R.id.tv_no:
                w.dismiss();
                break;
        }
    }

    private void overToPost() {
        HashMap<String, String> params = new HashMap<>();
        if (!isCreate) {
            // Only an edit sends the id of the address being changed.
            params.put("addressId", dataBean.getId());
        }
        params.put("province", pro);
        params.put("city", city);
        // The "country" key carries the district name.
        params.put("country", area);
        params.put("address", xxdz);
        params.put("fullName", name);
        params.put("phone", tel);
        params.put("default", isMr ? "0" : "1");
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        // Both endpoints reply through flush with the same "AddAddress" tag.
        String url = dataBean == null ? Constant.Url_AddAddress
                : Constant.Url_EditAddress;
        HttpUtil.loadOk(this, url, jsonStr, this, "AddAddress", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "AddAddress":
                Root root = JSON.parseObject(result, Root.class);
                // The response data is cast to String and stored as the selected address id, with
                // each value written in its own edit and apply.
                sp.edit().putString("areaId", (String) root.getData()).apply();
                sp.edit().putString("areaName", name).apply();
                sp.edit().putString("areaCity", city).apply();
                sp.edit().putString("areaCounty", area).apply();
                sp.edit().putString("areaPro", pro).apply();
                sp.edit().putString("areaAddress", xxdz).apply();
                sp.edit().putString("areaPhone", tel).apply();
                // The "upDate" string event is posted after both adds and edits.
                EventBus.getDefault().post("upDate");
                // When editing, the passed-in bean is updated to the saved values before it is
                // posted, so subscribers get the new address.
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
        // Builds the picker only if it has not been built yet.
        initCity();
        // The clipboard is parsed only when creating a new address.
        if (dataBean != null) {
            return;
        }
        // Cleared so parts from an earlier resume do not add up.
        areaList.clear();
        String result = "";
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0) != null
                && !TextUtils.isEmpty(clip.getItemAt(0).getText())) {
            result = clip.getItemAt(0).getText().toString();
        }
        if (!TextUtils.isEmpty(result)) {
            // The text is split on "。" and must give exactly three parts: name, phone text and
            // full address.
            String[] split = result.split("。");
            areaList.addAll(Arrays.asList(split));
        }
        // For example "张三。电话:138 0000 0000。广东省深圳市南山区科技路1号" gives the name "张三" and the phone
        // "13800000000"; the same text seen on a later resume is skipped.
        if (areaList.size() == 3 && !result.equals(lastClip)) {
            lastClip = result;
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            name = areaList.get(0);
            // Removes every non-digit, so spaces and labels around the number are dropped.
            tel = p.matcher(areaList.get(1)).replaceAll("").trim();
            et_name.setText(name);
            et_tel.setText(tel);
            String address = areaList.get(2);
            List<String> addressList = new ArrayList<>();
            // A comma is added after each region suffix, so "广东省深圳市南山区科技路1号" becomes
            // "广东省,深圳市,南山区,科技路1号", which is four parts.
            String[] split = address
                    .replace("省", "省,")
                    .replace("市", "市,")
                    .replace("区", "区,")
                    .replace("县", "县,")
                    .replace("自治州", "自治州,")
                    .split(",");
            addressList.addAll(Arrays.asList(split));
            Log.e("address", "address----------" + address);
            Log.e("address", "address----------" + address
                    .replace("省", "省,")
                    .replace("市", "市,")
                    .replace("区", "区,")
                    .replace("区", "区,")
                    .replace("自治州", "自治州,") + "----------" + addressList.size());


            // Four or more parts means some detail follows the three regions; "广东省深圳市南山区" alone
            // gives three parts, since split drops the trailing empty string, and takes the else
            // branch.
            if (addressList.size() > 3) {
                pro = addressList.get(0);
                city = addressList.get(1);
                area = addressList.get(2);
                // The detail starts after the three region names, here 3 + 3 + 3 = 9 characters
                // in, giving "科技路1号".
                xxdz = address.substring(addressList.get(0).length() + addressList.get(1).length() + addressList.get(2).length());
                et_xxdz.setText(xxdz);
                Log.e("address", "pro--------------" + pro + "--------city----------" + city + "----area------" + area + "----xxdz------" + xxdz);
            } else {
                // Emptying pro makes the save check ask the user to choose the region with the
                // picker.
                pro = "";
                city = "";
                area = "";
                xxdz = address;
                et_xxdz.setText(address);
            }
            // Joined without spaces, unlike the picker and the edit prefill.
            tv_pro.setText(pro + city + area);
        }
    }

    public void initCity() {
        if (cityPicker == null) {
            // The picker opens on 北京省 / 北京市 / 朝阳区 by default, and only the province wheel wraps
            // around.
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
                    // The picker returns short province names, so known autonomous regions,
                    // special administrative regions and municipalities get their full suffix, for
                    // example "广西" becomes "广西壮族自治区".
                    pro = province.getName();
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
                    } else if (pro.equals("北京") || pro.equals("天津") || pro.equals("上海") || pro.equals("重庆")) {
                        pro += "市";
                    }
                    // Names without a province, city or region suffix get "省": "广东" becomes "广东省", while
                    // "新疆" already became "新疆维吾尔自治区" and stays as it is.
                    pro = pro.endsWith("省") || pro.endsWith("区") || pro.endsWith("市") ? pro : pro + "省";
                    // A city entry named "县" is replaced by the picker's short province name plus
                    // "市", so under "重庆" it becomes "重庆市".
                    if (city.getName().equals("县")) {
                        city.setName(province.getName() + "市");
                    }
                    // The city gets "市" unless it already ends in "市", "区" or "自治州".
                    AddAreaActivityCopy.this.city = city.getName().endsWith("市") || city.getName().endsWith("区") || city.getName().endsWith("自治州") ? city.getName() : city.getName() + "市";
                    // The district name is kept as it is when it ends in "县", "区" or "州";
                    // otherwise "市" is added.
                    area = district.getName().endsWith("县") || district.getName().endsWith("区")
                            || district.getName().endsWith("州") || district.getName().endsWith("州") ?
                            district.getName() : district.getName() + "市";
                    tv_pro.setText(pro + " " + AddAreaActivityCopy.this.city + " " + area);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

}
