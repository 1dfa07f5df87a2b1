/*
 * Drives the home page, goods search, flash-sale and group-buy pages, new-user zone, brand page
 * and product detail through real activities under Robolectric, against the in-process server that
 * JobTest starts and resets. Each test logs in with startLoggedIn, taps through screens, and picks
 * up each newly started activity with next. The list helpers lay a RecyclerView out at a fixed
 * phone size so its rows exist as child views, then flatten each row to its texts. waitUntil pumps
 * the main looper until server replies have reached the screen, and some tests edit a server table
 * first to set up an edge case.
 */
package com.example.shopcg;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.activity.GoodsListSearchActivity;
import com.example.shopcg.activity.HomeActivity;
import com.example.shopcg.activity.HomeFamousActivity;
import com.example.shopcg.activity.HomeNewActivity;
import com.example.shopcg.activity.HomeSaleActivity;
import com.example.shopcg.activity.LoginActivity;
import com.example.shopcg.activity.MyLookImgActivity;
import com.example.shopcg.activity.ShopDetailActivity;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13-J18: home page, goods search, flash sale and group buy, new-user zone, brands, product detail. */
public class HomeJobsTest extends JobTest {

    /** The rows a list shows, each as its texts joined by "|". */
    static List<String> rows(RecyclerView rv) {
        // Robolectric does not lay views out here on its own, so without this measure and layout
        // the list has no children; only rows that fit in the 1920-pixel height are created, so
        // rows further down are missing from the result.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        // Each child view is one bound row, in on-screen order.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    /**
     * Walks the view tree depth first in child order, appending every TextView's text (EditText
     * included) followed by "|"; other leaf views add nothing, so a row holding a name "A" and a
     * nested layout with a price "B" becomes "A|B|".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The list once the server's rows are shown. */
    static RecyclerView list(View parent, int id) {
        RecyclerView rv = parent.findViewById(id);
        // Both halves must hold: the adapter has items and a fresh layout produced at least one
        // row; rows is called again on every poll, so rows added by later replies are laid out
        // too.
        waitUntil("rows of a list", () -> rv.getAdapter().getItemCount() > 0 && !rows(rv).isEmpty());
        return rv;
    }

    static RecyclerView list(Activity a, int id) {
        // Searches from the window's decor view so any view in the activity's layout can be found.
        return list(a.getWindow().getDecorView(), id);
    }

