/*
 * Shows AdManageFragment in choose mode inside this screen's container. The fragment is added only
 * on a fresh start, so recreation does not stack a second copy. Results of activities started from
 * here are passed on to every attached fragment, so the fragment can reload its list after
 * AddAdActivity returns.
 */
package com.zm.tsz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.fragment.AdManageFragment;

//选择广告：投放文章的页面更换广告时，从我的广告中选一条（AdManageFragment 的选择模式）
public class ChooseAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ad);
        LoadingHelper.setTitle(this, "选择广告");
        LoadingHelper.setActivityCallback(this, new ActivityCallback() {
            @Override
            public void onClose() {
                finish();
            }
        });
        // The fragment manager restores the fragment after recreation, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.choose_ad_container, AdManageFragment.newInstance(true)).commit();
        }
    }

    // AddAdActivity 的结果交给 AdManageFragment 重新加载
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments can contain null entries, so each one is checked before the result is
        // forwarded.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
