package com.example.shopcg.utils;

/**
 * EventBus message carrying a flag and a payload (an address bean, a list position, a date...).
 */
public class EventMsg {

    private String flag;
    private Object o;

    public EventMsg(String flag, Object o) {
        this.flag = flag;
        this.o = o;
    }

    public String getFlag() {
        return flag;
    }

    public Object getO() {
        return o;
    }
}
