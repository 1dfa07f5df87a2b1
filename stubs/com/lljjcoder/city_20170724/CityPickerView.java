// Stand-in for the city picker (com.lljjcoder.city_20170724): province, city and district wheels over the regions in cities.txt beside it.
package com.lljjcoder.city_20170724;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPickerView extends BasePickerView {

    /** province -> city -> districts, in file order. */
    private static Map<String, Map<String, List<String>>> regions;

    private final boolean onlyProvinceAndCity;
    private final NumberPicker provinceWheel, cityWheel, districtWheel;
    private OnCityItemClickListener listener;

    private CityPickerView(Builder builder) {
        super(builder.context);
        onlyProvinceAndCity = builder.onlyProvinceAndCity;
        titleView.setText(builder.title);
        if (builder.titleBackgroundColor != null) ((View) titleView.getParent()).setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        if (builder.titleTextColor != null) titleView.setTextColor(Color.parseColor(builder.titleTextColor));
        if (builder.confirmTextColor != null) confirmView.setTextColor(Color.parseColor(builder.confirmTextColor));
        if (builder.cancelTextColor != null) cancelView.setTextColor(Color.parseColor(builder.cancelTextColor));
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh();
            }
        };
        provinceWheel = addWheel(null);
        cityWheel = addWheel(null);
        districtWheel = addWheel(null);
        provinceWheel.setOnValueChangedListener(onChange);
        cityWheel.setOnValueChangedListener(onChange);
        districtWheel.setVisibility(onlyProvinceAndCity ? View.GONE : View.VISIBLE);
        // The default names may carry a suffix the data leaves out ("北京省" picks "北京").
        refresh();
        provinceWheel.setValue(indexOf(provinces(), builder.province));
        refresh();
        cityWheel.setValue(indexOf(cities(), builder.city));
        refresh();
        districtWheel.setValue(Math.max(0, districts().indexOf(builder.district)));
        provinceWheel.setWrapSelectorWheel(builder.provinceCyclic);
        cityWheel.setWrapSelectorWheel(builder.cityCyclic);
        districtWheel.setWrapSelectorWheel(builder.districtCyclic);
    }

    /**
     * Regions here come from cities.txt beside this class, one slash-separated
     * province/city/districts line each, with lines starting with # skipped; the library loads its
     * own bundled region data instead.
     */
    private static synchronized Map<String, Map<String, List<String>>> regions() {
        if (regions == null) {
            regions = new LinkedHashMap<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    CityPickerView.class.getResourceAsStream("cities.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] parts = line.trim().split("/");
                    if (line.startsWith("#") || parts.length != 3) continue;
                    Map<String, List<String>> cities = regions.get(parts[0]);
                    if (cities == null) regions.put(parts[0], cities = new LinkedHashMap<>());
                    cities.put(parts[1], Arrays.asList(parts[2].split(",")));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cities.txt unreadable", e);
            }
        }
        return regions;
    }

    private static int indexOf(List<String> names, String wanted) {
        for (int i = 0; wanted != null && i < names.size(); i++) {
            if (wanted.startsWith(names.get(i))) return i;
        }
        return 0;
    }

    private List<String> provinces() {
        return new ArrayList<>(regions().keySet());
    }

    private List<String> cities() {
        return new ArrayList<>(regions().get(provinces().get(provinceWheel.getValue())).keySet());
    }

    private List<String> districts() {
        return regions().get(provinces().get(provinceWheel.getValue())).get(cities().get(cityWheel.getValue()));
    }

    private void refresh() {
        setItems(provinceWheel, provinces());
        setItems(cityWheel, cities());
        setItems(districtWheel, districts());
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener == null) return;
        listener.onSelected(new ProvinceBean(provinces().get(provinceWheel.getValue())),
                new CityBean(cities().get(cityWheel.getValue())),
                onlyProvinceAndCity ? null : new DistrictBean(districts().get(districtWheel.getValue())));
    }

    @Override
    protected void onCancel() {
        if (listener != null) listener.onCancel();
    }

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    /** Text size, text colour, popup background, visible item count and item padding are accepted but not applied. */
    public static class Builder {
        private final Context context;
        private String title = "", titleBackgroundColor, titleTextColor, confirmTextColor, cancelTextColor;
        private String province, city, district;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true, onlyProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyProvinceAndCity = only;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
