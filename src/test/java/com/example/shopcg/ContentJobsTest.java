package com.example.shopcg;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
        waitUntil("rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        return rv;
    }

    /** Row i of the list, laid out as on a tall screen. */
    static View row(RecyclerView rv, int i) {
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

    /** Taps a list row and checks the notice detail screen that opens. */
    static void opensDetail(RecyclerView rv, int i, String title, String time) {
        tap(row(rv, i));
        NoticeDetailActivity detail = next(NoticeDetailActivity.class);
        assertEquals(title, text(detail, R.id.tv_t));
        assertEquals(time, text(detail, R.id.tv_time));
    }

    /** Mine tab, then the service grid item titled title. */
    static void mineGrid(HomeActivity home, String title) {
        click(home, R.id.nav_mine);
        RecyclerView rv = rows(home.findViewById(R.id.id_fragment_content), R.id.rv_mine_service, 13);
        List<MineServiceRoot.DataBean> items = ((BaseQuickAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) if (items.get(i).getTitle().equals(title)) tap(row(rv, i));
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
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
        IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
    }

    @Test
    public void systemNoticesFromHomeAndMessages() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_system);
        opensDetail(rows(next(HomeSystemNoticeActivity.class).getWindow().getDecorView(), R.id.rl, 3), 0, "系统升级通知", "2024-05-01 10:00:00");
        click(home, R.id.nav_cate);
        View page = fragment(home, MsgSystemFragment.class).getView();
        opensDetail(rows(page, R.id.rl, 3), 2, "新版本发布", "2024-04-10 18:00:00");
    }

    @Test
    public void teamLeaderShowcase() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_team_introduce);
        opensDetail(rows(next(HomeTeamIntroActivity.class).getWindow().getDecorView(), R.id.rl, 2), 1, "优秀团长李娜", "2024-03-15 09:00:00");
    }

    @Test
    public void newbieGuideFromHomeAndMine() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_navigation);
        HomeNavigationActivity guide = next(HomeNavigationActivity.class);
        RecyclerView sections = rows(guide.getWindow().getDecorView(), R.id.rl, 2);
        assertEquals(2, sections.getAdapter().getItemCount());
        RecyclerView items = rows(row(sections, 1), R.id.rv, 2);
        tap(row(items, 1).findViewById(R.id.tv_title));
        HomeNavigationDetailActivity detail = next(HomeNavigationDetailActivity.class);
        waitUntil("article", () -> text(detail, R.id.tv_t).equals("什么是交单"));
        assertEquals("2024-01-13 09:00:00", text(detail, R.id.tv_time));
        mineGrid(home, "新手导航");
        next(HomeNavigationActivity.class);
    }

    @Test
    public void aboutUsTextAndVideos() {
        HomeActivity home = startLoggedIn(PHONE);
        RecyclerView cards = rows(home.findViewById(R.id.id_fragment_content), R.id.rl_about, 2);
        tap(row(cards, 0));
        opensDetail(rows(next(HomeAboutTxtActivity.class).getWindow().getDecorView(), R.id.rl, 2), 0, "公司简介", "2024-01-01 09:00:00");
        tap(row(cards, 1));
        RecyclerView videos = rows(next(HomeAboutVideoActivity.class).getWindow().getDecorView(), R.id.rl, 2);
        assertEquals("产地探访", ((TextView) row(videos, 1).findViewById(R.id.tv_title)).getText().toString());
        mineGrid(home, "关于我们");
        next(HomeAboutTxtActivity.class);
    }

    @Test
    public void faqListsQuestions() {
        HomeActivity home = startLoggedIn(PHONE);
        mineGrid(home, "常见问题");
        RecyclerView rv = rows(next(MineQuestionActivity.class).getWindow().getDecorView(), R.id.rl, 3);
        assertEquals("订单被驳回怎么办？", ((TextView) row(rv, 2).findViewById(R.id.tv_title)).getText().toString());
        opensDetail(rv, 0, "如何成为核心？", "2024-01-05 09:00:00");
    }

    @Test
    public void feedbackSentShowsInItsList() {
        HomeActivity home = startLoggedIn(PHONE);
        mineGrid(home, "意见反馈");
        MineSuggestActivity send = next(MineSuggestActivity.class);
        type(send, R.id.et_content, "希望支持夜间模式");
        click(send, R.id.btn_submit);
        waitUntil("sent", send::isFinishing);
        assertEquals("提交成功", lastToast());
        mineGrid(home, "意见反馈");
        click(next(MineSuggestActivity.class), R.id.iv_right_icon);
        RecyclerView rv = rows(next(MineSuggestListActivity.class).getWindow().getDecorView(), R.id.rl, 3);
        boolean found = false;
        for (int i = 0; i < 3; i++) found |= ((TextView) row(rv, i).findViewById(R.id.tv_content)).getText().toString().equals("希望支持夜间模式");
        assertTrue(found);
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        HomeActivity home = startLoggedIn(PHONE);
        mineGrid(home, "意见反馈");
        MineSuggestActivity send = next(MineSuggestActivity.class);
        click(send, R.id.btn_submit);
        assertEquals("请输入您的意见内容", lastToast());
        assertEquals(2, server.StubServer.table("suggests").size());
    }

    @Test
    public void materialCentreCopySaveShareAndLook() {
        HomeActivity home = startLoggedIn(PHONE);
        click(home, R.id.ll_good_spike);
        HomeOfficialActivity centre = next(HomeOfficialActivity.class);
        waitUntil("tabs", () -> ((android.support.design.widget.TabLayout) centre.findViewById(R.id.tab)).getTabCount() == 2);
        View page = fragment(centre, HomeOfficialFragment.class).getView();
        RecyclerView rv = rows(page, R.id.rl, 2);
        tap(row(rv, 1).findViewById(R.id.tv_copy));
        assertEquals("内容已复制，粘贴即可使用", lastToast());
        ClipboardManager clip = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("山茶油，健康好油。", clip.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        runDownloadService();
        tap(row(rv, 0).findViewById(R.id.tv_save));
        waitUntil("saved", () -> "图片已保存至：/shopcg/文件夹下".equals(lastToast()));
        File folder = new File(Environment.getExternalStorageDirectory(), "shopcg");
        assertTrue(folder.list().length >= 2);

        tap(row(rv, 0).findViewById(R.id.iv_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView imgs = rows(row(rv, 0), R.id.rl_img, 2);
        tap(row(imgs, 1).findViewById(R.id.iv_evaluate));
        assertEquals("2/2", text(next(MyLookImgActivity.class), R.id.tv_img_count));
    }

    @Test
    public void customerServiceChat() {
        HomeActivity home = startLoggedIn(PHONE);
        EMMessage hello = EMMessage.createTxtSendMessage("您好，有什么可以帮您？", PHONE);
        hello.setFrom("13900000000");
        EMClient.getInstance().chatManager().importMessages(Collections.singletonList(hello));
        waitUntil("badge", () -> home.findViewById(R.id.tv_examine_num).getVisibility() == View.VISIBLE);
        click(home, R.id.nav_cate);
        ListView list = (ListView) fragment(home, com.hyphenate.easeui.ui.EaseConversationListFragment.class).getView();
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("13900000000"));
        list.performItemClick(list, 0, 0);
        ChatActivity chat = next(ChatActivity.class);
        assertEquals("13900000000", text(chat, R.id.tv_t));
    }
}
