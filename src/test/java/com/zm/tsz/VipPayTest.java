/*
 * Covers WeChat payment and entry screens with the local backend, logged in as seed user 10001
 * unless a test switches. The recharge test calls the recharge page's script bridge by hand and
 * follows each started activity; the server leaves the order unpaid, so the pay result screen
 * reports a cancel and opens nothing. The paid path starts from an intent built for the test and
 * goes through the email form to the main screen; the last test feeds the entry screen the two
 * message kinds.
 */
package com.zm.tsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.zm.tsz.fragment.RelativeFg;
import com.zm.tsz.wxapi.WXEntryActivity;
import com.zm.tsz.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

// Issues 8 and 13: WeChat pay from the recharge page's bridge (unpaid on the stand-in; paid only by the test's own
// call), the email after paying, WeChat entry.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipPayTest {
    Application app;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loginAs(app, "10001", "tk10001a");
    }

    @Test
    public void rechargePageBridgePaysAndEndsUnpaid() {
        // User 10002 has no VIP flag, so the VIP entry shows a prompt dialog tagged "vip" instead
        // of opening the manager.
        TestSupport.loginAs(app, "10002", "tk10002b");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.vip_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt lives in the current fragment's child fragment manager, not in the
        // activity's.
        DialogFragment prompt = (DialogFragment) main.currentFragment.getChildFragmentManager().findFragmentByTag("vip");
        prompt.getDialog().findViewById(R.id.btn_charge).performClick();
        WebActivity recharge = TestSupport.follow(main);
        WebView page = (WebView) recharge.findViewById(R.id.web_view);
        ((WebActivity.PayBridge) shadowOf(page).getJavascriptInterface("android")).wxPay();
        // The pay request is answered off the main thread, so the test waits for the activity it
        // starts.
        TestSupport.await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        WXPayEntryActivity result = TestSupport.follow(recharge);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void paidLeadsToEmailAndMainScreen() throws Exception {
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class,
                com.tencent.mm.sdk.openapi.WXAPIFactory.testPaidIntent(app)).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        PaySuccessActivity paid = TestSupport.follow(result);
        EditText email = (EditText) paid.findViewById(R.id.et_email);
        // An address without "@" is rejected with a toast, and nothing is started.
        email.setText("daming.mail.example");
        paid.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paid).getNextStartedActivity());

        email.setText("daming@new.example");
        TestSupport.screenshot(paid, "pay_success");
        paid.findViewById(R.id.tv_submit).performClick();
        TestSupport.toast("邮箱保存成功");
        assertTrue(paid.isFinishing());
        MainActivity main = TestSupport.follow(paid);
        // After saving, the main screen is opened on the tab whose fragment is tagged "home2".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home2") instanceof RelativeFg);
    }

    @Test
    public void wechatMessageOpensLauncherAndExtInfoToasts() {
        // A get-message request opens the launcher screen.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WechatHandlerActivity.messageIntent(
                app, WXEntryActivity.class, WechatHandlerActivity.REQ_GET_MESSAGE, null)).setup().get();
        assertTrue(TestSupport.follow(entry) instanceof LauncherActivity);

        entry = Robolectric.buildActivity(WXEntryActivity.class, WechatHandlerActivity.messageIntent(
                app, WXEntryActivity.class, WechatHandlerActivity.REQ_SHOW_MESSAGE, "articleId=101")).setup().get();
        assertEquals("articleId=101", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
