// Stand-in for the city picker's CityBean (com.lljjcoder.city_20170724): a chosen city by name.
package com.lljjcoder.city_20170724.bean;

public class CityBean {

    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
