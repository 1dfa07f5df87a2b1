/*
 * Robolectric tests that drive the seller's and distributor's screens. Each test taps through the
 * app and checks screen texts and list row counts, sometimes against counts it computes from
 * `server.StubServer` tables. Helper methods do the shared work. They find texts in the view tree
 * while skipping list rows, and lay lists out so their rows exist. They also switch pager pages
 * and confirm popups and month pickers. Every tap helper idles the main looper afterwards, so the
 * screen it opens or the dialog it shows exists when the test continues. Each test gets its
 * screens from `next` in the order it opens them.
 */
package com.example.shopcg;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.activity.HomeActivity;
import com.example.shopcg.activity.MineCollectOutOrderActivity;
import com.example.shopcg.activity.MineAchievePersonActivity;
import com.example.shopcg.activity.MineAchievePersonDetailActivity;
import com.example.shopcg.activity.MineAchievePersonHistoryActivity;
import com.example.shopcg.activity.MineAchieveTeamActivity;
import com.example.shopcg.activity.MineAchieveTeamDetailActivity;
import com.example.shopcg.activity.MineExamineOutActivity;
import com.example.shopcg.activity.MineIncomeAccountActivity;
import com.example.shopcg.activity.MineIncomeAccountDetailActivity;
import com.example.shopcg.activity.MineIncomeAccountNoteActivity;
import com.example.shopcg.activity.MineIncomeActivity;
import com.example.shopcg.activity.MineIncomeNewActivity;
import com.example.shopcg.activity.MineIncomeRecordDetailActivity;
import com.example.shopcg.activity.MineTeamActivityCopy;
import com.example.shopcg.activity.MineTeamDetailNewActivity;
import com.example.shopcg.activity.MineTeamHistoryActivity;
import com.example.shopcg.activity.MiddleSearchOutActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41-J47: the seller's and distributor's screens, reached from the Middle and Mine tabs. */
public class SellerJobsTest extends JobTest {

    /** The text of the view with this id that root holds itself, ahead of one in a list's rows. */
    static String text(View root, int id) {
        // Views that root holds outside any `RecyclerView` are searched first, so a header total
        // beats a row view with the same id. `findViewById` is only the fallback, and it may
        // return a row's view. If no view has the id, or the view is not a `TextView`, this
        // throws.
        View own = outsideLists(root, id);
        return ((TextView) (own != null ? own : root.findViewById(id))).getText().toString();
    }

    /**
     * Depth-first search in child order that does not descend into a `RecyclerView`, because its
     * children are recycled rows. It returns null when nothing matches. The id check comes first,
     * so a `RecyclerView` that carries the id itself is still found.
     */
    static View outsideLists(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        // The decor view covers the whole window, title bar included, not only the content layout.
        return text(a.getWindow().getDecorView(), id);
    }

