/*
 * Holds msg and code, plus name and value directly on the root rather than under a data field;
 * value is a list of ValueBean name/value string pairs.
 */
package com.example.shopcg.root;

import java.util.List;

public class ParamRoot {
    private String msg;
    private int code;
    private String name;
    /**
     * Null until set; getValue returns this list itself.
     */
    private List<ValueBean> value;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ValueBean> getValue() { return value; }
    public void setValue(List<ValueBean> value) { this.value = value; }

    public static class ValueBean {
        private String name;
        /**
         * value is a string, so the caller must parse numeric settings.
         */
        private String value;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
