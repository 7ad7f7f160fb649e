/*
 * Hosts the password dialog as a whole screen. It fetches the current user, shows
 * ChangePassWordFragment for that user's mobile number, and finishes when the dialog's fragment is
 * destroyed. The fragment callback is registered before the request is sent. A recreated activity
 * skips the request because the fragment manager brings the dialog back itself.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.dialog.ChangePassWordFragment;

public class ChangePasswordActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        LoadingHelper.setTitle(this, "修改密码");
        LoadingHelper.setActivityCallback(this, new ActivityCallback() {
            @Override
            public void onClose() {
                finish();
            }
        });
        // the screen closes with its dialog
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // A rotation also destroys fragments, so skipping that case keeps the screen open
                // while the dialog is recreated.
                if (!isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        // After recreation the restored dialog is already present, so no second request is made.
        if (savedInstanceState != null) {
            return;
        }
        AdApi.post(this, "https://api.service.example/api/?a=user&m=userInfo", new ResultCallback() {
            @Override
            public void onResult(String result) {
                // The answer may arrive after the user has closed the screen, and in that case no
                // dialog is shown.
                if (!isFinishing()) {
                    ChangePassWordFragment.newInstance(PersonInfoActivity.parseUser(result).getData().getMobile(), false)
                            .show(getSupportFragmentManager(), "password");
                }
            }

            // A failed request shows nothing and leaves the empty screen open until the user
            // closes it.
            @Override
            public void onFailed(Exception e) {
            }
        });
    }
}