    /** All texts shown in a view, each followed by "|". */
    static String texts(View v) {
        // Any `TextView` subclass ends the descent here, so its own children are never read. An
        // empty `TextView` still adds "|". For example, a row showing 张伟 then 2 gives "张伟|2|". The
        // separators let a check like `contains("|已完成|")` match a whole text rather than part of
        // one.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The rows a list holds (its adapter shows one empty-view row while it has none). */
    static int rows(RecyclerView rv) {
        // Counts the adapter's data, not child views, so an empty-view row counts as 0. This
        // throws if the list's adapter is not a `BaseQuickAdapter`.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The list under root once it has rows, laid out. */
    static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Layout waits for data; laid out any earlier, the list would hold only its empty view.
        waitUntil("rows", () -> rows(rv) > 0);
        // An explicit 1080×1920 measure and layout makes the list create row views. `getChildAt`
        // and `findViewHolderForAdapterPosition` need those views; only rows that fit this height
        // have them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The texts of the list's row at pos. */
    static String row(RecyclerView rv, int pos) {
        // The holder is null for a position that was not laid out, so this throws for rows beyond
        // the measured height.
        return texts(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    /**
     * A `childId` of 0 taps the whole row. Idling afterwards runs the work the click posted, such
     * as starting a screen or showing a popup.
     */
    static void tapRow(RecyclerView rv, int pos, int childId) {
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows page i of the pager and returns its view. */
    static View page(Activity a, int i) {
        ViewPager vp = a.findViewById(R.id.vp);
        // Idling after the switch lets the page's fragment be set up before its view is read.
        vp.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) vp.getAdapter().instantiateItem(vp, i)).getView();
    }

    /** Confirms the popup shown last. */
    static void yes() {
        // Only the most recent popup is used, and its `tv_yes` view is tapped. This throws if no
        // popup has been shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view that opens a month picker (once its screen has built the picker), then confirms
     * the picker at its earliest month or at the month it shows.
     */
    static void pick(View opener, boolean earliest) {
        // The tap is repeated on each check, because a tap made before the screen has built its
        // picker opens nothing.
        waitUntil("picker", () -> {
            opener.performClick();
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                // The shown-dialog list can hold dismissed dialogs, hence the `isShowing` check.
                if (d.isShowing() && confirm(d.getWindow().getDecorView(), earliest)) return true;
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets every wheel to its lowest value (when earliest), then taps 确定; false if there is none. */
    private static boolean confirm(View v, boolean earliest) {
        // A wheel is reset and not searched further, so its own inner text field is never mistaken
        // for the button.
        if (v instanceof NumberPicker && earliest) ((NumberPicker) v).setValue(((NumberPicker) v).getMinValue());
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            // Children are visited last to first. Wheels that come after the button in the tree
            // are therefore reset before the button is tapped.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) if (confirm(((ViewGroup) v).getChildAt(i), earliest)) return true;
        }
        // `performClick` is true only when the view has a click listener. A 确定 label with no
        // listener therefore returns false, and the search goes on.
        return v instanceof TextView && "确定".equals(((TextView) v).getText().toString()) && v.performClick();
    }

    /**
     * On a performance detail, once its dates and first list are in, taps 今天 and expects today's
     * range and the buyer's orders that count as sales today.
     */
    static void today(Activity detail, String buyer) {
        // The 今天( label shows up once the screen has loaded its dates.
        waitUntil("dates", () -> text(detail, R.id.tv_search_today).startsWith("今天("));
        RecyclerView rd = detail.findViewById(R.id.rl);
        // Waiting for the first list, or for its empty view, keeps the row count checked below
        // from being met by the initial load.
        waitUntil("month's orders", () -> rows(rd) > 0 || detail.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_search_today);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new java.util.Date());
        // The expected range runs from today to the following day (86400000 ms is one day),
        // written in yyyy-MM-dd.
        assertEquals(today + " 至 " + day.format(new java.util.Date(System.currentTimeMillis() + 86400000L)), text(detail, R.id.tv_time));
        // Counts the buyer's orders created today, excluding statuses 3, 4 and 5. For example,
        // statuses 1, 4 and 7 count 2. `fastjson`'s `getIntValue` gives 0 for a missing status, so
        // such an order counts.
        long sales = server.StubServer.table("orders").stream().map(o -> (com.alibaba.fastjson.JSONObject) o)
                .filter(o -> buyer.equals(o.getString("userId")) && (o.getIntValue("status") < 3 || o.getIntValue("status") > 5)
                        && o.getString("create_at").startsWith(today)).count();
        // A start date equal to today shows that the rows come from the today query.
        waitUntil("today's orders", () -> text(detail, R.id.tv_date_start).equals(today) && rows(rd) == sales);
    }

    /** Logs in and opens the Mine tab once the profile has arrived. */
    static HomeActivity mine(String phone) {
        HomeActivity home = startLoggedIn(phone);
        click(home, R.id.nav_mine);
        // A non-empty income text marks that the profile has arrived.
        waitUntil("profile", () -> text(home, R.id.tv_income_account).length() > 0);
        return home;
    }

    /** Taps the Mine grid entry with this title. */
    static void grid(HomeActivity home, String title) {
        // `contains` matches a title inside a longer one, and the first such entry in grid order
        // is tapped. If none matches, this throws.
        RecyclerView rv = list(home.getWindow().getDecorView(), R.id.rv_mine_service);
        for (int i = 0; i < rows(rv); i++) {
            if (row(rv, i).contains(title)) {
                tapRow(rv, i, 0);
                return;
            }
        }
        throw new AssertionError("no grid entry " + title);
    }

    @Test
    public void j41CollectRejectsOneOrderAndBadgesRecount() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.nav_middle);
        // Badge counts load after the tab opens, hence the wait.
        waitUntil("badges", () -> text(home, R.id.tv_num_collect).equals("1") && text(home, R.id.tv_middle_num).equals("2"));
        View collect = page(home, 0);
        RecyclerView members = list(collect, R.id.rl_collect_list);
        assertEquals("张伟", text(members.getChildAt(0), R.id.tv_user_nick));
        // `rl_show` on the first member opens that member's orders.
        tapRow(members, 0, R.id.rl_show);
        MineCollectOutOrderActivity orders = next(MineCollectOutOrderActivity.class);
        RecyclerView rv = list(orders.getWindow().getDecorView(), R.id.rl);
        assertEquals(1, rows(rv));
        tapRow(rv, 0, R.id.tv_refuse);
        yes();
        // The empty view appears once the one order has left the list.
        waitUntil("rejected", () -> "操作成功".equals(lastToast()) && orders.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // After the rejection, the collect badge hides, the Middle badge drops from 2 to 1, and
        // the collect page's `tv_num3` reads 2.
        waitUntil("badges", () -> home.findViewById(R.id.tv_num_collect).getVisibility() == View.GONE
                && text(home, R.id.tv_middle_num).equals("1") && text(collect, R.id.tv_num3).equals("2"));
    }

    @Test
    public void j42AcceptedOrdersWaitToBeHandedUp() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.nav_middle);
        RecyclerView members = list(page(home, 0), R.id.rl_collect_list);
        // Accepts the first member's orders from their row; the popup then confirms it.
        tapRow(members, 0, R.id.tv_agree);
        yes();
        waitUntil("accepted", () -> "操作成功".equals(lastToast()) && home.findViewById(R.id.tv_num_collect).getVisibility() == View.GONE);
        View out = page(home, 1);
        // The hand-up page counts 3 orders once the accepted ones join.
        waitUntil("to hand up", () -> text(out, R.id.tv_num1).equals("3"));
        // The search is scoped to the fragment area so that another `iv_search` elsewhere in the
        // window is not tapped.
        home.findViewById(R.id.id_fragment_content).findViewById(R.id.iv_search).performClick();
        assertEquals("待交单", text(next(MiddleSearchOutActivity.class), R.id.tv_title_txt));
        click(home, R.id.nav_mine);
        grid(home, "交单");
        MineExamineOutActivity examine = next(MineExamineOutActivity.class);
        RecyclerView rv = list(page(examine, 0), R.id.rl_collect_list);
        assertEquals(2, rows(rv));
        // The nick and the order count are joined to check both in one assert.
        assertEquals("张伟订单总数:2", text(rv.getChildAt(0), R.id.tv_user_nick) + text(rv.getChildAt(0), R.id.tv_num_all));
    }

    @Test
    public void j43MyTeamWithMemberDetailAndHistory() {
        HomeActivity home = mine(PHONE);
        grid(home, "我的团队");
        MineTeamActivityCopy team = next(MineTeamActivityCopy.class);
        // The header shows 1 direct member and a team total of 1266.30 once loaded.
        waitUntil("totals", () -> text(team, R.id.tv_total_num1).equals("直属人数(1)") && text(team, R.id.tv_total_money).equals("1266.30"));
        RecyclerView rv = list(team.getWindow().getDecorView(), R.id.rl);
        assertEquals("张伟", text(rv.getChildAt(0), R.id.tv_user_nick));
        // This switches the list to the whole team, which has 2 rows.
        click(team, R.id.tv_total_num2);
        waitUntil("whole team", () -> rows(rv) == 2);
        // `list` lays the list out again, since it changed after the first layout.
        String count = text(list(team.getWindow().getDecorView(), R.id.rl).getChildAt(0), R.id.tv_total_money);
        tapRow(rv, 0, R.id.tv_detail);
        MineTeamDetailNewActivity member = next(MineTeamDetailNewActivity.class);
        assertEquals("张伟", text(member, R.id.tv_user_nick));
        // Waits for the member's rows to arrive; only after that is the header total compared with
        // the team list's figure.
        list(member.getWindow().getDecorView(), R.id.rl);
        assertEquals(count, text(member, R.id.tv_total_money));
        // The team screen is still open, so its title-bar button opens the history screen.
        click(team, R.id.tv_right_text);
        MineTeamHistoryActivity history = next(MineTeamHistoryActivity.class);
        // Confirms the picker at the month it shows.
        pick(history.findViewById(R.id.ll_date_start), false);
        waitUntil("history", () -> text(history, R.id.tv_num_total).equals("1"));
    }

    @Test
    public void j44PersonalAndTeamPerformance() {
        HomeActivity home = mine(PHONE);
        click(home, R.id.ll_out_person);
        MineAchievePersonActivity person = next(MineAchievePersonActivity.class);
        assertEquals("1108.40/1000.00", text(person, R.id.tv_out_team));
        RecyclerView rv = list(person.getWindow().getDecorView(), R.id.rl);
        // Rows are expected with 李娜 first, then 张伟.
        assertEquals("李娜张伟", text(rv.getChildAt(0), R.id.tv_user_nick) + text(rv.getChildAt(1), R.id.tv_user_nick));
        tapRow(rv, 1, R.id.tv_detail);
        MineAchievePersonDetailActivity detail = next(MineAchievePersonDetailActivity.class);
        assertEquals("张伟", text(detail, R.id.tv_user_nick));
        // "3" is the buyer id matched against the orders table's `userId`.
        today(detail, "3");
        click(person, R.id.tv_right_text);
        MineAchievePersonHistoryActivity history = next(MineAchievePersonHistoryActivity.class);
        String month = text(person, R.id.tv_search_month);
        // `substring(3, length - 1)` drops the first three characters and the last one. For
        // example, 本月(12.50) gives 12.50.
        waitUntil("history", () -> text(history, R.id.tv_total).equals("总业绩:" + month.substring(3, month.length() - 1)));
        // The home screen remains open underneath, so its team entry can be tapped directly.
        click(home, R.id.ll_out_team);
        MineAchieveTeamActivity team = next(MineAchieveTeamActivity.class);
        assertEquals("1266.30/5000.00", text(team, R.id.tv_out_team));
        RecyclerView rt = list(team.getWindow().getDecorView(), R.id.rl);
        assertEquals(3, rows(rt));
        // Opens the third team row's detail.
        tapRow(rt, 2, R.id.tv_detail);
        MineAchieveTeamDetailActivity member = next(MineAchieveTeamDetailActivity.class);
        assertEquals("陈晨", text(member, R.id.tv_user_nick));
        // "5" is the buyer id matched against the orders table's `userId`.
        today(member, "5");
    }

    @Test
    public void j45SettlementAgreedMovesToRecords() {
        // Logs in as a different account, whose Mine screen has the settlement entry.
        HomeActivity home = mine("13800000001");
        click(home, R.id.ll_withdraw);
        MineIncomeActivity income = next(MineIncomeActivity.class);
        // The pager must have all 3 pages before page 0 is read.
        waitUntil("tabs", () -> ((ViewPager) income.findViewById(R.id.vp)).getAdapter().getCount() == 3);
        View apply = page(income, 0);
        RecyclerView rv = list(apply, R.id.rl);
        assertEquals("李娜总额:12.80", text(rv.getChildAt(0), R.id.tv_user_nick) + text(rv.getChildAt(0), R.id.tv_total_money));
        tapRow(rv, 0, R.id.tv_agree);
        yes();
        // Agreeing removes the request, leaving the apply page empty.
        waitUntil("agreed", () -> "操作成功".equals(lastToast()) && rows(rv) == 0);
        RecyclerView future = list(page(income, 1), R.id.rl);
        assertEquals("李娜总额:17.70", text(future.getChildAt(0), R.id.tv_user_nick) + text(future.getChildAt(0), R.id.tv_total_money));
        RecyclerView records = list(page(income, 2), R.id.rl);
        assertEquals("李娜总额:22.60", text(records.getChildAt(0), R.id.tv_user_nick) + text(records.getChildAt(0), R.id.tv_total_money));
        // A `childId` of 0 taps the whole row, not one of its buttons.
        tapRow(records, 0, 0);
        MineIncomeRecordDetailActivity detail = next(MineIncomeRecordDetailActivity.class);
        assertEquals(2, rows(list(detail.getWindow().getDecorView(), R.id.rl)));
    }

    @Test
    public void j46WithdrawOneLineThenBalanceFrozenAndRecords() {
        HomeActivity home = mine(PHONE);
        // The Mine tab's balance is checked before any withdrawal.
        assertEquals("9.80", text(home, R.id.tv_income_account));
        click(home, R.id.ll_income_account);
        MineIncomeAccountActivity account = next(MineIncomeAccountActivity.class);
        waitUntil("balance", () -> text(account, R.id.tv_money_total).equals("9.80"));
        RecyclerView rv = list(page(account, 0), R.id.rl);
        tapRow(rv, 0, R.id.tv_detail);
        MineIncomeAccountDetailActivity detail = next(MineIncomeAccountDetailActivity.class);
        // Submits the first line of the detail list for withdrawal.
        tapRow(list(detail.getWindow().getDecorView(), R.id.rl), 0, R.id.tv_submit);
        yes();
        // After the confirmation, the detail screen closes, the balance falls to 0.00, and the
        // first page's list empties.
        waitUntil("withdrawn", () -> detail.isFinishing() && text(account, R.id.tv_money_total).equals("0.00") && rows(rv) == 0);
        View frozen = page(account, 1);
        RecyclerView rf = list(frozen, R.id.rl);
        assertEquals(2, rows(rf));
        assertTrue(row(rf, 0).contains("|已完成|"));
        EditText search = frozen.findViewById(R.id.et_search);
        search.setText(text(rf.getChildAt(0), R.id.tv_user_nick));
        // Sending the search action is what starts the query; setting the text alone does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("searched", () -> rows(rf) == 1);
        // Clearing the name keeps it from narrowing the today query, which the expected count
        // below ignores.
        search.setText("");
        frozen.findViewById(R.id.tv_search_today).performClick();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Counts the distinct `fromUser` values among records with `userId` "2", a status below 2
        // and an update today. This gives one expected row per member.
        long members = server.StubServer.table("coms").stream().map(c -> (com.alibaba.fastjson.JSONObject) c)
                .filter(c -> "2".equals(c.getString("userId")) && c.getIntValue("status") < 2 && c.getString("update_at").startsWith(today))
                .map(c -> c.getString("fromUser")).distinct().count();
        // Here the range runs from today to today, unlike the performance details'
        // today-to-tomorrow.
        waitUntil("today's frozen", () -> text(frozen, R.id.tv_time).equals(today + " 至 " + today) && rows(rf) == members);
        click(account, R.id.tv_right_text);
        MineIncomeAccountNoteActivity note = next(MineIncomeAccountNoteActivity.class);
        RecyclerView rn = list(note.getWindow().getDecorView(), R.id.rl);
        assertEquals(1, rows(rn));
        // A 处理中 text marks the withdrawal just made as still being processed.
        assertTrue(row(rn, 0).contains("|处理中|"));
        assertEquals("总额:9.80", text(note, R.id.tv_total_money));
        waitUntil("dates", () -> text(note, R.id.tv_search_today).startsWith("今天("));
        click(note, R.id.tv_search_today);
        assertEquals(today + " 至 " + today, text(note, R.id.tv_time));
        // 全部 also lists the withdrawal seeded weeks ago
        click(note, R.id.tv_search_all);
        // Rows grow from 1 to 2 once the 全部 filter applies.
        waitUntil("all records", () -> rows(rn) == 2);
    }

    @Test
    public void withdrawWithZeroBalanceIsRefused() {
        HomeActivity home = mine("13800000003");
        click(home, R.id.ll_income_account);
        MineIncomeAccountActivity account = next(MineIncomeAccountActivity.class);
        click(account, R.id.tv_withdraw);
        // Read right after the tap with no wait, so the refusal must show as soon as the tap is
        // handled.
        assertEquals("账户没有可提现余额", lastToast());
    }

    @Test
    public void j47PreEarningsTodayAndPickedMonth() {
        HomeActivity home = mine(PHONE);
        click(home, R.id.ll_income_today);
        MineIncomeNewActivity earnings = next(MineIncomeNewActivity.class);
        // Page 0 lists today's pre-earnings.
        RecyclerView today = list(page(earnings, 0), R.id.rl);
        assertEquals("张伟", text(today.getChildAt(0), R.id.tv_user_nick));
        View month = page(earnings, 1);
        RecyclerView rm = list(month, R.id.rl);
        // "|x4|" must not be a whole text in the month page's first row.
        assertFalse(row(rm, 0).contains("|x4|"));
        // Picks the earliest month the picker offers.
        pick(earnings.findViewById(R.id.tv_right_text), true);
        // The earliest month has no earnings: the total reads 0.00 and the list is empty.
        waitUntil("picked month", () -> text(earnings, R.id.tv_total_money).equals("整月预收益：0.00") && rows(rm) == 0);
    }
}