    static void tap(RecyclerView rv, int i) {
        // Lays the list out first so the view holder exists; findViewHolderForAdapterPosition
        // gives null for a row outside the laid-out 1920 pixels, so i must be among the shown
        // rows.
        rows(rv);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Runs what the click posted to the main thread, such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View popup() {
        // Takes the popup window the app showed most recently, so once a second popup opens this
        // returns the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the label of a spec value in the spec popup. */
    static void pick(RecyclerView specs, int row, int label) {
        // The row must be laid out before its R.id.lab group can be found; label counts from 0
        // within that group.
        rows(specs);
        ((ViewGroup) specs.getChildAt(row).findViewById(R.id.lab)).getChildAt(label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsSlidesNoticesGoodsOrderTipAndRefusesEmptySearch() {
        HomeActivity home = startLoggedIn(PHONE);
        // The recommended list's three rows in the order the server seeds them, each as name then
        // price.
        assertEquals("[有机大米|¥59.90|, 山茶油|¥128.00|, 纯棉T恤|¥79.00|]", rows(list(home, R.id.rl_recommend)).toString());
        // The marquee's notices come out joined because texts walks every TextView it holds.
        assertEquals("新品山茶油上架，欢迎选购|本周六晚八点秒杀专场|满99元包邮|", texts(home.findViewById(R.id.marqueeView)));
        // The order tip is filled in by its own reply, so it is waited for rather than read at
        // once.
        waitUntil("order tip", () -> text(home, R.id.tv_order_user).equals("李娜"));
        assertEquals("1小时前", text(home, R.id.tv_order_time));

        ViewPager slides = home.findViewById(R.id.loop_viewpager);
        assertEquals(2, slides.getAdapter().getCount());
        // ViewPager creates its page views while measuring, so the first slide's icon exists
        // without a layout pass.
        slides.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        slides.getChildAt(0).findViewById(R.id.loop_icon).performClick();
        // Tapping the first slide opens the product detail with pid "1" in its intent.
        assertEquals("1", next(ShopDetailActivity.class).getIntent().getStringExtra("pid"));

        ((EditText) home.findViewById(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With nothing typed, the search action stays on the home page and only shows a toast.
        assertEquals("搜索内容不能为空", lastToast());
    }

    @Test
    public void staleSessionSignsOutToLogin() {
        HomeActivity home = startLoggedIn(PHONE);
        // Replaces the token the server holds for row 1 of the users table, so the token the app
        // saved at login no longer matches.
        server.StubServer.table("users").getJSONObject(1).put("token", "signed-in-elsewhere");
        // Leaving the home tab and coming back makes the home page request its data again, and the
        // reply to that request is what the test expects to sign the user out.
        click(home, R.id.nav_mine);
        click(home, R.id.nav_home);
        waitUntil("sign-out toast", () -> "你的账号在另一台设备登录，可能密码已泄露".equals(lastToast()));
        next(LoginActivity.class);
        // Sign-out clears the stored user id.
        assertEquals("", SharedPreferencesUtils.getUserId(home));
    }

    @Test
    public void searchFindsGoodsByName() {
        HomeActivity home = startLoggedIn(PHONE);
        EditText search = home.findViewById(R.id.editText);
        search.setText("山茶");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsListSearchActivity s = next(GoodsListSearchActivity.class);
        // Only goods whose name contains the typed text are listed; search rows also carry the
        // sales count.
        assertEquals("[山茶油|¥128.00|销量：56|]", rows(list(s, R.id.rl_good_list)).toString());
    }

    @Test
    public void searchScreenRefusesEmptyTextAndSaysWhenNothingMatches() {
        HomeActivity home = startLoggedIn(PHONE);
        EditText search = home.findViewById(R.id.editText);
        search.setText("米");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsListSearchActivity s = next(GoodsListSearchActivity.class);
        // Waits for the first search's rows so that reply is handled before the next searches
        // start.
        list(s, R.id.rl_good_list);
        type(s, R.id.et_goods_search, "");
        click(s, R.id.tv_search);
        // The search screen refuses empty text with its own message, different from the home
        // page's.
        assertEquals("还未输入搜索内容", lastToast());
        type(s, R.id.et_goods_search, "钢琴");
        click(s, R.id.tv_search);
        // For text that matches nothing, the list's empty view becomes visible.
        waitUntil("no goods", () -> s.findViewById(R.id.tv_good_list_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void flashSaleAndGroupBuyCountDownAndDropEndedRows() {
        HomeActivity home = startLoggedIn(PHONE);
        // Sets goods row 3's sale end four seconds from now, in the "yyyy-MM-dd HH:mm:ss" form, so
        // the countdown runs out within the test.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 4000));
        server.StubServer.table("goods").getJSONObject(3).put("spikeEnd", end);
        click(home, R.id.ll_good_team);
        HomeSaleActivity sale = next(HomeSaleActivity.class);
        ViewPager vp = sale.findViewById(R.id.vp);
        // Pager child 0 is the flash-sale page and child 1 the group-buy page; both lists must
        // load before anything is read.
        RecyclerView spike = list(vp.getChildAt(0), R.id.rl), group = list(vp.getChildAt(1), R.id.rl);
        // Hours, colons, minutes and seconds are separate TextViews; the seconds digit may be
        // anything from 1 to 4, since part of the four seconds passes before the row is read.
        assertTrue(rows(spike).toString(), rows(spike).get(0).matches("00\\|:\\|00\\|:\\|0[1-4]\\|秒杀坚果礼盒\\|¥39.90\\|¥68.00\\|"));
        assertTrue(rows(group).get(0).endsWith("拼团蜂蜜|¥49.00|¥59.00|"));

        tap(spike, 0);
        ShopDetailActivity detail = next(ShopDetailActivity.class);
        waitUntil("detail", () -> text(detail, R.id.tv_name).equals("秒杀坚果礼盒"));
        // A flash-sale product's detail shows its sale area.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_spike).getVisibility());

        // Moves the main looper's clock five seconds on, past the four-second end, running every
        // countdown step scheduled in that time: the ended row leaves the flash-sale list, the
        // group-buy row stays, and the detail reads 已结束.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, spike.getAdapter().getItemCount());
        assertEquals(1, group.getAdapter().getItemCount());
        assertEquals("已结束", text(detail, R.id.tv_spike));
    }

    @Test
    public void newUserZoneListsItsGoods() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_new);
        HomeNewActivity zone = next(HomeNewActivity.class);
        List<String> rows = rows(list(zone, R.id.rl));
        // Rows are matched with endsWith since a row may hold other texts before the name.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).endsWith("山茶油|¥128.00|¥158.00|"));
        assertTrue(rows.get(1).endsWith("新人体验装洗发水|¥9.90|¥29.00|"));
    }

    @Test
    public void brandsListTheirGoods() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_famous);
        HomeFamousActivity brands = next(HomeFamousActivity.class);
        RecyclerView menu = list(brands, R.id.rl_menu);
        // Three brands are listed, and the first brand's goods are shown without a tap.
        assertEquals("[禾丰|, 山茶园|, 棉语|]", rows(menu).toString());
        RecyclerView goods = list(brands, R.id.rl_detail);
        assertEquals("[有机大米|, 秒杀坚果礼盒|]", rows(goods).toString());
        // a brand of two pages, loaded to its end, then another brand from its first page
        List<?> shown = ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData();
        // Brand 2 has goods over two pages: the first page brings 18 and loading more adds 1, so
        // 18 + 1 = 19.
        tap(menu, 2);
        waitUntil("first page", () -> shown.size() == 18);
        ((SmartRefreshLayout) brands.findViewById(R.id.srl)).autoLoadMore();
        waitUntil("second page", () -> shown.size() == 19);
        // Picking another brand replaces the list with that brand's two goods, starting again from
        // its first page.
        tap(menu, 1);
        waitUntil("brand goods", () -> rows(goods).toString().equals("[山茶油|, 拼团蜂蜜|]"));
        // a brand picked while another brand's goods are on their way shows its own alone
        tap(menu, 2);
        tap(menu, 1);
        waitUntil("brand goods", () -> rows(goods).toString().equals("[山茶油|, 拼团蜂蜜|]"));
        // Keeps pumping the looper for at least 500 ms of wall time so any late reply for brand 2
        // is delivered; the list must still hold brand 1's two goods alone.
        long late = System.currentTimeMillis() + 500;
        waitUntil("late replies", () -> System.currentTimeMillis() > late);
        assertEquals(2, shown.size());
    }

    @Test
    public void productDetailShowsSpecsParamsAndImages() {
        HomeActivity home = startLoggedIn(PHONE);
        // Row 2 of the recommended list is the third good.
        tap(list(home, R.id.rl_recommend), 2);
        ShopDetailActivity d = next(ShopDetailActivity.class);
        waitUntil("detail", () -> text(d, R.id.tv_name).equals("纯棉T恤"));
        // tv_fl shows the spec combination chosen by default, followed by price, stock, sales and
        // postage.
        assertEquals("颜色:红*尺码:M ￥79.00 库存:30 销量:300 运费:0.00", text(d, R.id.tv_fl) + " " + text(d, R.id.tv_price)
                + " " + text(d, R.id.tv_pj_num) + " " + text(d, R.id.tv_sell_num) + " " + text(d, R.id.tv_kdf));

        click(d, R.id.ll_color);
        View pop = popup();
        RecyclerView specs = pop.findViewById(R.id.rl);
        // Each spec row lists its values and then the spec name, in the order texts reads them
        // from the view tree.
        assertEquals("[红|白|颜色|, M|L|尺码|]", rows(specs).toString());
        // Picks the second value in each spec row, 白 and L; the popup then loads the product for
        // that combination.
        pick(specs, 0, 1);
        pick(specs, 1, 1);
        TextView chosen = pop.findViewById(R.id.tv_spec_txt);
        waitUntil("product", () -> chosen.getText().toString().equals("已选：颜色:白*尺码:L"));
        // Three taps on add leave the quantity at 2: it starts at 1 and stops at the combination's
        // stock of 2, which the detail page shows as 库存:2 below.
        for (int i = 0; i < 3; i++) pop.findViewById(R.id.iv_add).performClick();
        assertEquals("2", ((TextView) pop.findViewById(R.id.tv_num)).getText().toString());
        // Confirming copies the chosen combination and its stock onto the detail page.
        pop.findViewById(R.id.tv_pop_color_ok).performClick();
        assertEquals("颜色:白*尺码:L 库存:2", text(d, R.id.tv_fl) + " " + text(d, R.id.tv_pj_num));

        // The parameters popup is newer than the spec popup, so popup() now returns it.
        click(d, R.id.fl_detail);
        assertEquals("[100%棉|成分|面料|]", rows(popup().findViewById(R.id.rl)).toString());

        // Tapping the second image opens the viewer at image 2 of 2.
        tap(list(d, R.id.rl2), 1);
        assertEquals("2/2", text(next(MyLookImgActivity.class), R.id.tv_img_count));
    }

    @Test
    public void specPopupRefusesQuantityBelowOneAndSoldOutSpec() {
        HomeActivity home = startLoggedIn(PHONE);
        tap(list(home, R.id.rl_recommend), 0);
        ShopDetailActivity d = next(ShopDetailActivity.class);
        waitUntil("detail", () -> text(d, R.id.tv_name).equals("有机大米"));
        click(d, R.id.ll_color);
        View pop = popup();
        // At quantity 1 the minus button refuses to go lower.
        pop.findViewById(R.id.iv_jian).performClick();
        assertEquals("购买数量不能低于1", lastToast());
        // The second value of the first spec row is a combination with no stock; the confirm
        // button turns into a sold-out label and a toast explains it.
        pick(pop.findViewById(R.id.rl), 0, 1);
        TextView ok = pop.findViewById(R.id.tv_pop_color_ok);
        waitUntil("sold out", () -> ok.getText().toString().equals("库存不足"));
        assertEquals("商品库存不足，敬请期待", lastToast());
    }
}
