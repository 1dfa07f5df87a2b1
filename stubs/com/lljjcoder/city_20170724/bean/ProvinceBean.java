// Stand-in for the city picker's ProvinceBean (com.lljjcoder.city_20170724): a chosen province by name.
package com.lljjcoder.city_20170724.bean;

public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
