/*
 * Exercises MainActivity's tabs and their entries under Robolectric, against a backend started
 * before each test. start logs in a known user and waits until the home tab shows income before
 * any assertion. The helpers share the controller and main fields. click presses a view in the
 * current fragment, or else in the activity, then idles the looper. next takes the next started
 * intent, and rows counts a list's data rows. tearDown destroys the screen so its EventBus
 * registration does not carry into the next test.
 */
package com.zm.tsz;

import static com.zm.tsz.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zm.tsz.ctrl.PtrClassicCustomHeader;
import com.zm.tsz.event.TabChangeEvent;
import com.zm.tsz.fragment.MoreFg;
import com.zm.tsz.fragment.NewsFg;
import com.zm.tsz.fragment.RelativeFg;
import com.zm.tsz.list.XListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest {
    /**
     * tearDown and the tests use these to drive the lifecycle. They stay null in tests that never
     * build the screen.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Skips screens that a test has already destroyed itself.
        if (main != null && !main.isDestroyed()) {
            TestSupport.settle();
            controller.pause().stop().destroy(); // leaves no stale subscriber in EventBus's default bus
        }
    }

    void start(String userId, String token) {
        Context ctx = RuntimeEnvironment.getApplication();
        TestSupport.loginAs(ctx, userId, token);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The first answer arriving on home marks the screen as loaded; every test that calls
        // start begins from that point.
        await(() -> text(main.currentFragment, R.id.all_income_text).length() > 0);
    }

    String text(Fragment fg, int id) {
        return ((TextView) fg.getView().findViewById(id)).getText().toString();
    }

    Fragment click(int id) {
        Fragment fg = main.currentFragment;
        (fg == null || fg.getView().findViewById(id) == null ? main.findViewById(id) : fg.getView().findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.currentFragment;
    }

    Intent next() {
        // getNextStartedActivity takes the intent off the queue, so successive calls see the
        // started intents in order.
        return shadowOf(main).getNextStartedActivity();
    }

    int rows(int listId) {
        // The list carries header and footer views, so its adapter is a HeaderViewListAdapter.
        // Counting the wrapped adapter gives the data rows only.
        return ((HeaderViewListAdapter) ((ListView) main.currentFragment.getView().findViewById(listId)).getAdapter()).getWrappedAdapter().getCount();
    }

    /** The prompt has a window of its own: a PNG of that window in target/screens/. */
    @Test
    public void tabsSwitchByClick() {
        start("10001", "tk10001a");
        assertTrue(click(R.id.tab_news) instanceof NewsFg);
        // The chosen tab's label turns text_red, while the others, such as home, show color9.
        assertEquals(main.getResources().getColor(R.color.text_red), ((TextView) main.findViewById(R.id.tv_news)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.color9), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
    }

    @Test
    public void tabsSwitchByEventWhileRegistered() {
        start("10001", "tk10001a");
        // Index 2 selects the relative tab.
        EventBus.getDefault().post(new TabChangeEvent(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof RelativeFg);
        // Destroying the screen has to unregister it from the default bus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void tabsSwitchByStartWithIndex() throws Exception {
        start("10001", "tk10001a");
        MainActivity.startWithIndex(main, 3);
        Intent intent = next();
        // The start intent targets a singleTask activity, so the existing screen receives it
        // through newIntent instead of a new screen being built. controller.newIntent replays that
        // delivery.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 selects the more tab.
        assertTrue(main.currentFragment instanceof MoreFg);
    }

    @Test
    public void backTwiceLeaves() {
        start("10001", "tk10001a");
        // The first back press only shows a toast; the second one finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBackendFigures() throws Exception {
        start("10001", "tk10001a");
        // These figures come from the backend's record for user 10001.
        assertEquals("1288.50", text(main.currentFragment, R.id.all_income_text));
        assertEquals("36.20", text(main.currentFragment, R.id.today_income_text));
        assertEquals("Lv.5", text(main.currentFragment, R.id.level_text));
        TestSupport.screenshot(main, "tab_home");
    }

    @Test
    public void homeEntriesOpenWebPagesThatCloseByBack() throws Exception {
        start("10001", "tk10001a");
        click(R.id.ranking_view);
        WebActivity web = TestSupport.follow(main);
        assertEquals("提现排行榜", ((TextView) web.findViewById(R.id.title_text)).getText());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page URL carries the user's id and token as query parameters.
        assertTrue(url, url.startsWith("https://app.h5.service.example/ranking.html?userId=10001&userToken=tk10001a"));
        TestSupport.screenshot(web, "web_page");
        web.findViewById(R.id.title_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void homeNoviceAndEventEntriesSwitchTabs() {
        start("10001", "tk10001a");
        assertTrue(click(R.id.novice_task_view) instanceof NewsFg);
        click(R.id.tab_home);
        assertTrue(click(R.id.tab_event_view) instanceof RelativeFg);
    }

    @Test
    public void vipEntryPromptsNonVip() throws Exception {
        // User 10002 is not a VIP, so the entry opens a dialog tagged "vip" instead of the manager
        // screen.
        start("10002", "tk10002b");
        Fragment home = main.currentFragment;
        click(R.id.vip_view);
        DialogFragment prompt = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("vip");
        assertTrue(prompt.getDialog().isShowing());
        TestSupport.screenshot(main, prompt.getDialog(), "vip_prompt");
        // The charge button opens the recharge page with the user id and removes the prompt.
        prompt.getDialog().findViewById(R.id.btn_charge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next().getStringExtra("EXTRA_URL").startsWith("https://h5.service.example/recharge.html?userId=10002"));
        assertFalse(prompt.isAdded());
    }

    @Test
    public void vipEntryOpensManagerForVip() {
        start("10001", "tk10001a");
        click(R.id.vip_view);
        assertEquals(VipManagerActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void newsLoadsCategoriesPagesAndArticle() throws Exception {
        start("10001", "tk10001a");
        NewsFg news = (NewsFg) click(R.id.tab_news);
        // The first page holds 20 rows. onLoadMore appends 5 more, making 25, and a pull refresh
        // reloads back to the first 20.
        await(() -> rows(R.id.list_view) == 20);
        // The category bar holds six views.
        assertEquals(6, ((ViewGroup) news.getView().findViewById(R.id.category_container)).getChildCount());
        TestSupport.screenshot(main, "tab_news");
        news.onLoadMore();
        await(() -> rows(R.id.list_view) == 25);
        ((XListView) news.getView().findViewById(R.id.list_view)).startRefresh();
        await(() -> rows(R.id.list_view) == 20);
        ListView list = (ListView) news.getView().findViewById(R.id.list_view);
        // the first three ranks are gold, the others ordinary
        assertEquals(R.drawable.bg_ordinary_gold, shadowOf(list.getChildAt(3).findViewById(R.id.rankView).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_ordinary, shadowOf(list.getChildAt(4).findViewById(R.id.rankView).getBackground()).getCreatedFromResId());
        // Tapping child 1 of the list opens article 101, with the title extra set.
        list.getChildAt(1).performClick();
        Intent article = next();
        assertEquals("101", article.getStringExtra("EXTRA_ARTICLE_ID"));
        assertEquals("文章详情", article.getStringExtra("EXTRA_TITLE"));
    }

    @Test
    public void newsMorePopupPicksEmptyCategoryThenOneWithArticles() throws Exception {
        start("10001", "tk10001a");
        NewsFg news = (NewsFg) click(R.id.tab_news);
        await(() -> rows(R.id.list_view) == 20);
        ((ViewGroup) news.getView().findViewById(R.id.category_container)).getChildAt(5).performClick();
        // The sixth category view opens a popup grid of three more categories. Picking position 2
        // chooses a category with no articles.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView();
        assertEquals(3, grid.getCount());
        grid.performItemClick(null, 2, 0);
        View empty = news.getView().findViewById(R.id.empty_view);
        // Once the empty answer arrives, the cover shows and the popup closes.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertFalse(popup.isShowing());
        assertEquals(0, rows(R.id.list_view));
        // with no network a refresh ends, and the cover's retry shows the cover again
        TestSupport.network(false);
        XListView list = (XListView) news.getView().findViewById(R.id.list_view);
        ShadowToast.reset();
        list.startRefresh();
        // The failed refresh shows one toast, and its header collapses to height 0, which shows
        // the refresh has ended.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(0, ((PtrClassicCustomHeader) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getVisibleHeight());
        // Tapping the cover retries, which fails again (the second toast), and the cover stays.
        empty.performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.VISIBLE, empty.getVisibility());
        TestSupport.network(true);
        ((ViewGroup) news.getView().findViewById(R.id.category_container)).getChildAt(0).performClick();
        // Back online, the first category reloads, hides the cover and shows 20 rows.
        await(() -> news.getView().findViewById(R.id.empty_view).getVisibility() == View.GONE);
        assertEquals(20, rows(R.id.list_view));
        TestSupport.screenshot(main, "tab_news_after_empty");
    }

    @Test
    public void relativeLoadsApprenticesAndShares() throws Exception {
        start("10001", "tk10001a");
        Fragment fg = click(R.id.tab_relative);
        // User 10001 has two apprentices.
        await(() -> rows(R.id.relative_list) == 2);
        assertEquals("2", text(fg, R.id.prenticeCount));
        // relative_empty is VISIBLE when there are apprentices; for user 10003, who has none,
        // relativeWithoutApprenticesSaysSo finds it GONE.
        assertEquals(View.VISIBLE, fg.getView().findViewById(R.id.relative_empty).getVisibility());
        TestSupport.screenshot(main, "tab_relative");
        click(R.id.share);
        // The share result arrives later, so the test polls for the toast text.
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void relativeWithoutApprenticesSaysSo() {
        start("10003", "tk10003c");
        Fragment fg = click(R.id.tab_relative);
        await(() -> "0".equals(text(fg, R.id.prenticeCount)));
        // With no apprentices the list has one data row, and the list's child 2 is the text view
        // holding the no-apprentices message.
        assertEquals(1, rows(R.id.relative_list));
        assertEquals(View.GONE, fg.getView().findViewById(R.id.relative_empty).getVisibility());
        assertTrue(((TextView) ((ListView) fg.getView().findViewById(R.id.relative_list)).getChildAt(2)).getText().toString().startsWith("还没有徒弟"));
    }

    @Test
    public void moreEntriesOpenTheirScreens() throws Exception {
        start("10001", "tk10001a");
        Fragment more = click(R.id.tab_more);
        // The more tab shows the app version.
        assertEquals("当前版本 1.0.0", text(more, R.id.app_text));
        TestSupport.screenshot(main, "tab_more");
        // title_text is looked up in the more fragment first, and its click starts
        // ChangePasswordActivity.
        click(R.id.title_text);
        assertEquals(ChangePasswordActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.person_info_view);
        assertEquals(PersonInfoActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.contact_us_view);
        assertEquals("联系我们", next().getStringExtra("EXTRA_TITLE"));
        click(R.id.rate_view);
        // Rating opens the market: link for this package.
        assertEquals("market://details?id=com.zm.tsz", next().getDataString());
    }

    /** The screen is destroyed, not finishing, while its first answers (update, home, news, apprentices) are held back. */
    @Test
    public void answersAfterDestroyDoNothing() {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "10001", "tk10001a");
        // The lock is released only after destroy, so each first answer reaches a screen that is
        // already destroyed.
        synchronized (BackendServer.class) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            click(R.id.tab_news);
            click(R.id.tab_relative);
            controller.pause().stop().destroy();
        }
        long t = System.currentTimeMillis();
        // Waits two seconds of real time for the held answers to be handled; none of them may show
        // a toast.
        await(() -> System.currentTimeMillis() > t + 2000);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedRequestShowsRetryThatReloads() throws Exception {
        start("10001", "tk10001a");
        // The network is off before the news tab loads, so its first request fails and shows the
        // retry view with a toast.
        TestSupport.network(false);
        Fragment news = click(R.id.tab_news);
        await(() -> news.getView().findViewById(R.id.retry_view).getVisibility() == View.VISIBLE);
        assertEquals("请求失败，请重试", ShadowToast.getTextOfLatestToast());
        TestSupport.network(true);
        click(R.id.retry_view);
        await(() -> rows(R.id.list_view) == 20);
    }
}
