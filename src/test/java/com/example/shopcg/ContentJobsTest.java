/*
 * Drives the content screens: notice lists with their detail articles, the showcase, the newbie
 * guide, about-us text and videos, the FAQ, feedback sending and listing, the material centre's
 * copy, save, share and image viewer, and the customer-service chat with its unread badge. Here
 * rows() only waits for an adapter, and row() idles the looper and lays the list out at 1080×9000
 * before each lookup, so every row is read from a fresh layout. article() joins an article
 * screen's title, time and WebView HTML into one string, so each detail screen is checked with a
 * single assertion. The tests use helpers inherited from JobTest and the stub server's seeded
 * content.
 */
package com.example.shopcg;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.activity.*;
import com.example.shopcg.fragment.ConversationFragment;
import com.example.shopcg.fragment.HomeOfficialFragment;
import com.example.shopcg.fragment.MsgSystemFragment;
import com.example.shopcg.root.MineServiceRoot;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33-J40: notices, showcase, guide, about us, FAQ, feedback, material centre, customer-service chat. */
public class ContentJobsTest extends JobTest {

    /** The list under id in root, once it holds at least n rows. */
    static RecyclerView rows(View root, int id, int n) {
        RecyclerView rv = root.findViewById(id);
        // This only waits for the items; the list is not laid out until row() is called.
        waitUntil("rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        return rv;
    }

    /** Row i of the list, laid out as on a tall screen. */
    static View row(RecyclerView rv, int i) {
        // Idling first applies pending adapter updates, such as a notifyDataSetChanged, before the
        // layout pass creates the holders.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 9000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The title, time and HTML text that an article screen shows. */
    static String article(Activity a) {
        // The HTML part is the data last passed to the WebView's loadDataWithBaseURL, as the
        // shadow records it.
        return text(a, R.id.tv_t) + "|" + text(a, R.id.tv_time) + "|" + shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
    }

    /** Taps a list row and checks the notice detail screen that opens. */
    static void opensDetail(RecyclerView rv, int i, String shown) {
        // The detail screen is expected to be the next activity started after the tap.
        tap(row(rv, i));
        assertEquals(shown, article(next(NoticeDetailActivity.class)));
    }

    /** Mine tab, then the service grid item titled title. */
    static void mineGrid(HomeActivity home, String title) {
        click(home, R.id.nav_mine);
        // The grid is awaited with at least 13 items before its titles are scanned.
        RecyclerView rv = rows(home.findViewById(R.id.id_fragment_content), R.id.rv_mine_service, 13);
        List<MineServiceRoot.DataBean> items = ((BaseQuickAdapter) rv.getAdapter()).getData();
        // The loop does not stop at a match, so every item with that title is tapped; if no title
        // matches, nothing is tapped.
        for (int i = 0; i < items.size(); i++) if (items.get(i).getTitle().equals(title)) tap(row(rv, i));
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Searches the activity's fragments and one level of their child fragments; a deeper
        // fragment is not found and the AssertionError is thrown.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Robolectric starts no service: the downloader's service runs here and answers the app's bind. */
    static void runDownloadService() {
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The service is created with its lifecycle and asked for the binder it returns on bind.
        IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
        // Registering the binder under the service's component makes the app's bindService to the
        // downloader connect to this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
    }

    @Test
    public void j33SystemNoticesFromHomeAndMessages() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_system);
        opensDetail(rows(next(HomeSystemNoticeActivity.class).getWindow().getDecorView(), R.id.rl, 3), 0, "系统升级通知|2024-05-01 10:00:00|<p>系统将于本周日凌晨升级，期间暂停服务两小时。</p>");
        // The category tab shows the messages page, which holds the system-notice list.
        click(home, R.id.nav_cate);
        View page = fragment(home, MsgSystemFragment.class).getView();
        // The third notice in this list is opened, reaching a different article than the one from
        // home.
        opensDetail(rows(page, R.id.rl, 3), 2, "新版本发布|2024-04-10 18:00:00|<p>新版本优化了收单流程。</p>");
    }

    @Test
    public void j34TeamLeaderShowcase() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_team_introduce);
        opensDetail(rows(next(HomeTeamIntroActivity.class).getWindow().getDecorView(), R.id.rl, 2), 1, "优秀团长李娜|2024-03-15 09:00:00|<p>用心服务每一位客户。</p>");
    }

    @Test
    public void j35NewbieGuideFromHomeAndMine() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_navigation);
        HomeNavigationActivity guide = next(HomeNavigationActivity.class);
        RecyclerView sections = rows(guide.getWindow().getDecorView(), R.id.rl, 2);
        // The guide has exactly two sections.
        assertEquals(2, sections.getAdapter().getItemCount());
        // The second section holds its own nested list of guide items.
        RecyclerView items = rows(row(sections, 1), R.id.rv, 2);
        tap(row(items, 1).findViewById(R.id.tv_title));
        HomeNavigationDetailActivity detail = next(HomeNavigationDetailActivity.class);
        // The article arrives after a reply, so its title marks it as loaded.
        waitUntil("article", () -> text(detail, R.id.tv_t).equals("什么是交单"));
        assertEquals("什么是交单|2024-01-13 09:00:00|<p>收单后订单自动交给上级审核。</p>", article(detail));
        mineGrid(home, "新手导航");
        // The guide entry in the Mine grid opens the same guide screen.
        next(HomeNavigationActivity.class);
    }

    @Test
    public void j36AboutUsTextAndVideos() {
        HomeActivity home = startLoggedIn(PHONE);
        // The about-us cards are on the home page fragment, with text first and videos second.
        RecyclerView cards = rows(home.findViewById(R.id.id_fragment_content), R.id.rl_about, 2);
        tap(row(cards, 0));
        opensDetail(rows(next(HomeAboutTxtActivity.class).getWindow().getDecorView(), R.id.rl, 2), 0, "公司简介|2024-01-01 09:00:00|<p>我们专注于优质农产品与日用品的分销。</p>");
        tap(row(cards, 1));
        RecyclerView videos = rows(next(HomeAboutVideoActivity.class).getWindow().getDecorView(), R.id.rl, 2);
        assertEquals("产地探访", ((TextView) row(videos, 1).findViewById(R.id.tv_title)).getText().toString());
        mineGrid(home, "关于我们");
        next(HomeAboutTxtActivity.class);
    }

    @Test
    public void j37FaqListsQuestions() {
        HomeActivity home = startLoggedIn(PHONE);
        mineGrid(home, "常见问题");
        RecyclerView rv = rows(next(MineQuestionActivity.class).getWindow().getDecorView(), R.id.rl, 3);
        assertEquals("订单被驳回怎么办？", ((TextView) row(rv, 2).findViewById(R.id.tv_title)).getText().toString());
        opensDetail(rv, 0, "如何成为核心？|2024-01-05 09:00:00|<p>直推2人且个人业绩满1000元即可申请升级。</p>");
    }

    @Test
    public void j38FeedbackSentShowsInItsList() {
        HomeActivity home = startLoggedIn(PHONE);
        mineGrid(home, "意见反馈");
        MineSuggestActivity send = next(MineSuggestActivity.class);
        type(send, R.id.et_content, "希望支持夜间模式");
        click(send, R.id.btn_submit);
        // A successful submit closes the screen.
        waitUntil("sent", send::isFinishing);
        assertEquals("提交成功", lastToast());
        mineGrid(home, "意见反馈");
        click(next(MineSuggestActivity.class), R.id.iv_right_icon);
        RecyclerView rv = rows(next(MineSuggestListActivity.class).getWindow().getDecorView(), R.id.rl, 3);
        boolean found = false;
        // The new feedback is looked for among the first three rows, without assuming its
        // position.
        for (int i = 0; i < 3; i++) found |= ((TextView) row(rv, i).findViewById(R.id.tv_content)).getText().toString().equals("希望支持夜间模式");
        assertTrue(found);
    }

    @Test
    public void j38EmptyFeedbackIsNotSent() {
        HomeActivity home = startLoggedIn(PHONE);
        mineGrid(home, "意见反馈");
        MineSuggestActivity send = next(MineSuggestActivity.class);
        click(send, R.id.btn_submit);
        assertEquals("请输入您的意见内容", lastToast());
        // The stub server's feedback table still has its two seeded rows, so nothing was stored.
        assertEquals(2, server.StubServer.table("suggests").size());
    }

    @Test
    public void j39MaterialCentreCopySaveShareAndLook() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_good_spike);
        HomeOfficialActivity centre = next(HomeOfficialActivity.class);
        // The tabs come from the server, so the count of two marks them as loaded.
        waitUntil("tabs", () -> ((android.support.design.widget.TabLayout) centre.findViewById(R.id.tab)).getTabCount() == 2);
        View page = fragment(centre, HomeOfficialFragment.class).getView();
        RecyclerView rv = rows(page, R.id.rl, 2);
        tap(row(rv, 1).findViewById(R.id.tv_copy));
        assertEquals("内容已复制，粘贴即可使用", lastToast());
        ClipboardManager clip = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("山茶油，健康好油。", clip.getPrimaryClip().getItemAt(0).getText().toString());

        tap(row(rv, 0).findViewById(R.id.tv_save));
        // Without storage permission, saving only asks for it.
        assertEquals("需要获取权限", lastToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The downloader's service must be answering binds before the second save, or the download
        // cannot start.
        runDownloadService();
        tap(row(rv, 0).findViewById(R.id.tv_save));
        // the downloader hands its callbacks to the main thread with a short delay: let the clock run
        waitUntil("saved", () -> {
            // Each poll moves the main looper's clock forward by 20 ms, so delayed callbacks come
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return "图片已保存至：/shopcg/文件夹下".equals(lastToast());
        });
        File folder = new File(Environment.getExternalStorageDirectory(), "shopcg");
        // One file per image of row 0, which has two images, as the image list below confirms.
        assertEquals(2, folder.list().length);

        tap(row(rv, 0).findViewById(R.id.iv_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // two images: only 微信好友, as the moments share takes one
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_wx_circle).getVisibility());

        // bound again, as after a refresh, a row keeps one spacing between its images
        rv.getAdapter().notifyDataSetChanged();
        RecyclerView imgs = rows(row(rv, 0), R.id.rl_img, 2);
        // After the rebind, exactly one item decoration is on the image list.
        assertEquals(1, imgs.getItemDecorationCount());
        tap(row(imgs, 1).findViewById(R.id.iv_evaluate));
        // Tapping the second image opens the viewer at position 2 of 2.
        assertEquals("2/2", text(next(MyLookImgActivity.class), R.id.tv_img_count));
    }

    @Test
    public void j40CustomerServiceChatAndBadge() {
        HomeActivity home = startLoggedIn(PHONE);
        // Mine → 待收货 → an order → 联系客服: the service's chat, empty, ready to send
        click(home, R.id.nav_mine);
        click(home, R.id.ll_mine_order_pay);
        ViewPager vp = next(OrderAllActivity.class).findViewById(R.id.vp);
        // instantiateItem hands back the fragment already shown on the current page, so its view
        // can be searched.
        View page = ((Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem())).getView();
        RecyclerView months = rows(page, R.id.rl_collect_list, 1);
        // The order's message area opens the order detail screen.
        tap(row(rows(row(months, 0), R.id.rv_order, 1), 0).findViewById(R.id.ll_good_msg));
        OrderDetailActivity order = next(OrderDetailActivity.class);
        waitUntil("order", () -> !text(order, R.id.tv_good_name).isEmpty());
        click(order, R.id.tv_service);
        ChatActivity service = next(ChatActivity.class);
        // Sending with an empty field adds nothing to the chat text.
        click(service, R.id.btn_send);
        assertEquals("", text(service, R.id.tv_content));
        for (String words : new String[]{"大米什么时候到？", "谢谢"}) {
            type(service, R.id.et_content, words);
            click(service, R.id.btn_send);
        }
        assertEquals("", text(service, R.id.et_content));
        // Each sent message appears on its own line as the sender followed by ": " and the text.
        assertEquals(PHONE + ": 大米什么时候到？\n" + PHONE + ": 谢谢", text(service, R.id.tv_content).trim());

        // A text message is built and its sender changed, so that, once imported, it stands as a
        // message from another user to this phone.
        EMMessage hello = EMMessage.createTxtSendMessage("您好，有什么可以帮您？", PHONE);
        hello.setFrom("13900000000");
        EMClient.getInstance().chatManager().importMessages(Collections.singletonList(hello));
        // The unread message shows the badge on the home screen.
        waitUntil("badge", () -> home.findViewById(R.id.tv_examine_num).getVisibility() == View.VISIBLE);
        click(home, R.id.nav_cate);
        // The conversation list fragment's view is itself a ListView, with the newest conversation
        // first.
        ListView list = (ListView) fragment(home, com.hyphenate.easeui.ui.EaseConversationListFragment.class).getView();
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("13900000000"));
        list.performItemClick(list, 0, 0);
        ChatActivity chat = next(ChatActivity.class);
        assertEquals("13900000000", text(chat, R.id.tv_title_txt));
        assertEquals(PHONE + ": 大米什么时候到？\n" + PHONE + ": 谢谢\n13900000000: 您好，有什么可以帮您？", text(chat, R.id.tv_content).trim());
        // Opening the conversation marks it read, which hides the badge.
        assertEquals(View.GONE, home.findViewById(R.id.tv_examine_num).getVisibility());
        // The chat client is a process-wide singleton, so its conversations are cleared to keep
        // them out of later tests.
        EMClient.getInstance().chatManager().getAllConversations().clear();
    }
}
