// Stand-in for the city picker's DistrictBean (com.lljjcoder.city_20170724): a chosen district by name.
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {

    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
