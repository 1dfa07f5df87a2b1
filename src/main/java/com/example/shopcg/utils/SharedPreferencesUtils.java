/*
 * Keeps each value as a String under its own key in one private preferences file via put and get;
 * isCancel is the exception and is stored as a boolean. A missing key reads as "" or, for the
 * flags, false. Writes use apply, so they are in memory at once and reach disk later.
 */
package com.example.shopcg.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.root.LoginRoot;

/**
 * The signed-in user and the last order, kept in the app's preferences file "shopcg". An empty
 * user id means nobody is signed in.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("shopcg", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply neither blocks nor reports failure; a get right after already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        // Missing keys give "" rather than null, so callers compare against empty text instead of
        // checking for null.
        return sp(context).getString(key, "");
    }

    /**
     * The user id key comes from Constant, while every other key is a literal in this class. The
     * literal keys, such as "userAvater", must stay exactly as written, because stored data and
     * anything reading the file look values up by them.
     */
    public static void saveUserId(Context context, String v) { put(context, Constant.SP_userId, v); }
    public static String getUserId(Context context) { return get(context, Constant.SP_userId); }

    public static void saveUserToken(Context context, String v) { put(context, "userToken", v); }
    public static String getUserToken(Context context) { return get(context, "userToken"); }

    public static void saveUserPhone(Context context, String v) { put(context, "userPhone", v); }
    public static String getUserPhone(Context context) { return get(context, "userPhone"); }

    public static void saveUserPwd(Context context, String v) { put(context, "userPwd", v); }
    public static String getUserPwd(Context context) { return get(context, "userPwd"); }

    /**
     * These four values are only written by this class; no getter for them exists here.
     */
    public static void saveUserNick(Context context, String v) { put(context, "userNick", v); }
    public static void saveUserAvater(Context context, String v) { put(context, "userAvater", v); }
    public static void saveUserName(Context context, String v) { put(context, "userName", v); }
    public static void saveUserAutograph(Context context, String v) { put(context, "userAutograph", v); }

    //登录返回的用户信息(json)
    public static void saveUserRoot(Context context, LoginRoot.DataBean bean) {
        put(context, "userRoot", JSON.toJSONString(bean));
    }

    //客服昵称头像 {phone: name, phone+"Avator": url}
    public static void saveKefuMsg(Context context, String v) { put(context, "kefuMsg", v); }
    public static String getKefuMsg(Context context) { return get(context, "kefuMsg"); }

    //实名认证 "1" = 已认证
    public static void saveUserIsReal(Context context, String v) { put(context, "userIsReal", v); }
    /**
     * Only the exact text "1" reads as true; a missing key, "" or "0" all give false.
     */
    public static boolean getUserIsReal(Context context) { return "1".equals(get(context, "userIsReal")); }

    //商城是否已购买 "1" = 已购买
    public static void saveIspurchase(Context context, String v) { put(context, "isPurchase", v); }
    public static boolean getIspurchase(Context context) { return "1".equals(get(context, "isPurchase")); }

    //是否已申请注销
    public static void saveIsCancel(Context context, boolean v) { sp(context).edit().putBoolean("isCancel", v).apply(); }
    /**
     * isCancel is the only key stored as a boolean, so it must be written through saveIsCancel;
     * reading a key that was stored with another type throws.
     */
    public static boolean getIsCancel(Context context) { return sp(context).getBoolean("isCancel", false); }

    public static void saveOrderAllPrice(Context context, String v) { put(context, "orderAllPrice", v); }
    public static String getOrderAllPrice(Context context) { return get(context, "orderAllPrice"); }

    public static void saveOrderId(Context context, String v) { put(context, "orderId", v); }
    public static String getOrderId(Context context) { return get(context, "orderId"); }

    //"mall" / "prescript"
    public static void saveOrderPayType(Context context, String v) { put(context, "orderPayType", v); }
    public static String getOrderPayType(Context context) { return get(context, "orderPayType"); }
}
