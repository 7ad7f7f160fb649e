/*
 * Checks the profile and change-password screens for a logged-in user under Robolectric, against a
 * backend started before each test. Each screen is launched from a plain host activity and awaited
 * until its first data shows. Dialog fragments are found by tag after pending transactions run,
 * and submitPassword fills the shared password-style form. ask posts straight to the backend
 * through AdApi, so tests check what the backend stored and not only what the screen shows.
 */
package com.zm.tsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.entry.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

// Issue 9: the profile screen (nickname, phone binding, avatar) and the change-password screen, as a logged-in user.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * This plain activity launches the screens under test and holds the login.
     */
    Activity host;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        host = Robolectric.setupActivity(Activity.class);
        // The default login is user 10001; a test may log in as another user before opening a
        // screen.
        login("10001", "tk10001a");
    }

    void login(String id, String token) {
        TestSupport.loginAs(host, id, token);
    }

    PersonInfoActivity profile() {
        PersonInfoActivity.launch(host);
        PersonInfoActivity a = TestSupport.follow(host);
        // The nickname comes from the backend after the screen opens, so the test waits for it.
        TestSupport.await(() -> text(a, R.id.person_nick).length() > 0);
        return a;
    }

    ChangePasswordActivity passwordScreen() {
        ChangePasswordActivity.launch(host);
        ChangePasswordActivity a = TestSupport.follow(host);
        // The password form is a dialog fragment tagged "password", added after the screen starts.
        TestSupport.await(() -> dialog(a, "password") != null);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static DialogFragment dialog(FragmentActivity a, String tag) {
        // Runs pending transactions so that a dialog just shown or just dismissed is seen by the
        // lookup.
        a.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void type(DialogFragment d, int id, String text) {
        ((TextView) d.getView().findViewById(id)).setText(text);
    }

    static void click(View v) {
        v.performClick();
        // Idling after the click lets the dialogs and toasts it posts appear.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills and submits ChangePassWordFragment, asking for a real code first when code is null. */
    static void submitPassword(DialogFragment d, String phone, String code, String pwd, String confirm) {
        type(d, R.id.edt_phone, phone);
        // A null code means the form asks for a code, then reads it from the backend once the sent
        // toast shows.
        if (code == null) {
            click(d.getView().findViewById(R.id.btn_sendCode));
            TestSupport.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            code = BackendServer.verifyCode(phone);
        }
        type(d, R.id.edt_code, code);
        type(d, R.id.edt_new_pwd, pwd);
        type(d, R.id.edt_confirm_pwd, confirm);
        click(d.getView().findViewById(R.id.btn_submit));
    }

    /** The backend's answer to a.m with the json fields, sent through AdApi as the app sends it. */
    ResultData<UserInfo> ask(String am, String... fields) {
        JsonObject json = new JsonObject();
        // Fields come in name, value pairs, so the count must be even. For example, ask(x,
        // "mobile", m, "password", p) sends {"mobile": m, "password": p}.
        for (int i = 0; i < fields.length; i += 2) json.addProperty(fields[i], fields[i + 1]);
        // A one-element array lets the anonymous callback store the answer. "failed" marks a
        // failed request so the wait still ends.
        final String[] out = new String[1];
        AdApi.postJson(host, "https://api.service.example/api/?" + am, json, new ResultCallback() {
            public void onFailed(Exception e) { out[0] = "failed"; }
            public void onResult(String result) { out[0] = result; }
        });
        TestSupport.await(() -> out[0] != null);
        // Parses with the screen's own parser, so the answer is read the same way the app reads
        // it.
        return PersonInfoActivity.parseUser(out[0]);
    }

    ResultData<UserInfo> mobileLogin(String mobile, String password) {
        return ask("a=visitor&m=mobileLogin", "mobile", mobile, "password", password);
    }

    @Test
    public void nicknameChangesOnBackendAndScreen() throws Exception {
        PersonInfoActivity a = profile();
        assertEquals("王大明", text(a, R.id.person_nick));
        assertEquals("13800000001", text(a, R.id.person_phone));
        click(a.findViewById(R.id.person_nick_view));
        DialogFragment d = dialog(a, "nick");
        type(d, R.id.edit_nick, "新昵称");
        TestSupport.screenshot(a, d.getDialog(), "profile_nick_dialog");
        click(d.getView().findViewById(R.id.btn_submit_nick));
        TestSupport.await(() -> "新昵称".equals(text(a, R.id.person_nick)));
        assertNull(dialog(a, "nick"));
        // The new nickname is read back from the backend, not only from the screen.
        assertEquals("新昵称", ask("a=user&m=userInfo").getData().getNickName());
    }

    @Test
    public void emptyNicknameIsRefusedAndTheSameOneCloses() {
        PersonInfoActivity a = profile();
        click(a.findViewById(R.id.person_nick_view));
        DialogFragment d = dialog(a, "nick");
        // A nickname of spaces only counts as empty.
        type(d, R.id.edit_nick, "  ");
        click(d.getView().findViewById(R.id.btn_submit_nick));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal.
        assertTrue(d.isAdded());
        type(d, R.id.edit_nick, "王大明");
        // Submitting the unchanged nickname closes the dialog and leaves the backend value as it
        // was.
        click(d.getView().findViewById(R.id.btn_submit_nick));
        assertNull(dialog(a, "nick"));
        assertEquals("王大明", ask("a=user&m=userInfo").getData().getNickName());
    }

    @Test
    public void phoneIsBound() {
        // User 10004 has no phone bound.
        login("10004", "tk10004d");
        PersonInfoActivity a = profile();
        assertEquals("未绑定", text(a, R.id.person_phone));
        click(a.findViewById(R.id.person_phone_view));
        DialogFragment d = dialog(a, "phone");
        assertEquals("绑定", ((TextView) d.getView().findViewById(R.id.btn_submit)).getText().toString());
        // The phone dialog takes the same fields as the password form, so submitPassword fills it
        // with a fresh code.
        submitPassword(d, "13900000004", null, "abc123", "abc123");
        TestSupport.await(() -> "13900000004".equals(text(a, R.id.person_phone)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the bound phone and its new password gives back the same user.
        assertEquals("10004", mobileLogin("13900000004", "abc123").getData().getUserId());
    }

    @Test
    public void passwordChangesAndLoginTakesTheNewOne() throws Exception {
        ChangePasswordActivity a = passwordScreen();
        DialogFragment d = dialog(a, "password");
        assertEquals("13800000001", ((TextView) d.getView().findViewById(R.id.edt_phone)).getText().toString());
        TestSupport.screenshot(a, d.getDialog(), "change_password");
        submitPassword(d, "13800000001", null, "newpw1", "newpw1");
        TestSupport.await(a::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The old password now gets code 102 from the backend, while the new one logs in as 10001.
        assertEquals(102, mobileLogin("13800000001", "123456").getCode());
        assertEquals("10001", mobileLogin("13800000001", "newpw1").getData().getUserId());
    }

    @Test
    public void passwordFormIsCheckedBeforeSending() {
        ChangePasswordActivity a = passwordScreen();
        DialogFragment d = dialog(a, "password");
        // Each row holds the code, password, confirmation and expected toast: a missing code, a
        // mismatched confirmation, and a five-character password.
        String[][] cases = {{"", "abc123", "abc123", "请输入验证码"}, {"123456", "abc123", "abc124", "两次密码不一致"},
                {"123456", "abc12", "abc12", "密码个数至少为6位"}};
        for (String[] c : cases) {
            submitPassword(d, "13800000001", c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // The processing bar stays hidden, showing the form sent nothing.
            assertEquals(View.GONE, d.getView().findViewById(R.id.processing_bar).getVisibility());
        }
        // Code 0 for the old password shows that none of the cases changed it.
        assertEquals(0, mobileLogin("13800000001", "123456").getCode());
    }

    @Test
    public void avatarUploadsAndShows() throws Exception {
        PersonInfoActivity a = profile();
        click(a.findViewById(R.id.person_head_view));
        // btn_first starts the camera capture; btn_second below opens the gallery pick.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_first));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        click(a.findViewById(R.id.person_head_view));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_second));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(a.getCacheDir(), "picked.png");
        // A 16 by 16 all-green PNG is saved and returned as the gallery's pick, so any pixel read
        // back shows whether this picture was loaded.
        Bitmap green = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView head = (ImageView) a.findViewById(R.id.person_head);
        TestSupport.await(() -> {
            // the image loader's thread batches its answers with delays on the paused clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Drawable dr = head.getDrawable();
            // Pixel (2, 2) must be green, which proves the ImageView holds the picked bitmap and
            // not a placeholder.
            return dr instanceof BitmapDrawable && ((BitmapDrawable) dr).getBitmap().getPixel(2, 2) == Color.GREEN;
        });
        // The backend stored the upload under a file name ending in head10001_1.jpg.
        assertTrue(ask("a=user&m=userInfo").getData().getHeadImgUrl().endsWith("/files/head10001_1.jpg"));
        TestSupport.screenshot(a, "profile");
    }
}
