package com.example.shopcg;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J41-J47: the seller's and distributor's screens, reached from the Middle and Mine tabs. */
public class SellerJobsTest extends JobTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows a list holds (its adapter shows one empty-view row while it has none). */
    static int rows(RecyclerView rv) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** All texts shown in a view, joined. */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The list once its rows are laid out. */
    static RecyclerView laid(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static void tapRow(RecyclerView rv, int pos, int childId) {
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the popup shown last. */
    static void yes() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j41CollectAcceptsDownlineOrders() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.nav_middle);
        waitUntil("badges", () -> text(home, R.id.tv_num_collect).equals("1"));
        System.out.println("out " + text(home, R.id.tv_num_out) + " nav " + text(home, R.id.tv_middle_num));
        RecyclerView rv = home.findViewById(R.id.rl_collect_list);
        waitUntil("rows", () -> rv.getAdapter().getItemCount() == 1);
        laid(home.findViewById(R.id.srl_collect_list), R.id.rl_collect_list);
        tapRow(rv, 0, R.id.tv_agree);
        yes();
        waitUntil("accepted", () -> "操作成功".equals(lastToast()));
        waitUntil("badges", () -> home.findViewById(R.id.tv_num_collect).getVisibility() == View.GONE);
        System.out.println("out " + text(home, R.id.tv_num_out) + " nav " + text(home, R.id.tv_middle_num));
    }

    /** Logs in and opens the Mine tab once the profile has arrived. */
    static HomeActivity mine() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.nav_mine);
        waitUntil("profile", () -> text(home, R.id.tv_income_account).length() > 0);
        return home;
    }

    /** Taps the Mine grid entry with this title. */
    static void grid(HomeActivity home, String title) {
        RecyclerView rv = home.findViewById(R.id.rv_mine_service);
        waitUntil("grid", () -> rows(rv) > 0);
        laid(rv.getRootView(), R.id.rv_mine_service);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(title)) { row.performClick(); shadowOf(Looper.getMainLooper()).idle(); return; }
        }
        throw new AssertionError("no grid entry " + title);
    }

    @Test
    public void x43() {
        HomeActivity home = mine();
        grid(home, "我的团队");
        com.example.shopcg.activity.MineTeamActivityCopy t = next(com.example.shopcg.activity.MineTeamActivityCopy.class);
        waitUntil("t", () -> text(t, R.id.tv_total_num1).contains("("));
        System.out.println(text(t, R.id.tv_total_num1) + text(t, R.id.tv_total_num2) + text(t, R.id.tv_total_money));
    }

    @Test
    public void x44() {
        HomeActivity home = mine();
        click(home, R.id.ll_out_person);
        com.example.shopcg.activity.MineAchievePersonActivity p = next(com.example.shopcg.activity.MineAchievePersonActivity.class);
        waitUntil("head", () -> text(p, R.id.tv_search_month).contains("("));
        RecyclerView rv = p.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(rv) > 0);
        laid(p.getWindow().getDecorView(), R.id.rl);
        System.out.println("dbg " + rv.getChildCount() + " " + rv.getWidth() + " " + rv.isAttachedToWindow() + " " + rv.getAdapter().getItemCount() + " " + rv.getLayoutManager() + " " + rv.isLayoutFrozen()+ " " + rv.isComputingLayout());
        System.out.println(texts(p.getWindow().getDecorView()));
        tapRow(rv, 0, R.id.tv_detail);
        com.example.shopcg.activity.MineAchievePersonDetailActivity d = next(com.example.shopcg.activity.MineAchievePersonDetailActivity.class);
        RecyclerView rd = d.findViewById(R.id.rl);
        waitUntil("detail", () -> rows(rd) > 0);
        System.out.println(texts(d.getWindow().getDecorView()));
        click(p, R.id.tv_right_text);
        com.example.shopcg.activity.MineAchievePersonHistoryActivity h = next(com.example.shopcg.activity.MineAchievePersonHistoryActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        System.out.println(texts(h.getWindow().getDecorView()));
        click(home, R.id.ll_out_team);
        com.example.shopcg.activity.MineAchieveTeamActivity t = next(com.example.shopcg.activity.MineAchieveTeamActivity.class);
        RecyclerView rt = t.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(rt) > 0);
        laid(t.getWindow().getDecorView(), R.id.rl);
        System.out.println(texts(t.getWindow().getDecorView()));
        tapRow(rt, 0, R.id.tv_detail);
        com.example.shopcg.activity.MineAchieveTeamDetailActivity td = next(com.example.shopcg.activity.MineAchieveTeamDetailActivity.class);
        RecyclerView rtd = td.findViewById(R.id.rl);
        waitUntil("detail", () -> rows(rtd) > 0);
        System.out.println(texts(td.getWindow().getDecorView()));
    }

    static View page(android.support.v7.app.AppCompatActivity a, int i) {
        android.support.v4.view.ViewPager vp = a.findViewById(R.id.vp);
        vp.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.support.v4.app.Fragment) vp.getAdapter().instantiateItem(vp, i)).getView();
    }

    @Test
    public void x45() {
        HomeActivity home = startLoggedIn("13800000001");
        click(home, R.id.nav_mine);
        waitUntil("profile", () -> text(home, R.id.tv_income_account).length() > 0);
        click(home, R.id.ll_withdraw);
        com.example.shopcg.activity.MineIncomeActivity t = next(com.example.shopcg.activity.MineIncomeActivity.class);
        waitUntil("tabs", () -> ((android.support.v4.view.ViewPager) t.findViewById(R.id.vp)).getAdapter().getCount() == 3);
        View p0 = page(t, 0);
        RecyclerView rv = p0.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(rv) > 0);
        laid(p0, R.id.rl);
        System.out.println(texts(p0));
        tapRow(rv, 0, R.id.tv_agree);
        yes();
        waitUntil("ok", () -> "操作成功".equals(lastToast()));
        View p2 = page(t, 2);
        RecyclerView r2 = p2.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(r2) > 0);
        laid(p2, R.id.rl);
        System.out.println(texts(p2));
        tapRow(r2, 0, 0);
        com.example.shopcg.activity.MineIncomeRecordDetailActivity d = next(com.example.shopcg.activity.MineIncomeRecordDetailActivity.class);
        RecyclerView rd = d.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(rd) > 0);
        laid(d.getWindow().getDecorView(), R.id.rl);
        System.out.println(texts(d.getWindow().getDecorView()));
        View p1 = page(t, 1);
        System.out.println(texts(p1));
    }

    @Test
    public void x46() {
        HomeActivity home = mine();
        System.out.println("money " + text(home, R.id.tv_income_account));
        click(home, R.id.ll_income_account);
        com.example.shopcg.activity.MineIncomeAccountActivity t = next(com.example.shopcg.activity.MineIncomeAccountActivity.class);
        View p0 = page(t, 0);
        RecyclerView rv = p0.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(rv) > 0);
        laid(p0, R.id.rl);
        System.out.println(texts(t.getWindow().getDecorView()));
        tapRow(rv, 0, R.id.tv_detail);
        com.example.shopcg.activity.MineIncomeAccountDetailActivity d = next(com.example.shopcg.activity.MineIncomeAccountDetailActivity.class);
        RecyclerView rd = d.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(rd) > 0);
        laid(d.getWindow().getDecorView(), R.id.rl);
        System.out.println(texts(d.getWindow().getDecorView()));
        tapRow(rd, 0, R.id.tv_submit);
        yes();
        waitUntil("closed", d::isFinishing);
        waitUntil("balance", () -> text(t, R.id.tv_money_total).equals("0.00"));
        System.out.println(texts(t.getWindow().getDecorView()));
        View p1 = page(t, 1);
        RecyclerView r1 = p1.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(r1) > 0);
        p1.findViewById(R.id.tv_search_today).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println(texts(p1));
        click(t, R.id.tv_right_text);
        com.example.shopcg.activity.MineIncomeAccountNoteActivity n = next(com.example.shopcg.activity.MineIncomeAccountNoteActivity.class);
        RecyclerView rn = n.findViewById(R.id.rl);
        waitUntil("rows", () -> rows(rn) > 0);
        laid(n.getWindow().getDecorView(), R.id.rl);
        System.out.println(texts(n.getWindow().getDecorView()));
    }

    @Test
    public void x47() {
        HomeActivity home = mine();
        click(home, R.id.ll_income_today);
        com.example.shopcg.activity.MineIncomeNewActivity t = next(com.example.shopcg.activity.MineIncomeNewActivity.class);
        View p0 = page(t, 0);
        RecyclerView rv = p0.findViewById(R.id.rl);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitUntil("rows", () -> rows(rv) > 0);
        laid(p0, R.id.rl);
        System.out.println(texts(t.getWindow().getDecorView()));
        View p1 = page(t, 1);
        System.out.println(texts(p1));
    }
}
