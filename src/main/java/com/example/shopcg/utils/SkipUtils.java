/*
 * Opens the app's screens by building an explicit Intent for one activity class, attaching any
 * arguments as named extras, and calling startActivity on the caller's Activity or Context. Each
 * method is static and independent: nothing is stored between calls and no method calls another,
 * so calls can come in any order. The extra keys written here, such as "id", "bean", "tableName"
 * and "pid", are the whole contract with the opened screens, which must read each key back under
 * the same name with a getter of the matching type. Several screens can be reached in more than
 * one way, through overloads or separate helpers that differ only in which extras they attach.
 */
package com.example.shopcg.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.shopcg.activity.AddAreaActivity;
import com.example.shopcg.activity.CartInvalidActivity;
import com.example.shopcg.activity.ForgetPwdActivity;
import com.example.shopcg.activity.GoodsListActivity;
import com.example.shopcg.activity.GoodsListSearchActivity;
import com.example.shopcg.activity.HomeAboutTxtActivity;
import com.example.shopcg.activity.HomeAboutVideoActivity;
import com.example.shopcg.activity.HomeActivity;
import com.example.shopcg.activity.HomeFamousActivity;
import com.example.shopcg.activity.HomeNavigationActivity;
import com.example.shopcg.activity.HomeNavigationDetailActivity;
import com.example.shopcg.activity.HomeNewActivity;
import com.example.shopcg.activity.HomeOfficialActivity;
import com.example.shopcg.activity.HomeSaleActivity;
import com.example.shopcg.activity.HomeSystemNoticeActivity;
import com.example.shopcg.activity.HomeTeamIntroActivity;
import com.example.shopcg.activity.LoginActivity;
import com.example.shopcg.activity.LogisticsActivity;
import com.example.shopcg.activity.MiddleDetailActivity;
import com.example.shopcg.activity.MiddleSearchCollectActivity;
import com.example.shopcg.activity.MiddleSearchOutActivity;
import com.example.shopcg.activity.MineAchievePersonActivity;
import com.example.shopcg.activity.MineAchievePersonDetailActivity;
import com.example.shopcg.activity.MineAchievePersonHistoryActivity;
import com.example.shopcg.activity.MineAchieveTeamActivity;
import com.example.shopcg.activity.MineAchieveTeamDetailActivity;
import com.example.shopcg.activity.MineAchieveTeamHistoryActivity;
import com.example.shopcg.activity.MineCancelActivity;
import com.example.shopcg.activity.MineCertificateActivity;
import com.example.shopcg.activity.MineCollectOutOrderActivity;
import com.example.shopcg.activity.MineExamineCollectActivity;
import com.example.shopcg.activity.MineExamineOutActivity;
import com.example.shopcg.activity.MineIncomeAccountActivity;
import com.example.shopcg.activity.MineIncomeAccountDetailActivity;
import com.example.shopcg.activity.MineIncomeAccountNoteActivity;
import com.example.shopcg.activity.MineIncomeActivity;
import com.example.shopcg.activity.MineIncomeNewActivity;
import com.example.shopcg.activity.MineIncomeRecordDetailActivity;
import com.example.shopcg.activity.MineInviteActivity;
import com.example.shopcg.activity.MineLevelActivity;
import com.example.shopcg.activity.MineOrderChangeActivity;
import com.example.shopcg.activity.MineOrderRefundActivity;
import com.example.shopcg.activity.MineQuestionActivity;
import com.example.shopcg.activity.MineSettingActivity;
import com.example.shopcg.activity.MineSettingAutographActivity;
import com.example.shopcg.activity.MineSettingRealActivity;
import com.example.shopcg.activity.MineSettingUserNameActivity;
import com.example.shopcg.activity.MineSuggestActivity;
import com.example.shopcg.activity.MineSuggestListActivity;
import com.example.shopcg.activity.MineTeamActivityCopy;
import com.example.shopcg.activity.MineTeamDetailActivity;
import com.example.shopcg.activity.MineTeamDetailNewActivity;
import com.example.shopcg.activity.MineTeamHistoryActivity;
import com.example.shopcg.activity.MineUpdatePwdActivity;
import com.example.shopcg.activity.MyLookImgActivity;
import com.example.shopcg.activity.MyWebView2;
import com.example.shopcg.activity.NoticeDetailActivity;
import com.example.shopcg.activity.OrderActivity;
import com.example.shopcg.activity.OrderActivityCopy;
import com.example.shopcg.activity.OrderAllActivity;
import com.example.shopcg.activity.OrderDetailActivity;
import com.example.shopcg.activity.OrderLogisticListActivity;
import com.example.shopcg.activity.OrderPayActivity;
import com.example.shopcg.activity.OrderPayCompleteActivity;
import com.example.shopcg.activity.OrderPayPrescriptActivity;
import com.example.shopcg.activity.OrderRefundListActivity;
import com.example.shopcg.activity.OrderSearchListActivity;
import com.example.shopcg.activity.OrderShareActivity;
import com.example.shopcg.activity.PDFActivity;
import com.example.shopcg.activity.ReceiveNoticeDetailActivity;
import com.example.shopcg.activity.RegisterActivity;
import com.example.shopcg.activity.ShopAreaActivity;
import com.example.shopcg.activity.ShopDetailActivity;
import com.example.shopcg.activity.Web2Activity;
import com.example.shopcg.root.AchieveTeamListRoot;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.CartListRoot;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.root.HomeSystemNoticeRoot;
import com.example.shopcg.root.IncomeAccountListRoot;
import com.example.shopcg.root.IncomeRecordListRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.root.MineTeamTotalRoot;

