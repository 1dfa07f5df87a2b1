/*
 * Drives the shopping flows end to end through the UI: adding a chosen spec to the cart with an
 * address, changing quantities, selecting, swipe-deleting and viewing invalid cart lines, checking
 * out from the cart and buying directly, and managing delivery addresses. The static helpers wait
 * for a list's adapter to fill from the server's reply, lay the list out at a fixed size so its
 * view holders exist, and then tap rows or read text columns. Each tap is followed by idling the
 * main looper so the click's posted work runs before the next check. The tests use helpers
 * inherited from JobTest and read the state the stub server holds for the logged-in phone, so
 * every expected name, count and total depends on that seeded data.
 */
package com.example.shopcg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.shopcg.activity.AddAreaActivity;
import com.example.shopcg.activity.CartInvalidActivity;
import com.example.shopcg.activity.HomeActivity;
import com.example.shopcg.activity.OrderActivity;
import com.example.shopcg.activity.OrderActivityCopy;
import com.example.shopcg.activity.ShopAreaActivity;
import com.example.shopcg.activity.OrderAllActivity;
import com.example.shopcg.activity.ShopDetailActivity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section B, J19–J22: add to cart, the cart and check out, buy now, addresses. */
public class CartJobsTest extends JobTest {

    /** Lays out the list and returns its rows once the server's reply has filled it. */
    static RecyclerView rows(View root, int id, int atLeast) {
        RecyclerView rv = root.findViewById(id);
        // The adapter is set and filled after an asynchronous reply, so the list is polled first;
        // an atLeast of 0 only requires an adapter, which callers use to re-lay out a list whose
        // contents just changed.
        waitUntil("rows of " + id, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast);
        // An exact 1080×8000 measure and layout creates a view holder for every row that fits in
        // that height; without a layout pass, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    static void tapRow(RecyclerView rv, int i, int childId) {
        // The list must already be laid out, for example by rows(); a row with no holder makes
        // this throw a NullPointerException.
        View row = rv.findViewHolderForAdapterPosition(i).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        // Runs what the click posted to the main thread, such as starting an activity, showing a
        // popup or updating an adapter, so the caller sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home → first recommended goods tile → the product detail, loaded. */
    static ShopDetailActivity openDetail(HomeActivity home) {
        // A childId of 0 clicks the whole row rather than a view inside it.
        tapRow(rows(home.getWindow().getDecorView(), R.id.rl_recommend, 1), 0, 0);
        ShopDetailActivity detail = next(ShopDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_name);
        // The name stays empty until the product reply arrives, so non-empty text marks the detail
        // as loaded.
        waitUntil("detail", () -> name.getText().length() > 0);
        return detail;
    }

    /** Taps a detail button (加入购物车 / 立即购买), adds one to the quantity in the spec popup and confirms. */
    static void chooseSpec(ShopDetailActivity detail, int button) {
        click(detail, button);
        // The spec picker is a PopupWindow rather than a dialog, so it is taken from the
        // application shadow's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One tap on the plus button; the buy-now test then sees two items in total.
        popup.findViewById(R.id.iv_add).performClick();
        popup.findViewById(R.id.tv_pop_color_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The total beside the given button (the rows above hold views with the same id). */
    static String total(View button) {
        // Only the direct children of the button's parent bar are searched, because findViewById
        // from higher up would first hit a row's tv_price; null comes back if the bar has none,
        // and an assertEquals against it then fails.
        ViewGroup bar = (ViewGroup) button.getParent();
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i).getId() == R.id.tv_price) return ((TextView) bar.getChildAt(i)).getText().toString();
        return null;
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The given text views of a list's rows (or of the nested list in one of its rows), joined. */
    static String column(RecyclerView rv, int id) {
        StringBuilder b = new StringBuilder();
        // Every row needs a holder, so the list must be laid out to cover all its items; texts are
        // joined with single spaces and trimmed, giving for example "a b".
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) b.append(text(rv.findViewHolderForAdapterPosition(i).itemView, id)).append(' ');
        return b.toString().trim();
    }

    static RecyclerView nested(RecyclerView rv, int row, int id) {
        // The nested list inside the row is itself polled and laid out by rows(), so its holders
        // can be read at once.
        return rows(rv.findViewHolderForAdapterPosition(row).itemView, id, 1);
    }

    /** Views of a type (with a text, if given) under a root, in tree order. */
    static List<View> find(View v, Class<?> type, String text, List<View> out) {
        // When text is given, the view is cast to TextView, so type must then be TextView or a
        // subclass; the walk is depth-first in pre-order, which fixes the indexes that callers use
        // with get().
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, text, out);
        return out;
    }

