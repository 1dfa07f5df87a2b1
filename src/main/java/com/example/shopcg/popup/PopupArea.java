/*
 * Runs a bottom popup with three linked wheels for choosing province, city and district. The
 * constructor fills each display list with three blank rows, builds the popup, and starts a
 * background thread that loads region rows through PcUtil, rebuilds the display lists, then
 * refreshes the wheels on the UI thread. onStart dims the window, shows the popup and attaches
 * listeners: choosing a province rebuilds the city and district wheels, and choosing a city
 * rebuilds the district wheel. Every current choice is stored as a tag on tv_yes, and the hosting
 * activity, set as click listener on both buttons, reads those tags.
 */
package com.example.shopcg.popup;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.PcUtil;
import com.example.shopcg.utils.Tools;
import com.example.shopcg.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupArea {
    private BaseActivity context;
    /**
     * Layout resource id, inflated in onStart only to give showAtLocation a view to anchor on.
     */
    private int rootView;
    /**
     * Raw region rows with region_id, region_name and parent_id keys; a city's parent_id matches
     * its province's region_id, and a district's matches its city's.
     */
    private ArrayList<HashMap<String, String>> pros, cities, dis;
    /**
     * p, c and d are the texts shown in the three wheels; cId holds the region ids of the cities
     * in c, in the same order, and is filled only by the province listener.
     */
    private ArrayList<String> p, c, d, cId;
    private WheelView wv_1, wv_2, wv_3;
    private TextView tv_no, tv_yes;
    private PopupWindow w;
    private PcUtil pu;

    public PopupArea(BaseActivity context, int rootView, String title) {
        this.context = context;
        this.rootView = rootView;
        pros = new ArrayList<>();
        cities = new ArrayList<>();
        dis = new ArrayList<>();
        p = new ArrayList<>();
        c = new ArrayList<>();
        d = new ArrayList<>();
        cId = new ArrayList<>();
        // Three blank rows per wheel give the wheels something to show until the background load
        // replaces them.
        p.add("");
        p.add("");
        p.add("");
        c.add("");
        c.add("");
        c.add("");
        d.add("");
        d.add("");
        d.add("");

        View v = View.inflate(context, R.layout.item_pop_area, null);
        wv_1 = v.findViewById(R.id.wv_1);
        wv_2 = v.findViewById(R.id.wv_2);
        wv_3 = v.findViewById(R.id.wv_3);
        tv_no = v.findViewById(R.id.tv_no);
        tv_yes = v.findViewById(R.id.tv_yes);
        wv_1.setOffset(1);
        wv_1.setItems(p);
        wv_1.setSeletion(0);
        wv_2.setOffset(1);
        wv_2.setItems(c);
        wv_2.setSeletion(0);
        wv_3.setOffset(1);
        wv_3.setItems(d);
        wv_3.setSeletion(0);
        // Runs asynchronously, so the popup can be shown before real regions arrive.
        getProAndCity();

        w = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
    }

    /**
     * 展示PopupWindow
     */
    public PopupWindow onStart() {
        Tools.closeJp(context);
        View root = View.inflate(context, rootView, null);
        // Dims the activity window to half opacity; the dismiss listener sets it back to fully
        // opaque.
        backgroundAlpha(0.5f);
        w.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        wv_1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_first, item);
                // The wheel index is treated as one above the row in pros, so index 1 maps to
                // pros.get(0); indexes outside 1..pros.size() keep only the tag and skip the
                // rebuild.
                if (selectedIndex < 1 || selectedIndex > pros.size()) return;
                c.clear();
                cId.clear();
                String cityId = "";
                for (HashMap<String, String> city : cities) {
                    if (city.get("parent_id").equals(pros.get(selectedIndex - 1).get("region_id"))) {
                        c.add(cityName(city.get("region_name")));
                        cId.add(city.get("region_id"));
                        // Remembers the first matching city so the district wheel can be filled
                        // for the city that will sit in the first row.
                        if (TextUtils.isEmpty(cityId))
                            cityId = city.get("region_id");
                    }
                }
                wv_2.setOffset(1);
                wv_2.setItems(c);
                wv_2.setSeletion(0);
                tv_yes.setTag(R.id.tag_second, c.isEmpty() ? "" : c.get(0));
                d.clear();
                for (HashMap<String, String> city : dis) {
                    if (city.get("parent_id").equals(cityId)) {
                        d.add(city.get("region_name"));
                    }
                }
                // A fixed catch-all entry is always appended, so d is never empty and d.get(0)
                // below has a value.
                d.add("其它区");
                wv_3.setOffset(1);
                wv_3.setItems(d);
                wv_3.setSeletion(0);
                tv_yes.setTag(R.id.tag_third, d.get(0));
            }
        });
        wv_2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_second, item);
                // cId is filled only after a province has been chosen, so before that a city pick
                // keeps the current district list and only resets its selection.
                if (selectedIndex > 0 && cId.size() > 0) {
                    d.clear();
                    for (HashMap<String, String> city : dis) {
                        // Index minus one gives the row in cId, matching how the province wheel
                        // maps into pros.
                        if (city.get("parent_id").equals(cId.get(selectedIndex - 1))) {
                            d.add(city.get("region_name"));
                        }
                    }
                    d.add("其它区");
                }
                wv_3.setOffset(1);
                wv_3.setItems(d);
                wv_3.setSeletion(0);
                tv_yes.setTag(R.id.tag_third, d.get(0));
            }
        });
        wv_3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_third, item);
            }
        });

        tv_yes.setOnClickListener(context);
        tv_no.setOnClickListener(context);

        return w;
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Adds the administrative suffix shown in the city wheel: five named areas get their own
     * autonomous-prefecture suffix, names ending in the county, district or autonomous-prefecture
     * suffix and three other listed names stay as they are, and every other name gets the city
     * suffix.
     */
    private String cityName(String name) {
        if (name.equals("甘南")) return name + "藏族自治州";
        if (name.equals("临夏")) return name + "回族自治州";
        if (name.equals("黔东南")) return name + "苗族侗族自治州";
        if (name.equals("黔南") || name.equals("黔西南")) return name + "布依族苗族自治州";
        if (name.equals("白沙") || name.equals("保亭") || name.equals("昌江") || name.endsWith("县")
                || name.endsWith("区") || name.endsWith("自治州")) return name;
        return name + "市";
    }

    /**
     * Uses the first province and that province's first city to choose the initial city and
     * district rows.
     */
    private void getProAndCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                pu = new PcUtil(context);
                // If loading fails, the lists keep their three blank rows.
                if (pu.getProAndCity()) {
                    p.clear();
                    pros.addAll(pu.getPros());
                    String proId = "";
                    String cityId = "";
                    for (HashMap<String, String> pro : pros) {
                        // Names already ending in the autonomous-region suffix are kept; every
                        // other name gets the province suffix.
                        if (pro.get("region_name").endsWith("自治区")) {
                            p.add(pro.get("region_name"));
                        } else {
                            p.add(pro.get("region_name") + "省");
                        }
                        if (TextUtils.isEmpty(proId))
                            proId = pro.get("region_id");
                    }
                    c.clear();
                    cities.addAll(pu.getCities());
                    for (HashMap<String, String> city : cities) {
                        if (city.get("parent_id").equals(proId)) {
                            c.add(cityName(city.get("region_name")));
                            if (TextUtils.isEmpty(cityId))
                                cityId = city.get("region_id");
                        }
                    }
                    d.clear();
                    dis.addAll(pu.getDis());
                    for (HashMap<String, String> city : dis) {
                        if (city.get("parent_id").equals(cityId)) {
                            d.add(city.get("region_name"));
                        }
                    }
                    d.add("其它区");
                    // Wheels and tags are touched only on the UI thread; the three tags start as
                    // the first row of each list.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv_1.setOffset(1);
                            wv_1.setItems(p);
                            wv_1.setSeletion(0);
                            wv_2.setOffset(1);
                            wv_2.setItems(c);
                            wv_2.setSeletion(0);
                            wv_3.setOffset(1);
                            wv_3.setItems(d);
                            wv_3.setSeletion(0);
                            tv_yes.setTag(R.id.tag_first, p.get(0));
                            tv_yes.setTag(R.id.tag_second, c.get(0));
                            tv_yes.setTag(R.id.tag_third, d.get(0));
                        }
                    });
                }
            }
        }).start();
    }
}
