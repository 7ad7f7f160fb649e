package com.zm.tsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.zm.tsz.ctrl.WxPayHelper;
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

// Issue 8: WeChat pay (unpaid on the stand-in; paid only by the test's own call), the email after paying, WeChat entry.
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
    public void payEndsUnpaid() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WxPayHelper.pay(from);
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        WXPayEntryActivity result = TestSupport.follow(from);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void paidLeadsToEmailAndMainScreen() throws Exception {
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class,
                com.c.a.b.g.c.testPaidIntent(app)).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        PaySuccessActivity paid = TestSupport.follow(result);
        EditText email = (EditText) paid.findViewById(R.id.et_email);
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
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home2") instanceof RelativeFg);
    }

    @Test
    public void wechatMessageOpensLauncherAndExtInfoToasts() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WechatHandlerActivity.messageIntent(
                app, WXEntryActivity.class, WechatHandlerActivity.REQ_GET_MESSAGE, null)).setup().get();
        assertTrue(TestSupport.follow(entry) instanceof LauncherActivity);

        entry = Robolectric.buildActivity(WXEntryActivity.class, WechatHandlerActivity.messageIntent(
                app, WXEntryActivity.class, WechatHandlerActivity.REQ_SHOW_MESSAGE, "articleId=101")).setup().get();
        assertEquals("articleId=101", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
