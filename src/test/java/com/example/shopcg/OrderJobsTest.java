/*
 * Tests the order screens reached from the Mine tab: status badges and tabbed order lists,
 * confirming receipt, deleting, searching, order detail, sharing, the return and exchange forms,
 * shipment tracking and the after-sales list. mine and orders log in and open OrderAllActivity on
 * a shortcut's tab; page, months, rows and row then read that tab's list, an outer list of month
 * groups each holding an inner rv_order list of orders. lay first runs the main looper so pending
 * updates land, then lays a list out tall enough that every row gets a view holder. Each test
 * changes the seeded server data, which JobTest resets before the next test.
 */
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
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
        // The badge count shows the Mine tab's order reply has been applied, so the shortcuts are
        // tapped on loaded data.
        waitUntil("badges", () -> t(home, R.id.tv_order_pay_num).equals("2"));
        return home;
    }

    /** Mine → one of the order shortcuts → OrderAllActivity on that tab. */
    private static OrderAllActivity orders(int shortcut) {
        // The shortcut chosen decides which tab OrderAllActivity opens on.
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
        // Idles first so adapter changes posted by replies are applied before layout; the
        // 99999-pixel height lets every row of a long list be laid out, so
        // findViewHolderForAdapterPosition finds each position.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 99999);
        return rv;
    }

    /** The shown tab's page of OrderAllActivity. */
    private static View page(OrderAllActivity all) {
        ViewPager vp = all.findViewById(R.id.vp);
        // Asks the pager's adapter for the fragment at the current position and takes its view;
        // the helpers rely on this giving back the fragment already shown.
        return ((Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem())).getView();
    }

    /** The month list of the shown tab, once loaded, laid out. */
    private static RecyclerView months(OrderAllActivity all) {
        View page = page(all);
        RecyclerView rv = page.findViewById(R.id.rl_collect_list);
        // Either outcome ends the wait, so an empty tab is handled as well as one with orders.
        waitUntil("orders", () -> rv.getAdapter().getItemCount() > 0 || page.findViewById(R.id.tv_collect_list_null).getVisibility() == View.VISIBLE);
        return lay(rv);
    }

    private static View row(RecyclerView months, int month, int i) {
        // Laying out the outer list also lays out the inner order list inside each month group, so
        // position i in it has a holder.
        RecyclerView in = lay(months).findViewHolderForAdapterPosition(month).itemView.findViewById(R.id.rv_order);
        return in.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Each shown order row: "month|status|title|btn1|btn2", by month group. */
    private static List<String> rows(RecyclerView months) {
        List<String> l = new ArrayList<>();
        lay(months);
        for (int i = 0; i < months.getAdapter().getItemCount(); i++) {
            View m = months.findViewHolderForAdapterPosition(i).itemView;
            RecyclerView in = m.findViewById(R.id.rv_order);
            for (int j = 0; j < in.getAdapter().getItemCount(); j++) {
                View o = in.findViewHolderForAdapterPosition(j).itemView;
                // A button with no text still adds its "|", so a row with only a delete button
                // ends "删除订单|".
                l.add(t(m, R.id.tv_month) + "|" + t(o, R.id.tv_order_status) + "|" + t(o, R.id.tv_title) + "|" + t(o, R.id.tv_btn1) + "|" + t(o, R.id.tv_btn2));
            }
        }
        return l;
    }

    /** Taps "yes" on the popup shown last. */
    private static void yes() {
        // Confirms the question the app asked last; idling runs the request the confirmation
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip, which holds what the app copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The question on the popup shown last. */
    private static String popupText() {
        return t(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_delete);
    }

    /** How many toasts showed this text. */
    private static long toasts(String text) {
        // Unlike showedToast, this counts every matching toast shown since the test began; the
        // text is read from each toast's shadow field by reflection.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(x -> text.equals(ReflectionHelpers.getField(shadowOf(x), "text"))).count();
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j23OrdersByStatus() {
        HomeActivity home = mine();
        assertEquals("1", t(home, R.id.tv_order_deliver_num));
        assertEquals("3", t(home, R.id.tv_order_evaluate_num));
        // The badge for orders to take is hidden rather than showing a count.
        assertEquals(View.GONE, home.findViewById(R.id.tv_order_take_num).getVisibility());
        click(home, R.id.rl_mine_order_all);
        OrderAllActivity all = next(OrderAllActivity.class);
        // On the all-orders tab this user's list is empty, with the empty view shown and a total
        // of 0.
        assertEquals(0, months(all).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page(all).findViewById(R.id.tv_collect_list_null).getVisibility());
        waitUntil("totals", () -> t(page(all), R.id.tv_order_total).equals("总订单数:0"));
        ((ViewPager) all.findViewById(R.id.vp)).setCurrentItem(3);
        // Tab 3 holds the rejected orders; its first page has two, in month groups dated 10 and 12
        // days back.
        RecyclerView rv = months(all);
        assertEquals(Arrays.asList(month(10) + "|被拒绝|秒杀坚果礼盒|删除订单|", month(12) + "|被拒绝|拼团蜂蜜|删除订单|"), rows(rv));
        ((SmartRefreshLayout) rv.getParent()).autoLoadMore();
        // Loading more adds a third rejected order, dated 14 days back.
        waitUntil("next page", () -> rv.getAdapter().getItemCount() > 1 && rows(rv).size() == 3);
        assertEquals(month(14) + "|被拒绝|新人体验装洗发水|删除订单|", rows(rv).get(2));
    }

    /** The month ("yyyy-MM") of the day this many days ago, as the seeded orders are dated. */
    private static String month(int daysAgo) {
        // LocalDate's ISO text is "yyyy-MM-dd", so its first seven characters keep year and month;
        // computing it lets the expected group follow today's date, since an order ten days back
        // may fall in the previous month.
        return java.time.LocalDate.now().minusDays(daysAgo).toString().substring(0, 7);
    }

    @Test
    public void j24ConfirmReceipt() {
        // This shortcut opens a tab whose first row is the rice order awaiting receipt, with 确认收货
        // on its second button.
        OrderAllActivity all = orders(R.id.ll_mine_order_pay);
        RecyclerView rv = months(all);
        assertEquals("有机大米", t(row(rv, 0, 0), R.id.tv_title));
        tap(row(rv, 0, 0).findViewById(R.id.tv_btn2));
        assertEquals("您确定已收到该订单商品吗？", popupText());
        yes();
        // After confirming, the order leaves this tab, one order remains, and the confirmed one
        // shows on tab 4 as completed.
        waitUntil("confirmed", () -> showedToast("确认成功") && months(all).getAdapter().getItemCount() == 1 && rows(months(all)).size() == 1);
        assertTrue(rows(months(all)).get(0).contains("|待收货|纯棉T恤|查看物流|确认收货"));
        ((ViewPager) all.findViewById(R.id.vp)).setCurrentItem(4);
        assertTrue(rows(months(all)).get(0).contains("|已完成|有机大米|删除订单|"));
    }

    @Test
    public void j25DeleteOrder() {
        // Loads the second page first, giving three rows, so the deletion is checked against the
        // full list.
        OrderAllActivity all = orders(R.id.ll_mine_order_evaluate);
        ((SmartRefreshLayout) page(all).findViewById(R.id.srl_collect_list)).autoLoadMore();
        waitUntil("second page", () -> rows(months(all)).size() == 3);
        tap(row(months(all), 0, 0).findViewById(R.id.tv_btn1));
        assertEquals("您确定要删除该订单吗？", popupText());
        yes();
        // Deleting row 0 of three leaves two, with the honey order now first: 3 - 1 = 2.
        waitUntil("deleted", () -> showedToast("删除成功") && rows(months(all)).get(0).contains("拼团蜂蜜"));
        assertEquals(2, rows(months(all)).size());
        // A delete on the 已完成 tab deletes that order alone: the other tabs send nothing.
        ((ViewPager) all.findViewById(R.id.vp)).setCurrentItem(4);
        tap(row(months(all), 0, 0).findViewById(R.id.tv_btn1));
        yes();
        // Two success toasts mean one for each delete, and tab 4's list ends empty.
        waitUntil("deleted", () -> months(all).getAdapter().getItemCount() == 0 && toasts("删除成功") == 2);
        assertEquals(0, toasts("订单不存在"));
    }

    @Test
    public void j26SearchOrders() {
        // The second right icon opens the order search.
        click(orders(R.id.ll_mine_order_evaluate), R.id.iv_right_icon2);
        OrderSearchListActivity s = next(OrderSearchListActivity.class);
        // Searching with nothing typed shows a toast and sends no request.
        click(s, R.id.tv_search);
        assertEquals("请输入搜索内容", lastToast());
        type(s, R.id.et_search, "蜂蜜");
        click(s, R.id.tv_search);
        RecyclerView rv = s.findViewById(R.id.rl);
        waitUntil("found", () -> rv.getAdapter().getItemCount() > 0);
        View o = lay(rv).findViewHolderForAdapterPosition(0).itemView;
        // Exactly one order matches "蜂蜜".
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("拼团蜂蜜被拒绝删除订单", t(o, R.id.tv_title) + t(o, R.id.tv_order_status) + t(o, R.id.tv_btn1));
    }

    /** Mine → 待收货 → the order in that row's detail. */
    private static OrderDetailActivity detail(OrderAllActivity all, int i) {
        // Tapping a row's goods area opens the detail; its name is filled from a reply, so an
        // empty name means it has not loaded yet.
        tap(row(months(all), 0, i).findViewById(R.id.ll_good_msg));
        OrderDetailActivity d = next(OrderDetailActivity.class);
        waitUntil("detail", () -> !t(d, R.id.tv_good_name).isEmpty());
        return d;
    }

    @Test
    public void j27OrderDetail() {
        OrderDetailActivity d = detail(orders(R.id.ll_mine_order_pay), 0);
        assertEquals("待收货|收货人：李娜|13800000002|有机大米|x3|运费险:2.00", t(d, R.id.tv_order_status) + "|" + t(d, R.id.tv_address_name) + "|"
                + t(d, R.id.tv_address_phone) + "|" + t(d, R.id.tv_good_name) + "|" + t(d, R.id.tv_good_num) + "|" + t(d, R.id.tv_fee));
        // Each list holds one entry for this order; the order in detailOfAnOrderNoOneReviewed has
        // none in rl.
        RecyclerView chain = lay(d.findViewById(R.id.rl)), parcels = lay(d.findViewById(R.id.rl_deliver));
        assertEquals(1, chain.getAdapter().getItemCount());
        assertEquals(1, parcels.getAdapter().getItemCount());
        // The copy and service buttons use the customer-service info saved to preferences, so it
        // must arrive first.
        waitUntil("service name", () -> com.example.shopcg.utils.SharedPreferencesUtils.getKefuMsg(d).contains("客服小美"));
        click(d, R.id.tv_right_text);
        waitUntil("copied", () -> showedToast("复制成功"));
        // The copied text lists the order's fields as lines starting with ★.
        assertTrue(clip().contains("★商品名称：有机大米\n★商品数量：3\n★原始单号：SF1234567890\n"));
        assertTrue(clip().contains("★售后类型：无售后"));
        click(d, R.id.tv_service);
        // The service button opens a chat with the service account's id.
        assertEquals("13900000000", next(ChatActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void detailOfAnOrderNoOneReviewed() {
        // A second seeded user, whose order awaiting delivery has no entries in rl.
        HomeActivity home = startLoggedIn("13800000001");
        click(home, R.id.nav_mine);
        click(home, R.id.ll_mine_order_deliver);
        OrderDetailActivity d = detail(next(OrderAllActivity.class), 0);
        assertEquals("待发货", t(d, R.id.tv_order_status));
        assertEquals(0, lay(d.findViewById(R.id.rl)).getAdapter().getItemCount());
    }

    @Test
    public void j28ShareOrder() {
        // The third button of the first row opens the share page.
        tap(row(months(orders(R.id.ll_mine_order_pay)), 0, 0).findViewById(R.id.tv_btn3));
        OrderShareActivity s = next(OrderShareActivity.class);
        waitUntil("share", () -> !t(s, R.id.tv_good_name).isEmpty());
        // The share page masks the recipient's name, phone and part of the address.
        assertEquals("收货人：李*|138******02|收货地址：浙江省杭州市西湖区******|有机大米", t(s, R.id.tv_address_name) + "|"
                + t(s, R.id.tv_address_phone) + "|" + t(s, R.id.tv_address_detail) + "|" + t(s, R.id.tv_good_name));
        click(s, R.id.tv_right_text);
        // Saving the image asks for storage permission first; once it is granted the same tap
        // saves a file.
        assertEquals("需要获取权限", lastToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(s, R.id.tv_right_text);
        waitUntil("saved", () -> showedToast("图片已保存至：/shopcg/文件夹下"));
        // The last file listed in the shopcg folder of external storage must be nonempty.
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "shopcg").listFiles();
        assertTrue(saved.length > 0 && saved[saved.length - 1].length() > 0);
    }

    /** Detail of the row → 退货 → the form filled in and sent; returns the form. */
    private static MineOrderRefundActivity refund(OrderAllActivity all, int i, String num, String code) {
        // Opens the row's detail, fills the return form's quantity, carrier, tracking code and
        // reason, then submits; the form is returned so a caller can read its toast or try again.
        click(detail(all, i), R.id.tv_refund);
        MineOrderRefundActivity r = next(MineOrderRefundActivity.class);
        type(r, R.id.et_num_good, num);
        type(r, R.id.et_name, "顺丰速运");
        type(r, R.id.et_num, code);
        type(r, R.id.et_reason, "不想要了");
        click(r, R.id.btn_submit);
        return r;
    }

    /** Mine → 售后: each after-sales row as "title|status". */
    private static List<String> afterSales(HomeActivity home) {
        click(home, R.id.ll_mine_order_refund);
        RecyclerView rv = next(OrderRefundListActivity.class).findViewById(R.id.rl);
        // Waits for a bound month group and not just items, since the inner rv_order only exists
        // once a row view has been created.
        waitUntil("after-sales", () -> rv.getAdapter().getItemCount() > 0 && rv.findViewById(R.id.rv_order) != null);
        List<String> l = new ArrayList<>();
        lay(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView in = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rv_order);
            for (int j = 0; j < in.getAdapter().getItemCount(); j++)
                l.add(t(in.findViewHolderForAdapterPosition(j).itemView, R.id.tv_title) + "|" + t(in.findViewHolderForAdapterPosition(j).itemView, R.id.tv_order_status));
        }
        return l;
    }

    @Test
    public void j29ReturnGoods() {
        HomeActivity home = mine();
        click(home, R.id.ll_mine_order_pay);
        OrderAllActivity all = next(OrderAllActivity.class);
        // Returning 1 of the 3 rice units makes a partial return and takes that order off the tab,
        // leaving one row; the second return, on what is then row 0, empties the tab.
        refund(all, 0, "1", "SF100");
        waitUntil("partial return", () -> showedToast("提交成功") && rows(months(all)).size() == 1);
        refund(all, 0, "2", "SF200");
        waitUntil("full return", () -> page(all).findViewById(R.id.tv_collect_list_null).getVisibility() == View.VISIBLE);
        List<String> l = afterSales(home);
        // Rice shows as partially returned and the T-shirt as fully returned.
        assertTrue(l.toString(), l.contains("有机大米|部分退货中") && l.contains("纯棉T恤|退货中"));
    }

    @Test
    public void returnFormMistakes() {
        // Asking to return 4 when 3 were bought is refused.
        MineOrderRefundActivity r = refund(orders(R.id.ll_mine_order_pay), 0, "4", "SF100");
        assertEquals("退货商品数量超出购买数量", lastToast());
        // Each case gives the field's view id as text, the value to put in it and the toast
        // expected.
        String[][] cases = {{R.id.et_num_good + "", "0", "退货商品数量必须大于0"}, {R.id.et_num_good + "", "", "请输入退货商品数量"},
                {R.id.et_name + "", "", "请输入物流名称"}, {R.id.et_num + "", "", "请输入物流单号"}, {R.id.et_reason + "", "", "请输入退货原因"}};
        for (String[] c : cases) {
            // All four fields are refilled with valid values each round, so only the case's field
            // is wrong.
            type(r, R.id.et_num_good, "3");
            type(r, R.id.et_name, "顺丰速运");
            type(r, R.id.et_num, "SF100");
            type(r, R.id.et_reason, "不想要了");
            type(r, Integer.parseInt(c[0]), c[1]);
            click(r, R.id.btn_submit);
            assertEquals(c[2], lastToast());
        }
        // None of the refused forms stored tracking code SF100 on the server.
        assertTrue(server.StubServer.table("orders").toString().contains("\"id\":\"106\",") && !server.StubServer.table("orders").toString().contains("SF100"));
    }

    @Test
    public void j30ExchangeGoods() {
        HomeActivity home = mine();
        click(home, R.id.ll_mine_order_pay);
        // The second row's detail offers the exchange form.
        click(detail(next(OrderAllActivity.class), 1), R.id.tv_change);
        MineOrderChangeActivity c = next(MineOrderChangeActivity.class);
        // The form checks carrier, tracking number and reason in that order, one toast per missing
        // field.
        click(c, R.id.btn_submit);
        assertEquals("请输入物流名称", lastToast());
        type(c, R.id.et_name, "顺丰速运");
        click(c, R.id.btn_submit);
        assertEquals("请输入物流单号", lastToast());
        type(c, R.id.et_num, "SF300");
        click(c, R.id.btn_submit);
        assertEquals("请输入换货原因", lastToast());
        type(c, R.id.et_reason, "换个颜色");
        click(c, R.id.btn_submit);
        waitUntil("sent", () -> showedToast("提交成功"));
        // The sent exchange then shows in after-sales as 换货中.
        assertTrue(afterSales(home).contains("纯棉T恤|换货中"));
    }

    @Test
    public void j31TrackShipment() {
        // The first button of row 1 opens that order's parcel list, which holds two parcels.
        tap(row(months(orders(R.id.ll_mine_order_pay)), 0, 1).findViewById(R.id.tv_btn1));
        OrderLogisticListActivity l = next(OrderLogisticListActivity.class);
        RecyclerView rv = l.findViewById(R.id.rl);
        waitUntil("parcels", () -> rv.getAdapter().getItemCount() == 2);
        // The first parcel opens its tracking page with carrier and number, status and address.
        tap(lay(rv).findViewHolderForAdapterPosition(0).itemView);
        LogisticsActivity g = next(LogisticsActivity.class);
        waitUntil("tracking", () -> !t(g, R.id.tv_kd).isEmpty());
        assertEquals("圆通速递：YT9876543210|已签收|收货地址：江苏省南京市鼓楼区中山路8号", t(g, R.id.tv_kd) + "|" + t(g, R.id.tv_wuliu) + "|" + t(g, R.id.tv_address));
        RecyclerView ev = lay(g.findViewById(R.id.rl));
        // The tracking page lists two events for this parcel.
        assertEquals(2, ev.getAdapter().getItemCount());
    }

    @Test
    public void j32AfterSalesList() {
        HomeActivity home = mine();
        // The seeded after-sales rows: a return and an exchange of the same product.
        assertEquals("[纯棉T恤|退货中, 纯棉T恤|换货中]", afterSales(home).toString());
    }
}
