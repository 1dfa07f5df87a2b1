package com.example.shopcg.root;

import java.util.List;

/**
 * Holds a three-level name tree: a top-level name, a list of CityBean entries, and inside each
 * entry a name and a list of plain area strings. Both lists stay null until set, so each level
 * needs a null check before it is walked.
 */
public class JsonBean {
    private List<CityBean> city;
    private String name;

    public List<CityBean> getCity() { return city; }
    public void setCity(List<CityBean> city) { this.city = city; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public static class CityBean {
        private List<String> area;
        private String name;

        public List<String> getArea() { return area; }
        public void setArea(List<String> area) { this.area = area; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
