/*
 * Mutable value holder with public fields and no accessors; the int fields start at 0 and the
 * String fields at null.
 */
package com.example.shopcg.root;

public class LoopBean {
    public String linkurl;
    public int urlType;
    public String text;
    public int res;
    public String url;
    public String goodId;
    public int position;
}