    static HomeActivity openCart(String phone) {
        HomeActivity home = startLoggedIn(phone);
        click(home, R.id.nav_cart);
        return home;
    }

    /** The cart shows its lines grouped by address: 李娜 (大米 ×2, 山茶油), 李娜妈妈 (T恤); the 10kg rice is out of stock. */
    static RecyclerView cartGroups(HomeActivity home, int count) {
        // Unlike rows(), this waits for an exact count, so a reply with more or fewer groups keeps
        // the wait going until the expected one has arrived.
        RecyclerView rv = home.findViewById(R.id.rl);
        waitUntil("cart groups", () -> rv.getAdapter().getItemCount() == count);
        // Once the count matches, the list is laid out so its group rows have holders.
        return rows(home.getWindow().getDecorView(), R.id.rl, count);
    }

    /** Mine ▦ 收货地址 → the address list. */
    static ShopAreaActivity openAddresses() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.nav_mine);
        // The service grid is awaited with at least 13 items, and position 11, counting from 0, is
        // the address entry.
        tapRow(rows(home.getWindow().getDecorView(), R.id.rv_mine_service, 13), 11, 0);
        return next(ShopAreaActivity.class);
    }

    @Test
    public void addToCartWithAChosenAddress() {
        HomeActivity home = startLoggedIn(PHONE);
        ShopDetailActivity detail = openDetail(home);
        chooseSpec(detail, R.id.tv_add_cart);
        // Adding to the cart first asks for a delivery address, so the address list opens.
        ShopAreaActivity area = next(ShopAreaActivity.class);
        // Tapping the second address picks it and closes the list, as the next assertion checks.
        tapRow(rows(area.getWindow().getDecorView(), R.id.rl, 2), 1, 0);
        assertTrue(area.isFinishing());
        waitUntil("added", () -> "加入购物车成功".equals(lastToast()));
        click(home, R.id.nav_cart);
        // Group 1 holds the lines for the chosen address, and its nested list is read.
        RecyclerView lines = nested(cartGroups(home, 2), 1, R.id.rv);
        assertEquals("纯棉T恤 有机大米", column(lines, R.id.tv_name));
        assertEquals("1 2", column(lines, R.id.tv_num));
    }

    @Test
    public void cartQuantitySelectionSwipeDeleteAndInvalidLines() {
        HomeActivity home = openCart(PHONE);
        RecyclerView groups = cartGroups(home, 2);
        RecyclerView lines = nested(groups, 0, R.id.rv);
        // Tapping plus on the first line of the first group raises its quantity from 2 to 3.
        tapRow(lines, 0, R.id.tv_add);
        // rows() is called on each poll so the nested list is laid out again and shows the updated
        // numbers.
        waitUntil("quantity", () -> column(rows(lines, R.id.rv, 2), R.id.tv_num).equals("3 1"));
        View js = home.findViewById(R.id.tv_js);
        // Ticking a group selects its lines; the total beside the settle button then covers that
        // group only.
        tapRow(groups, 0, R.id.iv_sel);
        assertEquals("￥307.70", total(js));
        // Select-all adds the second group's lines to the total.
        click(home, R.id.ll_qx);
        assertEquals("￥386.70", total(js));
        SwipeMenuLayout row = (SwipeMenuLayout) rows(groups, R.id.rl, 2).findViewHolderForAdapterPosition(1).itemView;
        // A duration of 0 opens the swipe menu without animation, and computeScroll applies that
        // scroll so the menu's delete button can take the click.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting asks for confirmation in a popup, which tv_yes accepts.
        popup().findViewById(R.id.tv_yes).performClick();
        waitUntil("deleted", () -> groups.getAdapter().getItemCount() == 1);
        // After the second group is gone, the total falls back to the first group's amount,
        // because that group is still selected.
        assertEquals("￥307.70", total(js));
        // The title bar's right text opens the list of invalid lines, where the out-of-stock 10kg
        // rice appears.
        click(home, R.id.tv_right_text);
        CartInvalidActivity invalid = next(CartInvalidActivity.class);
        RecyclerView gone = nested(rows(invalid.getWindow().getDecorView(), R.id.rl, 1), 0, R.id.rv);
        assertEquals("有机大米 规格:10kg", column(gone, R.id.tv_name) + " " + column(gone, R.id.tv_spec));
    }

    @Test
    public void checkOutWithMessageAndInsurance() {
        HomeActivity home = openCart(PHONE);
        RecyclerView groups = cartGroups(home, 2);
        tapRow(groups, 0, R.id.iv_sel);
        click(home, R.id.tv_js);
        // Checkout waits for a server reply before starting the order screen, so the poll is on a
        // queued activity start.
        waitUntil("cart/enter", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderActivity order = next(OrderActivity.class);
        RecyclerView lines = nested(rows(order.getWindow().getDecorView(), R.id.rl, 1), 0, R.id.rl);
        assertEquals("有机大米 山茶油", column(lines, R.id.tv_title));
        View ok = order.findViewById(R.id.tv_order_ok);
        assertEquals("￥247.80", total(ok));
        ((TextView) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_notice)).setText("请周末送");
        // Tapping the fee switch on the second line adds its 3.00 insurance: 247.80 + 3.00 =
        // 250.80.
        tapRow(lines, 1, R.id.ll_fee);
        assertEquals("￥250.80", total(ok));
        click(order, R.id.tv_order_ok);
        waitUntil("ordered", () -> "下单成功".equals(lastToast()));
        assertTrue(order.isFinishing());
        // Placing the order removes its lines, so the cart reloads with only the other group.
        waitUntil("cart refreshed", () -> groups.getAdapter().getItemCount() == 1);
        click(home, R.id.nav_mine);
        click(home, R.id.rl_mine_order_all);
        OrderAllActivity all = next(OrderAllActivity.class);
        RecyclerView months = rows(all.getWindow().getDecorView(), R.id.rl_collect_list, 1);
        RecyclerView placed = nested(months, 0, R.id.rv_order);
        assertEquals("有机大米 山茶油", column(placed, R.id.tv_title));
        // The fee text is per line, matching the insurance that was switched on for the second
        // line only.
        assertEquals("运费险:无 运费险:3.00", column(placed, R.id.tv_fee));
    }

    @Test
    public void checkOutNeedsASelectedLine() {
        // This account has an empty cart, so selecting all and settling each show a toast instead.
        HomeActivity home = openCart("13800000001");
        waitUntil("empty cart", () -> home.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(home, R.id.ll_qx);
        assertEquals("您没有可选择商品哦", lastToast());
        click(home, R.id.tv_js);
        assertEquals("您还没有选择商品哦", lastToast());
    }

    @Test
    public void buyNowOrdersTheChosenSpec() {
        ShopDetailActivity detail = openDetail(startLoggedIn(PHONE));
        chooseSpec(detail, R.id.tv_go_pay);
        OrderActivityCopy order = next(OrderActivityCopy.class);
        View root = order.getWindow().getDecorView();
        // The order screen loads the default address asynchronously, so its phone text marks it as
        // ready.
        waitUntil("address", () -> text(root, R.id.tv_tel).equals("13800000002"));
        assertEquals("共2件商品", text(root, R.id.tv_goods_num_total));
        assertEquals("¥119.80", total(order.findViewById(R.id.tv_order_ok)));
        click(order, R.id.tv_order_ok);
        waitUntil("ordered", () -> "下单成功".equals(lastToast()));
        // After a direct purchase, the order list opens straight away.
        OrderAllActivity all = next(OrderAllActivity.class);
        RecyclerView months = rows(all.getWindow().getDecorView(), R.id.rl_collect_list, 1);
        View placed = nested(months, 0, R.id.rv_order).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("有机大米 x2", text(placed, R.id.tv_title) + " " + text(placed, R.id.tv_num));
    }

    @Test
    public void addressesSearchAddPasteEditDefaultDelete() {
        ShopAreaActivity area = openAddresses();
        View root = area.getWindow().getDecorView();
        RecyclerView rv = rows(root, R.id.rl, 2);
        type(area, R.id.et_search, "妈妈");
        click(area, R.id.tv_search);
        // rows() with 0 re-lays out the filtered list on each poll, so the column reads the
        // current rows.
        waitUntil("search", () -> column(rows(root, R.id.rl, 0), R.id.tv_name).equals("李娜妈妈"));
        // An empty search brings the full list back before an address is added.
        type(area, R.id.et_search, "");
        click(area, R.id.tv_search);
        ((ClipboardManager) area.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "王芳。电话13900000009。广东省深圳市南山区科技园1号"));
        click(area, R.id.tv_add);
        AddAreaActivity add = next(AddAreaActivity.class);
        click(add, R.id.tv_discern);
        assertEquals("广东省深圳市南山区", text(add.getWindow().getDecorView(), R.id.tv_pro));
        click(add, R.id.btn_save);
        // The new address is added as the third row.
        waitUntil("added", () -> column(rows(root, R.id.rl, 0), R.id.tv_name).equals("李娜 李娜妈妈 王芳"));
        assertEquals("13900000009", text(rv.findViewHolderForAdapterPosition(2).itemView, R.id.tv_tel));
        tapRow(rv, 2, R.id.ll_edit);
        AddAreaActivity edit = next(AddAreaActivity.class);
        type(edit, R.id.et_name, "王芳芳");
        click(edit, R.id.ll_pro);
        // The region picker is a dialog, so it is found as Robolectric's latest dialog.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class, null, new ArrayList<>()).get(2)).setValue(2);
        find(picker, TextView.class, "确定", new ArrayList<>()).get(0).performClick();
        click(edit, R.id.btn_save);
        waitUntil("edited", () -> column(rows(root, R.id.rl, 0), R.id.tv_address).endsWith("北京市 北京市 朝阳区 科技园1号"));
        // Making the second address the default moves it to the top of the list.
        tapRow(rv, 1, R.id.ll_mrdz);
        waitUntil("default first", () -> column(rows(root, R.id.rl, 0), R.id.tv_name).equals("李娜妈妈 李娜 王芳芳"));
        assertEquals(area.getResources().getColor(R.color.red),
                ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_mrdz)).getCurrentTextColor());
        // Deleting the third row asks for confirmation in the same kind of yes/no popup as the
        // cart.
        tapRow(rv, 2, R.id.ll_del);
        popup().findViewById(R.id.tv_yes).performClick();
        waitUntil("deleted", () -> column(rows(root, R.id.rl, 0), R.id.tv_name).equals("李娜妈妈 李娜"));
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void addressNeedsNamePhoneOf11DigitsRegionAndStreet() {
        click(openAddresses(), R.id.tv_add);
        AddAreaActivity add = next(AddAreaActivity.class);
        // Each step holds name, phone, an unused third entry and the expected toast; a 10-digit
        // phone is rejected as badly formatted, while 11 digits pass on to the region check.
        String[][] steps = {{"", "", "", "请输入收货人姓名"}, {"王芳", "", "", "请输入收货人电话"}, {"王芳", "1390000000", "", "收货人电话格式不正确"},
                {"王芳", "13900000009", "", "请选择收货地址"}};
        // Steps run in order, so each save stops at the first field still missing or wrong.
        for (String[] step : steps) {
            type(add, R.id.et_name, step[0]);
            type(add, R.id.et_tel, step[1]);
            click(add, R.id.btn_save);
            assertEquals(step[3], lastToast());
        }
        click(add, R.id.ll_pro);
        // Confirming the picker without turning it accepts its default region, which leaves only
        // the street empty.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定", new ArrayList<>()).get(0).performClick();
        click(add, R.id.btn_save);
        assertEquals("请输入详细收货地址", lastToast());
        // No save succeeded, so the screen stays open.
        assertFalse(add.isFinishing());
    }
}