import java.util.ArrayList;

/**
 * Holds only static launch helpers and no fields, so the class keeps no state and every helper is
 * called without an instance.
 */
public class SkipUtils {
    /**
     * Opens the registration screen with no extras; nothing here finishes the calling activity, so
     * closing the current screen is left to the caller.
     */
    public static void toRegisterActivity(Activity activity) {
        Intent in = new Intent(activity, RegisterActivity.class);
        // The Intent names its target class directly, so the start does not depend on any intent
        // filter; the target still has to be declared as an activity for the platform to launch
        // it.
        activity.startActivity(in);
    }

    /**
     * Same pattern as registration: a bare Intent with no extras, started from the given activity.
     */
    public static void toForgetPwdActivity(Activity activity) {
        Intent in = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(in);
    }

    /**
     * Builds exactly the same Intent as toLoginActivity below, so both names open LoginActivity
     * with no extras and either one can be used.
     */
    public static void toLogRegActivity(Activity activity) {
        Intent in = new Intent(activity, LoginActivity.class);
        activity.startActivity(in);
    }

    public static void toLoginActivity(Activity activity) {
        Intent in = new Intent(activity, LoginActivity.class);
        activity.startActivity(in);
    }

    /**
     * Opens the system notice list with no arguments; a single notice is opened later through one
     * of the toNoticeDetailActivity overloads.
     */
    public static void toSystemNoticeActivity(Activity activity) {
        Intent in = new Intent(activity, HomeSystemNoticeActivity.class);
        activity.startActivity(in);
    }
    public static void toMineQuestionActivity(Activity activity) {
        Intent in = new Intent(activity, MineQuestionActivity.class);
        activity.startActivity(in);
    }
    /**
     * Passes the search text under "ss"; a null ss is stored as a null extra, so the receiving
     * screen gets null from getStringExtra("ss").
     */
    public static void toMiddleCollectSearchActivity(Activity activity, String ss) {
        Intent in = new Intent(activity, MiddleSearchCollectActivity.class);
        in.putExtra("ss", ss);
        activity.startActivity(in);
    }
    /**
     * Uses the same "ss" key as the collect-search helper above but targets the out-search screen,
     * so renaming the key here has to be matched by the screen that reads it.
     */
    public static void toMiddleOutSearchActivity(Activity activity, String ss) {
        Intent in = new Intent(activity, MiddleSearchOutActivity.class);
        in.putExtra("ss", ss);
        activity.startActivity(in);
    }
    /**
     * All six filter values are strings stored under keys equal to their parameter names; because
     * every parameter is a String, swapping two arguments such as ss and orderSn still compiles
     * and sends each value under the other key.
     */
    public static void toMineCollectOutOrderActivity(Activity activity, String memberUserId, String to_user, String ss,String orderSn,String startTime,String endTime) {
        Intent in = new Intent(activity, MineCollectOutOrderActivity.class);
        in.putExtra("memberUserId", memberUserId);
        in.putExtra("to_user", to_user);
        in.putExtra("ss", ss);
        in.putExtra("orderSn", orderSn);
        in.putExtra("startTime", startTime);
        in.putExtra("endTime", endTime);
        activity.startActivity(in);
    }

