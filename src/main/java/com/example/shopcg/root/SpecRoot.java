/*
 * Plain bean for a reply carrying msg and code, one spec name and a list of SpecValuesBean rows
 * that each hold a single value name. Every field is read and written only through its getter and
 * setter, and the underscore names are kept as they stand.
 */
package com.example.shopcg.root;

import java.util.List;

public class SpecRoot {
    private String msg;
    private int code;
    private String spec_name;
    private List<SpecValuesBean> spec_values;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getSpec_name() { return spec_name; }
    public void setSpec_name(String spec_name) { this.spec_name = spec_name; }
    public List<SpecValuesBean> getSpec_values() { return spec_values; }
    public void setSpec_values(List<SpecValuesBean> spec_values) { this.spec_values = spec_values; }

    public static class SpecValuesBean {
        private String spec_value_name;

        public String getSpec_value_name() { return spec_value_name; }
        public void setSpec_value_name(String spec_value_name) { this.spec_value_name = spec_value_name; }
    }
}
