package com.example.shopcg;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.shopcg.activity.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedToast;

/** J23-J32: my orders, reached from the Mine tab. */
public class OrderJobsTest extends JobTest {

    /** Logs in, opens the Mine tab and waits for its order badges. */
    private static HomeActivity mine() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.nav_mine);
        waitUntil("badges", () -> t(home, R.id.tv_order_pay_num).equals("2"));
        return home;
    }

    /** Mine → one of the order shortcuts → OrderAllActivity on that tab. */
    private static OrderAllActivity orders(int shortcut) {
        click(mine(), shortcut);
        return next(OrderAllActivity.class);
    }

    private static String t(Activity a, int id) {
        return t(a.getWindow().getDecorView(), id);
    }

    private static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView lay(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 99999);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /** The shown tab's page of OrderAllActivity. */
    private static View page(OrderAllActivity all) {
        ViewPager vp = all.findViewById(R.id.vp);
        return ((Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem())).getView();
    }

    /** The month list of the shown tab, once loaded, laid out. */
    private static RecyclerView months(OrderAllActivity all) {
        View page = page(all);
        RecyclerView rv = page.findViewById(R.id.rl_collect_list);
        waitUntil("orders", () -> rv.getAdapter().getItemCount() > 0 || page.findViewById(R.id.tv_collect_list_null).getVisibility() == View.VISIBLE);
        return lay(rv);
    }

    private static View row(RecyclerView months, int month, int i) {
        return lay(months.findViewHolderForAdapterPosition(month).itemView.findViewById(R.id.rv_order)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Each shown order row: "month|status|title|btn1|btn2", by month group. */
    private static List<String> rows(RecyclerView months) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < months.getAdapter().getItemCount(); i++) {
            View m = months.findViewHolderForAdapterPosition(i).itemView;
            for (int j = 0; j < ((RecyclerView) m.findViewById(R.id.rv_order)).getAdapter().getItemCount(); j++) {
                View o = row(months, i, j);
                l.add(t(m, R.id.tv_month) + "|" + t(o, R.id.tv_order_status) + "|" + t(o, R.id.tv_title) + "|" + t(o, R.id.tv_btn1) + "|" + t(o, R.id.tv_btn2));
            }
        }
        return l;
    }

    /** Taps "yes" on the popup shown last. */
    private static void yes() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j23OrdersByStatus() {
        OrderAllActivity all = orders(R.id.ll_mine_order_evaluate);
        RecyclerView rv = months(all);
        System.out.println("rows " + rows(rv));
        ((SmartRefreshLayout) rv.getParent()).autoLoadMore();
        waitUntil("more", () -> rv.getAdapter().getItemCount() > 1);
        System.out.println("rows " + rows(months(all)));
        System.out.println("totals " + t(page(all), R.id.tv_money_total)+ t(page(all), R.id.tv_order_total));
    }

    @Test
    public void j24ConfirmReceipt() {
        OrderAllActivity all = orders(R.id.ll_mine_order_pay);
        RecyclerView rv = months(all);
        tap(row(rv, 0, 0).findViewById(R.id.tv_btn2));
        yes();
        waitUntil("confirmed", () -> showedToast("确认成功"));
        System.out.println("rows " + rows(months(all)));
    }

    @Test
    public void j25DeleteOrder() {
        OrderAllActivity all = orders(R.id.ll_mine_order_evaluate);
        RecyclerView rv = months(all);
        tap(row(rv, 0, 0).findViewById(R.id.tv_btn1));
        yes();
        waitUntil("deleted", () -> showedToast("删除成功"));
        System.out.println("rows " + rows(months(all)));
    }

    @Test
    public void j26SearchOrders() {
        click(orders(R.id.ll_mine_order_evaluate), R.id.iv_right_icon2);
        OrderSearchListActivity s = next(OrderSearchListActivity.class);
        type(s, R.id.et_search, "蜂蜜");
        click(s, R.id.tv_search);
        RecyclerView rv = s.findViewById(R.id.rl);
        waitUntil("found", () -> rv.getAdapter().getItemCount() > 0);
        lay(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) { View o = rv.findViewHolderForAdapterPosition(i).itemView; System.out.println("found " + t(o, R.id.tv_title) + t(o, R.id.tv_order_status)); }
    }

    /** Mine → 待收货 → the first order's detail. */
    private static OrderDetailActivity detail() {
        OrderAllActivity all = orders(R.id.ll_mine_order_pay);
        tap(row(months(all), 0, 0).findViewById(R.id.ll_good_msg));
        OrderDetailActivity d = next(OrderDetailActivity.class);
        waitUntil("detail", () -> !t(d, R.id.tv_good_name).isEmpty());
        return d;
    }

    @Test
    public void j27OrderDetail() {
        OrderDetailActivity d = detail();
        for (int id : new int[]{R.id.tv_order_status, R.id.tv_address_name, R.id.tv_address_phone, R.id.tv_good_name, R.id.tv_good_num, R.id.tv_order_num, R.id.tv_fee})
            System.out.println("detail " + t(d, id));
        RecyclerView chain = lay(d.findViewById(R.id.rl)), parcels = lay(d.findViewById(R.id.rl_deliver));
        System.out.println("chain " + chain.getAdapter().getItemCount() + " parcels " + parcels.getAdapter().getItemCount());
        waitUntil("cs name", () -> com.example.shopcg.utils.SharedPreferencesUtils.getKefuMsg(d).contains("客服小美"));
        click(d, R.id.tv_right_text);
        waitUntil("copied", () -> showedToast("复制成功"));
        System.out.println("clip " + clip());
        click(d, R.id.tv_service);
        next(ChatActivity.class);
    }

    @Test
    public void j28ShareOrder() {
        OrderAllActivity all = orders(R.id.ll_mine_order_pay);
        tap(row(months(all), 0, 0).findViewById(R.id.tv_btn3));
        OrderShareActivity s = next(OrderShareActivity.class);
        waitUntil("share", () -> !t(s, R.id.tv_good_name).isEmpty());
        System.out.println("share " + t(s, R.id.tv_address_name) + t(s, R.id.tv_address_phone) + t(s, R.id.tv_address_detail) + t(s, R.id.tv_price_total));
        click(s, R.id.tv_right_text);
        assertEquals("需要获取权限", lastToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(s, R.id.tv_right_text);
        waitUntil("saved", () -> showedToast("图片已保存至：/shopcg/文件夹下"));
    }

    @Test
    public void j29ReturnGoods() {
        OrderDetailActivity d = detail();
        click(d, R.id.tv_refund);
        MineOrderRefundActivity r = next(MineOrderRefundActivity.class);
        System.out.println("num " + t(r, R.id.et_num_good));
        type(r, R.id.et_num_good, "1");
        type(r, R.id.et_name, "顺丰");
        type(r, R.id.et_num, "SF1");
        type(r, R.id.et_reason, "坏了");
        click(r, R.id.btn_submit);
        waitUntil("sent", () -> showedToast("提交成功"));
        System.out.println("orders " + server.StubServer.table("orders"));
    }

    @Test
    public void j30ExchangeGoods() {
        OrderDetailActivity d = detail();
        click(d, R.id.tv_change);
        MineOrderChangeActivity c = next(MineOrderChangeActivity.class);
        type(c, R.id.et_name, "顺丰");
        type(c, R.id.et_num, "SF1");
        type(c, R.id.et_reason, "换色");
        click(c, R.id.btn_submit);
        waitUntil("sent", () -> showedToast("提交成功"));
    }

    @Test
    public void j31TrackShipment() {
        OrderAllActivity all = orders(R.id.ll_mine_order_pay);
        tap(row(months(all), 0, 1).findViewById(R.id.tv_btn1));
        OrderLogisticListActivity l = next(OrderLogisticListActivity.class);
        RecyclerView rv = l.findViewById(R.id.rl);
        waitUntil("parcels", () -> rv.getAdapter().getItemCount() > 0);
        lay(rv);
        System.out.println("parcels " + rv.getAdapter().getItemCount());
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        LogisticsActivity g = next(LogisticsActivity.class);
        waitUntil("track", () -> !t(g, R.id.tv_kd).isEmpty());
        System.out.println("track " + t(g, R.id.tv_kd) + t(g, R.id.tv_wuliu) + t(g, R.id.tv_address));
        RecyclerView ev = lay(g.findViewById(R.id.rl));
        System.out.println("events " + ev.getAdapter().getItemCount());
    }

    @Test
    public void j32AfterSalesList() {
        click(mine(), R.id.ll_mine_order_refund);
        OrderRefundListActivity a = next(OrderRefundListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rl);
        waitUntil("list", () -> rv.getAdapter().getItemCount() > 0 && rv.getAdapter().getItemViewType(0) != 0x00000555);
        lay(rv);
        System.out.println("months " + rv.getAdapter().getItemCount());
        View o = lay(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_order)).findViewHolderForAdapterPosition(0).itemView;
        System.out.println("row " + t(o, R.id.tv_title) + t(o, R.id.tv_order_status));
        tap(o.findViewById(R.id.tv_btn4));
        waitUntil("copied", () -> showedToast("复制成功"));
        System.out.println("clip " + clip());
        tap(o.findViewById(R.id.tv_btn5));
        waitUntil("share", () -> showedToast("您需要安装微信客户端"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        for (int k = 0; k < 100; k++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(20); } catch (Exception e) { } }
        System.out.println("share " + lastToast());
    }
}
