/*
 * Drives the VIP ad manager in Robolectric against the local backend server, which TestSupport
 * starts and reseeds before each test, with seed user 10001 logged in. The helpers open the
 * manager through the main screen's VIP entry, wait for data rows, open swipe menus with
 * synthesized touch events, answer the gallery pick with a cache file and save the add/edit
 * screen. Saving hands that screen's result to its host by hand, because each activity is built on
 * its own. The tests cover changing a placed article's ad through the chooser, empty views with no
 * network, paging on scroll, deleting by swipe (one delete failing), and adding and editing an ad.
 */
package com.zm.tsz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.PtrClassicCustomHeader;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.UserPrefs;
import com.zm.tsz.entry.AdManageData;
import com.zm.tsz.entry.AlreadyAdData;
import com.zm.tsz.list.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

// Issues 8 and 13: VIP ad management (placed ads, my ads, add/edit/delete, changing a placed article's ad).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipAdsTest {
    /**
     * A bare activity used only as a Context: for the preferences, for the cache directory and for
     * AdApi calls made outside any screen.
     */
    Activity main;
    /**
     * The picture handed back as the gallery's pick and uploaded with each saved ad; addAndEditAd
     * renames it away for a while to make one upload fail.
     */
    File image;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        main = Robolectric.buildActivity(Activity.class).get();
        // Runs before any screen is built, so every request the screens send carries this user's
        // id and token.
        TestSupport.loginAs(main, "10001", "tk10001a");
        image = new File(main.getCacheDir(), "pick.png");
        // The source path is relative to the working directory, so the tests must run from the
        // module's root.
        Files.copy(new File("src/main/res/drawable-mdpi/fangshi2.png").toPath(), image.toPath());
    }

    /** The main screen's home tab, its VIP entry, then the manager; tab 1 or 2 shown. */
    VipManagerActivity manager(int tab) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The VIP entry acts on the stored VIP flag (a user without it gets the recharge prompt,
        // as in VipPayTest), so the click waits until the main screen's answers have set it.
        TestSupport.await(() -> UserPrefs.isVip(home));
        home.findViewById(R.id.vip_view).performClick();
        VipManagerActivity vip = TestSupport.follow(home);
        // Tab 1 selects the placed-articles list; any other value selects my ads.
        vip.findViewById(tab == 1 ? R.id.tab_placed : R.id.tab_my_ads).performClick();
        // Advances the main looper's clock by a second so work posted with a delay runs before the
        // caller reads the tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return vip;
    }

    /**
     * Counts data rows only, for example getCount 5 with one refresh header and one load-more
     * footer gives 3.
     */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void rows(ListView list, int n) {
        // Also waits for at least one laid-out child, because callers go on to use getChildAt,
        // which is empty until layout has run.
        TestSupport.await(() -> rows(list) == n && list.getChildCount() > 0);
    }

    static String footer(Activity a) {
        return ((TextView) a.findViewById(R.id.loadmore_default_footer_tv)).getText().toString();
    }

    /**
     * The lambda gets a callback that sets a one-element array, since a captured local must be
     * effectively final; onFailed does nothing, so a failing request ends in await's 15 s timeout.
     */
    static void send(Consumer<ResultCallback> request) {
        boolean[] done = {false};
        request.accept(new ResultCallback() {
            public void onFailed(Exception e) {
            }

            public void onResult(String result) {
                done[0] = true;
            }
        });
        TestSupport.await(() -> done[0]);
    }

    /** Drags row {@code pos} to the left with MotionEvents, then taps the menu button it shows. */
    static void swipe(ListView list, int pos, int button) {
        // ListView keeps children only for visible rows, so the adapter position is made relative
        // to the first visible one.
        ViewGroup row = (ViewGroup) list.getChildAt(pos - list.getFirstVisiblePosition());
        int y = row.getTop() + row.getHeight() / 2, w = list.getWidth();
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px from the right edge and moves w/12 left on each of ten moves, 10
        // ms apart; with w = 480 it goes 470, 430, …, 70 and lifts at 80 after 120 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 10 - i * w / 12, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w / 6, y, 0));
        // The row's second child is its menu; a scroll equal to the menu's width means the menu is
        // fully open before a button is tapped.
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertEquals(menu.getWidth(), row.getScrollX());
        // In these tests button 0 opens the editor for the row's ad and button 1 deletes it.
        menu.getChildAt(button).performClick();
    }

    /** Waits for the image loader to show its picture in the view {@code id} (its batches wait for the clock). */
    static void picture(View root, int id) {
        ImageView v = (ImageView) root.findViewById(id);
        // Each pass advances the clock 250 ms so the loader's delayed batches run, then checks the
        // drawable's class by its simple name.
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return v.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // A further 300 ms of clock after the picture arrives, so posted work has run before the
        // caller draws or reads the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Picks the cache file as the gallery's answer (a file Uri) and types the ad's URL. */
    void fill(AddAdActivity add, String url) {
        add.findViewById(R.id.ad_image).performClick();
        // Tapping the image must start a pick for result; its intent is taken here and answered
        // with the file's Uri as if a gallery had returned it.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ((EditText) add.findViewById(R.id.et_ad_url)).setText(url);
        picture(add.getWindow().getDecorView(), R.id.ad_image);
    }

    static void save(Activity host, AddAdActivity add) {
        add.findViewById(R.id.btn_save_ad).performClick();
        // The screen finishes only after its request succeeds, so waiting for isFinishing waits
        // for the upload.
        TestSupport.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The host gets the result under the editor's own intent, the way a finished activity's
        // result would reach the one that started it.
        shadowOf(host).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    @Test
    public void placedArticleChangesItsAdThroughTheChooser() throws Exception {
        VipManagerActivity vip = manager(1);
        ListView list = (ListView) vip.findViewById(R.id.vip_list);
        // The seed gives this user three placed articles; the last child is the footer, whose text
        // must be the no-more string.
        rows(list, 3);
        TextView last = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals(vip.getString(R.string.load_more_no_more), last.getText().toString());
        TestSupport.screenshot(vip, "vip_placed_ads");

        // Child 0 is the list's header, so child 1 is the first placed article (adapter position
        // 1), which opens with request code 600.
        list.getChildAt(1).performClick();
        // peek leaves the start in place, so follow can still consume it on the next line.
        assertEquals(600, shadowOf(vip).peekNextStartedActivityForResult().requestCode);
        WebActivity article = TestSupport.follow(vip);
        assertEquals("101", article.getIntent().getStringExtra("EXTRA_ARTICLE_ID"));
        TestSupport.screenshot(article, "vip_article");
        article.findViewById(R.id.title_right).performClick();
        ChooseAdActivity chooser = TestSupport.follow(article);
        ListView ads = (ListView) chooser.findViewById(R.id.listview);
        // The chooser lists the seed's two ads; the child after them (child 2) opens the add
        // screen.
        rows(ads, 2);
        chooser.findViewById(R.id.btn_finish).performClick();
        // Finishing with nothing checked only shows a toast, and the chooser stays open.
        assertEquals("请选择对应的广告", ShadowToast.getTextOfLatestToast());
        ads.getChildAt(2).performClick();
        AddAdActivity add = TestSupport.follow(chooser);
        fill(add, "http://shop.example/third");
        save(chooser, add);
        // The newly saved ad appears as the third row, position 2, whose check icon is then
        // tapped.
        rows(ads, 3);
        ads.getChildAt(2).findViewById(R.id.check_icon).performClick();
        TestSupport.screenshot(chooser, "vip_choose_ad");
        chooser.findViewById(R.id.btn_finish).performClick();
        assertTrue(chooser.isFinishing());
        String chosen = ((AdManageData) ads.getItemAtPosition(2)).getId();
        // The chooser's result goes to the article screen by hand; it reloads its page with the
        // chosen id as a middle query parameter, hence the "&" on both sides.
        shadowOf(article).receiveResult(chooser.getIntent(), Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        WebView page = (WebView) article.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&adId=" + chosen + "&"));

        // Relaying the article's result back to the manager must update row 1's ad id, and opening
        // the row again must pass that id as an extra.
        shadowOf(vip).receiveResult(article.getIntent(), shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
        assertEquals(chosen, ((AlreadyAdData) list.getItemAtPosition(1)).getAdId());
        list.getChildAt(1).performClick();
        // follow consumed the first start, so this reads the second article start.
        assertEquals(chosen, shadowOf(vip).getNextStartedActivity().getStringExtra("EXTRA_AD_ID"));
    }

    /** With no network both first pages fail: each list shows its empty view, and a refresh ends. */
    @Test
    public void failedFirstPagesShowEmptyViews() throws Exception {
        // Set before the manager is built, so its first requests go to a closed port.
        TestSupport.network(false);
        VipManagerActivity vip = Robolectric.buildActivity(VipManagerActivity.class).setup().get();
        // vip_empty belongs to the placed-articles list and empty_container to my ads; both must
        // show after their first pages fail.
        TestSupport.await(() -> vip.findViewById(R.id.vip_empty).getVisibility() == View.VISIBLE
                && vip.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        TestSupport.screenshot(vip, "vip_no_network");
        XListView placed = (XListView) vip.findViewById(R.id.vip_list);
        // Cleared so that the count below sees only the toast of the failed refresh.
        ShadowToast.reset();
        placed.startRefresh();
        TestSupport.await(() -> ShadowToast.shownToastCount() == 1);
        // Adapter position 0 is the pull header; a visible height of 0 means the refresh ended and
        // the header collapsed.
        assertEquals(0, ((PtrClassicCustomHeader) ((HeaderViewListAdapter) placed.getAdapter()).getView(0, null, placed)).getVisibleHeight());
    }

    @Test
    public void myAdsPageOnScroll() {
        // Nineteen ads plus the seed's two make 21, so the first page fills 20 rows and one more
        // comes on the next page.
        for (int i = 0; i < 19; i++) {
            // Declared inside the loop so the lambda captures an effectively final value for each
            // request.
            String url = "http://shop.example/" + i;
            send(c -> AdApi.addAd(main, url, image.getPath(), c));
        }
        VipManagerActivity vip = manager(2);
        ListView list = (ListView) vip.findViewById(R.id.listview);
        rows(list, 20);
        // Scrolling to the end must fetch the second page, which holds the last row and makes the
        // footer read no-more.
        list.setSelection(20);
        rows(list, 21);
        assertEquals(vip.getString(R.string.load_more_no_more), footer(vip));
    }

    @Test
    public void swipeDeletesAndFailedDeleteKeepsRow() throws Exception {
        VipManagerActivity vip = manager(2);
        ListView list = (ListView) vip.findViewById(R.id.listview);
        rows(list, 2);
        assertEquals(vip.getString(R.string.load_more_no_more), footer(vip));
        // Waits for the second row's picture only so the screenshot shows it.
        picture(list.getChildAt(1), R.id.ad_pic);
        TestSupport.screenshot(vip, "vip_my_ads");

        JsonObject gone = new JsonObject();
        gone.addProperty("adId", "502");
        // Ad 502 is deleted straight on the server, so the app's delete of the same row below must
        // fail.
        send(c -> AdApi.postJsonBody(main, "https://api.app.example/api/?a=ad&m=deleteUserAd", gone, c));
        swipe(list, 1, 1);
        long t = System.currentTimeMillis();
        // Half a second of wall time, idling the looper all the while, so a wrongly removed row
        // would have time to disappear.
        TestSupport.await(() -> System.currentTimeMillis() > t + 500);
        assertEquals(2, rows(list));

        // Ad 501, in row 0, still exists on the server, so this delete succeeds and shows its
        // toast.
        swipe(list, 0, 1);
        TestSupport.toast("广告删除成功");
        assertEquals(1, rows(list));
        // The row of ad 502 stays, since its failed delete must not remove it from the list.
        assertEquals("502", ((AdManageData) list.getItemAtPosition(0)).getId());
    }

    @Test
    public void addAndEditAd() throws Exception {
        VipManagerActivity vip = manager(2);
        ListView list = (ListView) vip.findViewById(R.id.listview);
        rows(list, 2);
        vip.findViewById(R.id.bottom_container_edit).performClick();
        AddAdActivity add = TestSupport.follow(vip);
        // Checking a form whose link and picture are both empty must show the missing-link toast,
        // so the link is checked before the picture.
        add.findViewById(R.id.btn_save_ad).performClick();
        assertEquals("请输入广告链接", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_ad_url)).setText("http://shop.example/new");
        add.findViewById(R.id.btn_save_ad).performClick();
        assertEquals("请选择广告图片", ShadowToast.getTextOfLatestToast());
        fill(add, "http://shop.example/new");
        TestSupport.screenshot(add, "vip_add_ad");
        File moved = new File(image.getPath() + ".gone");
        // With the picked file moved away the upload cannot read it, so this save must show the
        // failure toast and keep the screen open.
        assertTrue(image.renameTo(moved));
        add.findViewById(R.id.btn_save_ad).performClick();
        TestSupport.toast("请求失败，请重试");
        assertTrue(moved.renameTo(image));
        // The file is back in place, so the same screen now saves.
        save(vip, add);
        rows(list, 3);
        picture(list.getChildAt(2), R.id.ad_pic);
        AdManageData added = (AdManageData) list.getItemAtPosition(2);
        assertEquals("http://shop.example/new", added.getAdUrl());
        // Fetching the stored image URL goes through the JVM proxy to the backend; its bytes must
        // equal the picked file's.
        try (InputStream in = new URL(added.getImgUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }

        // Button 0 on row 0 edits ad 501, so the editor opens with that id and the ad's current
        // link filled in.
        swipe(list, 0, 0);
        AddAdActivity edit = TestSupport.follow(vip);
        assertEquals("501", edit.getIntent().getStringExtra("EXTRA_AD_ID"));
        assertEquals("http://shop.example/daming", ((EditText) edit.findViewById(R.id.et_ad_url)).getText().toString());
        fill(edit, "http://shop.example/edited");
        save(vip, edit);
        // The edited link shows in row 0 only once the list has reloaded, hence the wait.
        TestSupport.await(() -> "http://shop.example/edited".equals(((AdManageData) list.getItemAtPosition(0)).getAdUrl()));
    }
}
