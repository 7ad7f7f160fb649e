/*
 * Hosts two pages in a ViewPager: page 0 is VipListFragment, and page 1 is AdManageFragment in
 * non-choose mode. Two tab labels are kept in step with the pages. A tab click moves the pager and
 * a page change recolors the tabs, so both routes end in showTab. Activity results are passed to
 * every attached fragment, so each one can handle the requests it expects.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.fragment.AdManageFragment;
import com.zm.tsz.fragment.VipActionListener;
import com.zm.tsz.fragment.VipListFragment;

//VIP 广告管理：已投放广告 / 我的广告
public class VipManagerActivity extends BaseActivity implements VipActionListener, View.OnClickListener {
    ViewPager pager;
    /**
     * The index matches the pager page: 0 for placed ads, 1 for my ads.
     */
    TextView[] tabs;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VipManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_manager);
        LoadingHelper.setTitle(this, "广告管理");
        LoadingHelper.setActivityCallback(this, new ActivityCallback() {
            @Override
            public void onClose() {
                finish();
            }
        });
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_placed), (TextView) findViewById(R.id.tab_my_ads)};
        pager = (ViewPager) findViewById(R.id.vip_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the page's fragment is not already in
                // the manager, so fragments restored after recreation are reused.
                return position == 0 ? VipListFragment.newInstance() : AdManageFragment.newInstance(false);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Swipes reach showTab through this listener. Tab clicks reach it too, because
        // setCurrentItem fires onPageSelected when the page changes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // The listener does not fire for the initial page, so tab 0 is highlighted directly.
        showTab(0);
    }

    void showTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets white text on the main color, and the others get the plain
            // text color on the off color.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.whiteColor : R.color.text_color));
            tabs[i].setBackgroundColor(getResources().getColor(i == index ? R.color.main_color : R.color.vip_tab_off));
        }
    }

    @Override
    public void onClick(View v) {
        // Any tab other than tab_placed selects page 1.
        pager.setCurrentItem(v.getId() == R.id.tab_placed ? 0 : 1);
    }

    // AddAdActivity 的结果（AdManageFragment 重新加载）和请求 600（VipListFragment）交给各 Fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
