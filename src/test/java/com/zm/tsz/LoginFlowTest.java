/*
 * Drives the app from its launcher through the guide pager, phone and WeChat login and the
 * password-reset screens under Robolectric, against a backend started before each test. The
 * helpers build on each other: launch follows the launcher to the screen it opens, swipe drags the
 * guide's pager, login combines the two to reach the login screen, and loginAs fills and submits
 * the form. reachesMain then checks the stored session and the screen that comes next. Tests check
 * the started-activity queue with peek before moving on with TestSupport.follow.
 */
package com.zm.tsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.zm.tsz.ctrl.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

// Issue 6: guide, phone and WeChat login, forgotten password, from the launcher as a new user.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginFlowTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /**
     * Builds the launcher through its full lifecycle and follows it to the screen it starts. The
     * first call shows the guide and a later call shows login, as firstRunShowsTheGuide checks.
     */
    static Activity launch() {
        return TestSupport.follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    /**
     * Waits for login to start its next activity, then checks that login is finishing, the session
     * is stored, and the next screen is MainActivity.
     */
    static void reachesMain(LoginActivity login) {
        startedNext(login);
        assertTrue(login.isFinishing() && UserPrefs.isLoggedIn(login));
        assertTrue(TestSupport.follow(login) instanceof MainActivity);
    }

    /** A drag right of 305 px, with moves, on the guide's page {@code page}, as a finger makes it. */
    static void swipe(Activity guide, int page) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Jumps to the page without animation, then idles the main looper so the pager has settled
        // before the drag begins.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // Sends ten moves, at x = 40, 70, … 310, with event times x/4 ms after the down event. The
        // pager therefore sees a steady drag instead of one jump from 10 to 315.
        for (int x = 40; x < 315; x += 30) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 4, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 315, 200, 0));
    }

    LoginActivity login() {
        Activity guide = launch();
        // A swipe on the page at index 2 opens login; swipeOnThirdGuidePageOpensLogin shows that
        // index 1 does not.
        swipe(guide, 2);
        return TestSupport.follow(guide);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void startedNext(Activity a) {
        // The backend answers asynchronously, so this polls until an activity start is queued
        // instead of checking at once.
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    static void loginAs(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void firstRunShowsTheGuide() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        TestSupport.screenshot(guide, "guide");
        // A second launch goes straight to login, so the guide appears only on the first run.
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void swipeOnThirdGuidePageOpensLogin() throws Exception {
        Activity guide = launch();
        swipe(guide, 1);
        // A swipe on index 1 starts nothing.
        assertNull(shadowOf(guide).peekNextStartedActivity());
        swipe(guide, 2);
        LoginActivity login = TestSupport.follow(guide);
        TestSupport.screenshot(login, "login");
    }

    @Test
    public void phoneLoginReachesMainScreen() {
        LoginActivity login = login();
        loginAs(login, "13800000002", "654321");
        reachesMain(login);
        assertEquals("10002", UserPrefs.getUserId(login));
        assertEquals("tk10002b", UserPrefs.getUserToken(login));
        assertEquals("R10002", UserPrefs.getRecommendId(login));
    }

    @Test
    public void wechatLoginReachesMainScreen() {
        LoginActivity login = login();
        login.findViewById(R.id.btn_wechat_login).performClick();
        reachesMain(login);
        // The recommend id is the user id with "R" in front, whatever id the WeChat login returns.
        assertEquals("R" + UserPrefs.getUserId(login), UserPrefs.getRecommendId(login));
    }

    @Test
    public void forgottenPasswordIsResetThenLoginWorks() throws Exception {
        LoginActivity login = login();
        // The phone is typed before the forgot-password screen opens. The code entered later is
        // the backend's code for this same number.
        type(login, R.id.et_phone, "13800000003");
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = TestSupport.follow(login);
        TextView send = (TextView) forget.findViewById(R.id.tv_send_code);
        send.performClick();
        TestSupport.toast("验证码已发送");
        // The resend countdown starts at 59 s. Idling the paused main looper for 3 s brings it to
        // 56 s, one tick per second of looper time.
        assertEquals("重发 59s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重发 56s", send.getText().toString());
        TestSupport.screenshot(forget, "forget_pwd");
        // Reads the code the backend issued for this phone, so the test needs no fixed code.
        type(forget, R.id.et_valfication_code, BackendServer.verifyCode("13800000003"));
        forget.findViewById(R.id.btn_submit).performClick();
        startedNext(forget);
        ResetPasswordActivity reset = TestSupport.follow(forget);
        type(reset, R.id.et_new_pwd, "abcdef");
        // The confirmation differs only in its last letter, which the submit refuses with a toast.
        type(reset, R.id.et_confirm_pwd, "abcdeg");
        reset.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_confirm_pwd, "abcdef");
        TestSupport.screenshot(reset, "reset_pwd");
        reset.findViewById(R.id.btn_submit).performClick();
        startedNext(reset);
        assertTrue(reset.isFinishing());
        // After the reset the flow returns to a fresh login screen, where the new password has to
        // work.
        LoginActivity again = TestSupport.follow(reset);
        loginAs(again, "13800000003", "abcdef");
        reachesMain(again);
        assertEquals("10003", UserPrefs.getUserId(again));
    }

    @Test
    public void emptyAndWrongFormatPhoneAreRefused() {
        LoginActivity login = login();
        loginAs(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one fewer than the eleven-digit numbers used elsewhere, brings up the format
        // toast.
        loginAs(login, "1380000000", "123456");
        assertEquals("错误的手机格式，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing() && !UserPrefs.isLoggedIn(login));
    }

    @Test
    public void wrongPasswordToastsServerMessage() {
        LoginActivity login = login();
        loginAs(login, "13800000001", "000000");
        TestSupport.toast("密码错误");
        assertTrue(!login.isFinishing() && !UserPrefs.isLoggedIn(login));
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = login();
        type(login, R.id.et_phone, "13800000001");
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = TestSupport.follow(login);
        forget.findViewById(R.id.tv_send_code).performClick();
        TestSupport.toast("验证码已发送");
        String code = BackendServer.verifyCode("13800000001");
        // Picks whichever of two fixed codes differs from the real one, so the code is wrong
        // whatever the backend issued.
        type(forget, R.id.et_valfication_code, code.equals("111111") ? "222222" : "111111");
        forget.findViewById(R.id.btn_submit).performClick();
        TestSupport.toast("验证码错误");
        assertNull(shadowOf(forget).peekNextStartedActivity());
    }
}
