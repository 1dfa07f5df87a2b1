package com.example.shopcg;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.activity.AddAreaActivity;
import com.example.shopcg.activity.CartInvalidActivity;
import com.example.shopcg.activity.HomeActivity;
import com.example.shopcg.activity.OrderActivity;
import com.example.shopcg.activity.OrderActivityCopy;
import com.example.shopcg.activity.ShopAreaActivity;
import com.example.shopcg.activity.ShopDetailActivity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Section B, J19–J22: add to cart, the cart and check out, buy now, addresses. */
public class CartJobsTest extends JobTest {

    /** Lays out the list and returns its rows once the server's reply has filled it. */
    static RecyclerView rows(View root, int id, int atLeast) {
        RecyclerView rv = root.findViewById(id);
        waitUntil("rows of " + id, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    static void tapRow(RecyclerView rv, int i, int childId) {
        View row = rv.findViewHolderForAdapterPosition(i).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home → first recommended goods tile → the product detail, loaded. */
    static ShopDetailActivity openDetail(HomeActivity home) {
        tapRow(rows(home.getWindow().getDecorView(), R.id.rl_recommend, 1), 0, 0);
        ShopDetailActivity detail = next(ShopDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_name);
        waitUntil("detail", () -> name.getText().length() > 0);
        return detail;
    }

    /** Taps a detail button (加入购物车 / 立即购买), adds one to the quantity in the spec popup and confirms. */
    static void chooseSpec(ShopDetailActivity detail, int button) {
        click(detail, button);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.iv_add).performClick();
        popup.findViewById(R.id.tv_pop_color_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addToCart() {
        ShopDetailActivity detail = openDetail(startLoggedIn(PHONE));
        chooseSpec(detail, R.id.tv_add_cart);
        ShopAreaActivity area = next(ShopAreaActivity.class);
        tapRow(rows(area.getWindow().getDecorView(), R.id.rl, 2), 1, 0);
        waitUntil("added", () -> "加入购物车成功".equals(lastToast()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The total beside the given button (the rows above hold views with the same id). */
    static String total(View button) {
        android.view.ViewGroup bar = (android.view.ViewGroup) button.getParent();
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i).getId() == R.id.tv_price) return ((TextView) bar.getChildAt(i)).getText().toString();
        return null;
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void cartQuantitySelectDeleteAndInvalid() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.nav_cart);
        View root = home.getWindow().getDecorView();
        RecyclerView groups = rows(root, R.id.rl, 2);
        RecyclerView lines = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv);
        tapRow(lines, 0, R.id.tv_add);
        waitUntil("quantity", () -> { rows(lines, R.id.rv, 0); System.out.println("num " + text(lines.findViewHolderForAdapterPosition(0).itemView, R.id.tv_num)); return text(lines.findViewHolderForAdapterPosition(0).itemView, R.id.tv_num).equals("3"); });
        tapRow(groups, 0, R.id.iv_sel);
        System.out.println("total " + total(home.findViewById(R.id.tv_js)));
        click(home, R.id.ll_qx);
        System.out.println("total all " + total(home.findViewById(R.id.tv_js)));
        rows(root, R.id.rl, 2);
        SwipeMenuLayout row = (SwipeMenuLayout) groups.findViewHolderForAdapterPosition(1).itemView;
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        ((android.view.ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popup().findViewById(R.id.tv_yes).performClick();
        waitUntil("deleted", () -> groups.getAdapter().getItemCount() == 1);
        System.out.println("total after delete " + total(home.findViewById(R.id.tv_js)));
        click(home, R.id.tv_right_text);
        CartInvalidActivity invalid = next(CartInvalidActivity.class);
        RecyclerView gone = rows(invalid.getWindow().getDecorView(), R.id.rl, 1);
        System.out.println("invalid " + gone.getAdapter().getItemCount());
    }

    @Test
    public void checkOut() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.nav_cart);
        View root = home.getWindow().getDecorView();
        RecyclerView groups = rows(root, R.id.rl, 2);
        tapRow(groups, 0, R.id.iv_sel);
        System.out.println("cart total " + total(home.findViewById(R.id.tv_js)));
        click(home, R.id.tv_js);
        OrderActivity order = next(OrderActivity.class);
        RecyclerView lines = rows(order.getWindow().getDecorView(), R.id.rl, 1);
        System.out.println("order total " + total(order.findViewById(R.id.tv_order_ok)));
        click(order, R.id.tv_order_ok);
        waitUntil("ordered", () -> "下单成功".equals(lastToast()));
        waitUntil("cart refreshed", () -> groups.getAdapter().getItemCount() == 1);
    }

    @Test
    public void buyNow() {
        ShopDetailActivity detail = openDetail(startLoggedIn(PHONE));
        chooseSpec(detail, R.id.tv_go_pay);
        OrderActivityCopy order = next(OrderActivityCopy.class);
        waitUntil("address", () -> text(order.getWindow().getDecorView(), R.id.tv_tel).length() > 0);
        System.out.println("buy total " + total(order.findViewById(R.id.tv_order_ok)));
        click(order, R.id.tv_order_ok);
        waitUntil("ordered", () -> "下单成功".equals(lastToast()));
    }
}