    /**
     * No extras; the invalid-cart screen gets everything it shows from elsewhere.
     */
    public static void toCartInvalidActivity(Activity activity) {
        Intent in = new Intent(activity, CartInvalidActivity.class);
        activity.startActivity(in);
    }

    /**
     * One of two ways to open the notice detail screen: this one sends title, time and content as
     * three separate string extras, while the overload below sends a whole list item under "bean".
     */
    public static void toNoticeDetailActivity(Activity activity, String title, String time, String content) {
        Intent in = new Intent(activity, NoticeDetailActivity.class);
        in.putExtra("title", title);
        in.putExtra("time", time);
        in.putExtra("content", content);
        activity.startActivity(in);
    }

    /**
     * The list item is stored with putExtra, so its type must be one an Intent can carry, such as
     * Serializable or Parcelable; the receiver must read "bean" back as that same type.
     */
    public static void toNoticeDetailActivity(Activity activity, HomeSystemNoticeRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, NoticeDetailActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    public static void toOfficialActivity(Activity activity) {
        Intent in = new Intent(activity, HomeOfficialActivity.class);
        activity.startActivity(in);
    }

    /**
     * Two overloads open HomeActivity with no "flag" extra: this one needs an Activity, the next
     * accepts any Context.
     */
    public static void toUIActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        activity.startActivity(in);
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the platform expects mContext to be an Activity
     * context; started from another kind of Context the launch can be refused.
     */
    public static void toUIActivity(Context mContext) {
        Intent in = new Intent(mContext, HomeActivity.class);
        mContext.startActivity(in);
    }

    /**
     * Builds the same Intent as toPrescriptPayActivity below: OrderPayPrescriptActivity with
     * "orderId" and "total", both as strings, so total reaches the screen as whatever text the
     * caller formatted.
     */
    public static void toPayPrescriptActivity(Activity activity, String orderId, String total) {
        Intent in = new Intent(activity, OrderPayPrescriptActivity.class);
        in.putExtra("orderId", orderId);
        in.putExtra("total", total);
        activity.startActivity(in);
    }
    public static void toPrescriptPayActivity(Activity activity, String orderId, String total) {
        Intent in = new Intent(activity, OrderPayPrescriptActivity.class);
        in.putExtra("orderId", orderId);
        in.putExtra("total", total);
        activity.startActivity(in);
    }
    /**
     * Same Intent as toUIActivity: HomeActivity with no "flag", so a receiver reading "flag" with
     * getIntExtra gets the default it supplies.
     */
    public static void toHomeActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        activity.startActivity(in);
    }

    /**
     * The int "flag" is the only difference between the HomeActivity helpers: this one sends 1,
     * toCateActivity 2, toMiddleActivity 3 and toCartActivity 4, while toHomeActivity and
     * toUIActivity send none. The value must stay an int, because getIntExtra returns its default
     * for a value stored under another type; like toUIActivity(Context), this needs an Activity
     * context.
     */
    public static void toHomeFocusActivity(Context mContext) {
        Intent in = new Intent(mContext, HomeActivity.class);
        in.putExtra("flag", 1);
        mContext.startActivity(in);
    }

    /**
     * Sends flag 4 to HomeActivity; see toHomeFocusActivity for the values the other helpers send.
     */
    public static void toCartActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        in.putExtra("flag", 4);
        activity.startActivity(in);
    }

    /**
     * Sends flag 3 to HomeActivity.
     */
    public static void toMiddleActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        in.putExtra("flag", 3);
        activity.startActivity(in);
    }

    /**
     * Sends flag 2 to HomeActivity.
     */
    public static void toCateActivity(Activity activity) {
        Intent in = new Intent(activity, HomeActivity.class);
        in.putExtra("flag", 2);
        activity.startActivity(in);
    }

    /**
     * Takes a Context so it can be called without an Activity in hand; the same Activity-context
     * precondition as toUIActivity(Context) applies. The profile bean goes under "bean".
     */
    public static void toSettingActivity(Context mContent, MineRoot.DataBean bean) {
        Intent in = new Intent(mContent, MineSettingActivity.class);
        in.putExtra("bean", bean);
        mContent.startActivity(in);
    }

    /**
     * The current nickname is passed under "nick" as a plain string extra.
     */
    public static void toUserNameActivity(Activity activity, String nick) {
        Intent in = new Intent(activity, MineSettingUserNameActivity.class);
        in.putExtra("nick", nick);
        activity.startActivity(in);
    }

    /**
     * The current signature text is passed under "sign".
     */
    public static void toAutographActivity(Activity activity, String sign) {
        Intent in = new Intent(activity, MineSettingAutographActivity.class);
        in.putExtra("sign", sign);
        activity.startActivity(in);
    }

    /**
     * The flag is put as a boolean, so the receiving screen has to read it with
     * getBooleanExtra("isReal", default).
     */
    public static void toRealActivity(Activity activity, boolean isReal) {
        Intent in = new Intent(activity, MineSettingRealActivity.class);
        in.putExtra("isReal", isReal);
        activity.startActivity(in);
    }

    /**
     * Sends only "url" to MyWebView2; toMyWebActivity opens the same class and also sends "title",
     * so a screen opened from here has no title extra.
     */
    public static void toWebViewActivity(Activity activity, String url) {
        Intent in = new Intent(activity, MyWebView2.class);
        in.putExtra("url", url);
        activity.startActivity(in);
    }

    public static void toHomeSaleActivity(Activity activity) {
        Intent in = new Intent(activity, HomeSaleActivity.class);
        activity.startActivity(in);
    }

    public static void toHomeNewActivity(Activity activity) {
        Intent in = new Intent(activity, HomeNewActivity.class);
        activity.startActivity(in);
    }

    public static void toHomeFamousActivity(Activity activity) {
        Intent in = new Intent(activity, HomeFamousActivity.class);
        activity.startActivity(in);
    }

    public static void toHomeNavigationActivity(Activity activity) {
        Intent in = new Intent(activity, HomeNavigationActivity.class);
        activity.startActivity(in);
    }

    /**
     * The navigation item id travels as a string under "id".
     */
    public static void toHomeNavigationDetailActivity(Activity activity, String id) {
        Intent in = new Intent(activity, HomeNavigationDetailActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    public static void toUpdatePwdActivity(Activity activity) {
        Intent in = new Intent(activity, MineUpdatePwdActivity.class);
        activity.startActivity(in);
    }

    public static void toMineCancelActivity(Activity activity) {
        Intent in = new Intent(activity, MineCancelActivity.class);
        activity.startActivity(in);
    }

    /**
     * Like toSettingActivity, this accepts a Context and passes the profile bean under "bean".
     */
    public static void toMineLevelActivity(Context mContent, MineRoot.DataBean bean) {
        Intent in = new Intent(mContent, MineLevelActivity.class);
        in.putExtra("bean", bean);
        mContent.startActivity(in);
    }

    /**
     * The id argument is stored under "classId", not "id", so the receiving screen must look it up
     * as "classId"; className keeps its own name.
     */
    public static void toGoodsListActivity(Activity activity, String id, String className) {
        Intent in = new Intent(activity, GoodsListActivity.class);
        in.putExtra("classId", id);
        in.putExtra("className", className);
        activity.startActivity(in);
    }

    /**
     * The search term goes under "name".
     */
    public static void toGoodsSearchListActivity(Activity activity, String name) {
        Intent in = new Intent(activity, GoodsListSearchActivity.class);
        in.putExtra("name", name);
        activity.startActivity(in);
    }

    /**
     * Four Context overloads and one Activity overload open ShopDetailActivity, each adding more
     * keys from the set "pid", "isSale", "type", "spikeId"; keys a call does not send are absent.
     * The goods id always travels under "pid", whatever the parameter is called.
     */
    public static void toGoodDetailActivity(Context mContext, String goodsId) {
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        mContext.startActivity(in);
    }
    /**
     * Adds isSale as a boolean extra on top of "pid".
     */
    public static void toGoodDetailActivity(Context mContext, String goodsId, boolean isSale) {
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        in.putExtra("isSale", isSale);
        mContext.startActivity(in);
    }
    /**
     * Adds type as a string on top of "pid" and "isSale".
     */
    public static void toGoodDetailActivity(Context mContext, String goodsId, boolean isSale,String type) {
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        in.putExtra("isSale", isSale);
        in.putExtra("type", type);
        mContext.startActivity(in);
    }
    /**
     * This Context overload and the Activity overload below take the same five values and build
     * the same Intent; Java picks the Activity one whenever the first argument's static type is
     * Activity, e.g. a call with this inside an activity goes to the next method, while an
     * argument typed as Context comes here.
     */
    public static void toGoodDetailActivity(Context mContext, String goodsId, String spikeId,boolean isSale,String type) {
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        in.putExtra("spikeId", spikeId);
        in.putExtra("isSale", isSale);
        in.putExtra("type", type);
        mContext.startActivity(in);
    }
    public static void toGoodDetailActivity(Activity activity, String goodsId, String spikeId,boolean isSale,String type) {
        Intent in = new Intent(activity, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        in.putExtra("spikeId", spikeId);
        in.putExtra("isSale", isSale);
        in.putExtra("type", type);
        activity.startActivity(in);
    }
    /**
     * The notice id is passed under "noticeSysId"; the parameter is an Activity despite its name.
     */
    public static void toReceiveDetailActivity(Activity mContext, String noticeSysId) {
        Intent in = new Intent(mContext, ReceiveNoticeDetailActivity.class);
        in.putExtra("noticeSysId", noticeSysId);
        mContext.startActivity(in);
    }
    /**
     * Builds the same Intent as the two-argument toGoodDetailActivity, only with an Activity
     * parameter.
     */
    public static void toShopDetailActivity(Activity mContext, String goodsId) {
        Intent in = new Intent(mContext, ShopDetailActivity.class);
        in.putExtra("pid", goodsId);
        mContext.startActivity(in);
    }

    /**
     * Opens the payment-complete screen with no extras.
     */
    public static void toPayCompleteActivity(Activity mContext) {
        Intent in = new Intent(mContext, OrderPayCompleteActivity.class);
        mContext.startActivity(in);
    }

    /**
     * The address and cart id lists go through putExtra's Serializable overload, since Intent has
     * no putExtra taking an ArrayList directly; count and money arrive as strings, and result is
     * passed along unchanged.
     */
    public static void toOrderActivity(Activity activity, ArrayList<String> addressIds, ArrayList<String> cartIds,
                                       String totalNum, String totalMoney, String result) {
        Intent in = new Intent(activity, OrderActivity.class);
        in.putExtra("addressIds", addressIds);
        in.putExtra("cartIds", cartIds);
        in.putExtra("totalNum", totalNum);
        in.putExtra("totalMoney", totalMoney);
        in.putExtra("result", result);
        activity.startActivity(in);
    }

    /**
     * Unlike the other two toOrderActivity overloads this one opens OrderActivityCopy; it puts a
     * ProductListBean under "bean", while the overload below puts a GoodDetailRoot.DataBean under
     * the same key for OrderActivity, so each receiver must read "bean" as its own type.
     */
    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean.ProductListBean bean,
                                       ArrayList<CartListRoot.DataBean> listBean, String type, String spikeId) {
        Intent in = new Intent(activity, OrderActivityCopy.class);
        in.putExtra("bean", bean);
        in.putExtra("listBean", listBean);
        in.putExtra("type", type);
        in.putExtra("spikeId", spikeId);
        activity.startActivity(in);
    }

    /**
     * Sends the goods bean, the cart list and the address bean under "bean", "listBean" and
     * "aBean" to OrderActivity.
     */
    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean bean,
                                       ArrayList<CartListRoot.DataBean> listBean, AddressRoot.DataBean aBean) {
        Intent in = new Intent(activity, OrderActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("listBean", listBean);
        in.putExtra("aBean", aBean);
        activity.startActivity(in);
    }

    /**
     * This overload sends only "id"; the four-argument toOrderRefundActivity further down also
     * sends "num" and "tableName", so the refund screen gets those two keys only from the longer
     * call.
     */
    public static void toOrderRefundActivity(Activity activity, String id) {
        Intent in = new Intent(activity, MineOrderRefundActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    /**
     * The same "id" plus "tableName" pair is sent by the share, change, order detail, middle
     * detail and four-argument refund helpers.
     */
    public static void toOrderShareActivity(Activity activity, String id, String tableName) {
        Intent in = new Intent(activity, OrderShareActivity.class);
        in.putExtra("id", id);
        in.putExtra("tableName", tableName);
        activity.startActivity(in);
    }

    public static void toOrderChangeActivity(Activity activity, String id, String tableName) {
        Intent in = new Intent(activity, MineOrderChangeActivity.class);
        in.putExtra("id", id);
        in.putExtra("tableName", tableName);
        activity.startActivity(in);
    }

    /**
     * Sends a single boolean under the key "b".
     */
    public static void toShopAreaActivity(Activity activity, boolean b) {
        Intent in = new Intent(activity, ShopAreaActivity.class);
        in.putExtra("b", b);
        activity.startActivity(in);
    }

    public static void toTeamIntroActivity(Activity activity) {
        Intent in = new Intent(activity, HomeTeamIntroActivity.class);
        activity.startActivity(in);
    }

    /**
     * The address bean goes under "dataBean", the only helper that uses that key; a null bean is
     * stored as a null extra.
     */
    public static void toAddAreaActivity(Activity activity, AddressRoot.DataBean dataBean) {
        Intent in = new Intent(activity, AddAreaActivity.class);
        in.putExtra("dataBean", dataBean);
        activity.startActivity(in);
    }

    public static void toAboutTxtActivity(Activity activity) {
        Intent in = new Intent(activity, HomeAboutTxtActivity.class);
        activity.startActivity(in);
    }

    public static void toAboutVideoActivity(Activity activity) {
        Intent in = new Intent(activity, HomeAboutVideoActivity.class);
        activity.startActivity(in);
    }

    /**
     * OrderPayActivity receives "orderId" and "total" as strings, the same two keys the
     * prescription payment helpers send to a different screen.
     */
    public static void toPayActivity(Activity activity, String orderId, String total) {
        Intent in = new Intent(activity, OrderPayActivity.class);
        in.putExtra("orderId", orderId);
        in.putExtra("total", total);
        activity.startActivity(in);
    }

    /**
     * The position is an int extra, so it must be read with getIntExtra.
     */
    public static void toOrderAllActivity(Activity activity, int position) {
        Intent in = new Intent(activity, OrderAllActivity.class);
        in.putExtra("position", position);
        activity.startActivity(in);
    }

    public static void toOrderRefundListActivity(Activity activity) {
        Intent in = new Intent(activity, OrderRefundListActivity.class);
        activity.startActivity(in);
    }

    public static void toOrderSearchListActivity(Activity activity) {
        Intent in = new Intent(activity, OrderSearchListActivity.class);
        activity.startActivity(in);
    }

    public static void toOrderDetailActivity(Activity activity, String id, String tableName) {
        Intent in = new Intent(activity, OrderDetailActivity.class);
        in.putExtra("id", id);
        in.putExtra("tableName", tableName);
        activity.startActivity(in);
    }
    public static void toMiddleDetailActivity(Activity activity, String id,String tableName) {
        Intent in = new Intent(activity, MiddleDetailActivity.class);
        in.putExtra("id", id);
        in.putExtra("tableName",tableName);
        activity.startActivity(in);
    }

    /**
     * Sends id, num and tableName, all as strings, to the same refund screen as the one-id
     * overload.
     */
    public static void toOrderRefundActivity(Activity activity, String id, String num,String tableName) {
        Intent in = new Intent(activity, MineOrderRefundActivity.class);
        in.putExtra("id", id);
        in.putExtra("num",num);
        in.putExtra("tableName",tableName);
        activity.startActivity(in);
    }

    /**
     * The logistics list reads "orderId", while toLogisticsActivity below sends its value under
     * "id"; the two keys are not interchangeable.
     */
    public static void toLogisticsListActivity(Activity activity, String orderId) {
        Intent in = new Intent(activity, OrderLogisticListActivity.class);
        in.putExtra("orderId", orderId);
        activity.startActivity(in);
    }

    public static void toLogisticsActivity(Activity activity, String id) {
        Intent in = new Intent(activity, LogisticsActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    public static void toMineInviteActivity(Activity activity) {
        Intent in = new Intent(activity, MineInviteActivity.class);
        activity.startActivity(in);
    }

    public static void toMineSuggestActivity(Activity activity) {
        Intent in = new Intent(activity, MineSuggestActivity.class);
        activity.startActivity(in);
    }

    public static void toMineSuggestListActivity(Activity activity) {
        Intent in = new Intent(activity, MineSuggestListActivity.class);
        activity.startActivity(in);
    }

    /**
     * MineRoot.DataBean under "bean" is shared by the settings, level, income, certificate, team
     * and achievement helpers, so a change to that type affects every one of their screens.
     */
    public static void toMineIncomeActivity(Activity activity, MineRoot.DataBean bean) {
        Intent in = new Intent(activity, MineIncomeActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * Adds an int "position" next to the profile bean.
     */
    public static void toMineIncomeNewActivity(Activity activity, MineRoot.DataBean bean,int position) {
        Intent in = new Intent(activity, MineIncomeNewActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("position", position);
        activity.startActivity(in);
    }

    /**
     * Passes searchTime and toUser as strings plus the selected record under "bean".
     */
    public static void toMineIncomeRecordActivity(Activity activity, String searchTime, String toUser,
                                                  IncomeRecordListRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineIncomeRecordDetailActivity.class);
        in.putExtra("searchTime", searchTime);
        in.putExtra("toUser", toUser);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * The amount travels as a string under "money".
     */
    public static void toMineIncomeAccountActivity(Activity activity, String money) {
        Intent in = new Intent(activity, MineIncomeAccountActivity.class);
        in.putExtra("money", money);
        activity.startActivity(in);
    }

    /**
     * Sends one account list item under "bean".
     */
    public static void toMineIncomeAccountDetailActivity(Activity activity, IncomeAccountListRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineIncomeAccountDetailActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    public static void toMineIncomeAccountNoteActivity(Activity activity) {
        Intent in = new Intent(activity, MineIncomeAccountNoteActivity.class);
        activity.startActivity(in);
    }

    public static void toMineCertActivity(Activity activity, MineRoot.DataBean bean) {
        Intent in = new Intent(activity, MineCertificateActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * Opens MineTeamActivityCopy, passing the profile bean under "bean".
     */
    public static void toMineTeamActivity(Activity activity, MineRoot.DataBean bean) {
        Intent in = new Intent(activity, MineTeamActivityCopy.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * The team member id goes under "id".
     */
    public static void toMineTeamDetailActivity(Activity activity, String id) {
        Intent in = new Intent(activity, MineTeamDetailActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
    }

    /**
     * This helper's "bean" is a MineTeamTotalRoot.DataBean, a different type from the MineRoot
     * bean other team helpers send.
     */
    public static void toMineTeamHistoryActivity(Activity activity, MineTeamTotalRoot.DataBean bean) {
        Intent in = new Intent(activity, MineTeamHistoryActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }
    /**
     * Sends a team list item under "bean" to the newer team detail screen.
     */
    public static void toMineTeamDetailNewActivity(Activity activity, MineTeamRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineTeamDetailNewActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    /**
     * person is put as a float, so the receiver must use getFloatExtra; reading it as an int or
     * double returns that getter's default instead.
     */
    public static void toMineAchievePersonActivity(Activity activity, MineRoot.DataBean bean, float person) {
        Intent in = new Intent(activity, MineAchievePersonActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("person", person);
        activity.startActivity(in);
    }

    /**
     * Two overloads open the person detail screen; this one omits "historyDate", so the screen can
     * tell the two calls apart by whether that key is present.
     */
    public static void toMineAchievePersonDetailActivity(Activity activity, AchieveTeamListRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineAchievePersonDetailActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    public static void toMineAchievePersonDetailActivity(Activity activity, AchieveTeamListRoot.DataBean.ListBean bean,
                                                         String historyDate) {
        Intent in = new Intent(activity, MineAchievePersonDetailActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("historyDate", historyDate);
        activity.startActivity(in);
    }

    /**
     * team is a float extra, with the same reading rule as person in toMineAchievePersonActivity.
     */
    public static void toMineAchieveTeamActivity(Activity activity, MineRoot.DataBean bean, float team) {
        Intent in = new Intent(activity, MineAchieveTeamActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("team", team);
        activity.startActivity(in);
    }

    public static void toMineAchievePersonHistoryActivity(Activity activity) {
        Intent in = new Intent(activity, MineAchievePersonHistoryActivity.class);
        activity.startActivity(in);
    }

    public static void toMineAchieveTeamHistoryActivity(Activity activity) {
        Intent in = new Intent(activity, MineAchieveTeamHistoryActivity.class);
        activity.startActivity(in);
    }

    /**
     * Mirrors the person detail overloads: the bean alone here, bean plus "historyDate" in the
     * next overload.
     */
    public static void toMineAchieveTeamDetailActivity(Activity activity, AchieveTeamListRoot.DataBean.ListBean bean) {
        Intent in = new Intent(activity, MineAchieveTeamDetailActivity.class);
        in.putExtra("bean", bean);
        activity.startActivity(in);
    }

    public static void toMineAchieveTeamDetailActivity(Activity activity, AchieveTeamListRoot.DataBean.ListBean bean,
                                                       String historyDate) {
        Intent in = new Intent(activity, MineAchieveTeamDetailActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("historyDate", historyDate);
        activity.startActivity(in);
    }

    /**
     * Opens the collect review screen with no extras.
     */
    public static void toMineCollectActivity(Activity activity) {
        Intent in = new Intent(activity, MineExamineCollectActivity.class);
        activity.startActivity(in);
    }

    /**
     * Opens the out review screen with no extras.
     */
    public static void toMineOutActivity(Activity activity) {
        Intent in = new Intent(activity, MineExamineOutActivity.class);
        activity.startActivity(in);
    }

    /**
     * Sends "url" and "title" to MyWebView2.
     */
    public static void toMyWebActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, MyWebView2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
    /**
     * Web2Activity receives the same "url" and "title" keys as MyWebView2.
     */
    public static void toWebFileActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, Web2Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
    /**
     * PDFActivity also reads "url" and "title", so the three document helpers stay interchangeable
     * in the extras they send.
     */
    public static void toPDFActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, PDFActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
    public static void toChatActivity(Activity activity){
    }

    public static void toChatQueenActivity(Activity activity,String queenName){
    }

    public static void toChatQueenActivity(Activity activity,String queen,String orderSn, String orderTime,String LogisticsNum,String goodName,String address){
    }

    /**
     * Passes the whole image list and a starting position; nothing here checks position against
     * images.size(), so an out-of-range value reaches the viewer unchanged.
     */
    public static void toLookImgActivity(Activity activity, int position, ArrayList<String> images) {
        Intent intent = new Intent(activity, MyLookImgActivity.class);
        intent.putExtra("position", position);
        // The only helper that stores a list with putStringArrayListExtra.
        intent.putStringArrayListExtra("images", images);
        // makeSceneTransitionAnimation with no shared elements builds options for an
        // activity-level transition, and passing them as startActivity's second argument carries
        // them to the launch; the call needs API level 21 or higher.
        Bundle options = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
        activity.startActivity(intent, options);
    }
}
