/*
 * Hosts the app's four bottom tabs, each shown as a fragment in one container. Clicks, the
 * EXTRA_INDEX of a launching or new intent, and TabChangeEvent posts all go through selectTab.
 * selectTab updates icons and labels, then calls switchFragment to hide the previous fragment and
 * add or show the next one. Fragments are tagged "home0" to "home3" so they can be found again
 * after the activity is recreated. It also offers a static profile fetch that caches the VIP flag,
 * and it needs a second back press within two seconds to exit.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;
import com.zm.tsz.event.TabChangeEvent;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.ctrl.UserPrefs;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.entry.UserInfo;
import com.zm.tsz.fragment.HomeFg;
import com.zm.tsz.fragment.MoreFg;
import com.zm.tsz.fragment.NewsFg;
import com.zm.tsz.fragment.RelativeFg;
import com.zm.tsz.versionupdate.UpdateChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing MainActivity. The index is read
     * in setListeners on creation, or in onNewIntent when an existing instance receives the
     * intent.
     */
    public static void startWithIndex(Context context, int index) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_INDEX", index);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        startWithIndex(context, 0);
    }

    /**
     * Stores only the VIP flag: isVip() equal to 1 saves true, and any other value saves false. A
     * response without user data changes nothing, and failures are ignored. The TypeToken keeps
     * the generic type, so getData yields a UserInfo.
     */
    public static void requestUserInfoDetail(final Context context) {
        AdApi.post(context, "https://api.service.example/api/?a=user&m=userInfo", new ResultCallback() {

            @Override
            public void onResult(String response) {
                Gson gson = new Gson();
                ResultData<UserInfo> content = gson.fromJson(response, new TypeToken<ResultData<UserInfo>>() {
                }.getType());
                UserInfo user = content.getData(); //个人信息
                if (user != null) {
                    UserPrefs.setVip(context, user.isVip() == 1);
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    LinearLayout homeTab;
    LinearLayout newsTab;
    LinearLayout relativeTab;
    LinearLayout moreTab;

    /**
     * switchFragment compares against this to skip re-selecting the same tab, and hides it when
     * another tab is chosen.
     */
    Fragment currentFragment;

    /**
     * Each tab fragment is created the first time its tab is selected, or taken from the fragment
     * manager when one with the matching tag survived recreation.
     */
    Fragment homeFragment;
    NewsFg newsFragment;
    RelativeFg relativeFragment;
    Fragment moreFragment;

    ImageView homeIcon;
    ImageView newsIcon;
    ImageView relativeIcon;
    ImageView moreIcon;

    TextView homeLabel;
    TextView newsLabel;
    TextView relativeLabel;
    TextView moreLabel;

    void bindViews() {
        homeIcon = (ImageView) findViewById(R.id.ic_home);
        newsIcon = (ImageView) findViewById(R.id.ic_news);
        relativeIcon = (ImageView) findViewById(R.id.ic_relative);
        moreIcon = (ImageView) findViewById(R.id.ic_more);

        homeLabel = (TextView) findViewById(R.id.tv_home);
        newsLabel = (TextView) findViewById(R.id.tv_news);
        relativeLabel = (TextView) findViewById(R.id.tv_relative);
        moreLabel = (TextView) findViewById(R.id.tv_more);

        homeTab = (LinearLayout) findViewById(R.id.tab_home);
        newsTab = (LinearLayout) findViewById(R.id.tab_news);
        relativeTab = (LinearLayout) findViewById(R.id.tab_relative);
        moreTab = (LinearLayout) findViewById(R.id.tab_more);
    }

    /**
     * Resets all four tabs to plain images and color9 text, then highlights the chosen tab in
     * text_red and shows its fragment. For example, index 2 looks up tag "home2" and reuses a
     * restored RelativeFg under that tag, or makes a new one. An index outside 0 to 3 leaves every
     * tab unhighlighted and the visible fragment unchanged.
     */
    void selectTab(int index) {
        homeIcon.setImageResource(R.drawable.ic_home);
        newsIcon.setImageResource(R.drawable.ic_news);
        relativeIcon.setImageResource(R.drawable.ic_relative);
        moreIcon.setImageResource(R.drawable.ic_more);

        homeLabel.setTextColor(getResources().getColor(R.color.color9));
        newsLabel.setTextColor(getResources().getColor(R.color.color9));
        relativeLabel.setTextColor(getResources().getColor(R.color.color9));
        moreLabel.setTextColor(getResources().getColor(R.color.color9));

        final String tagPrefix = "home";

        String tag = tagPrefix + index;
        Fragment found = getSupportFragmentManager().findFragmentByTag(tag);

        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = (found == null) ? HomeFg.newInstance() : found;
                }
                homeIcon.setImageResource(R.drawable.ic_home_selected);
                homeLabel.setTextColor(getResources().getColor(R.color.text_red));
                switchFragment(currentFragment, homeFragment, tag);
                break;

            case 1:
                if (newsFragment == null) {
                    newsFragment = (found == null) ? NewsFg.newInstance() : (NewsFg) found;
                }
                newsIcon.setImageResource(R.drawable.ic_news_selected);
                newsLabel.setTextColor(getResources().getColor(R.color.text_red));
                switchFragment(currentFragment, newsFragment, tag);
                break;

            case 2:
                if (relativeFragment == null) {
                    relativeFragment = (found == null) ? RelativeFg.newInstance() : (RelativeFg) found;
                }
                relativeIcon.setImageResource(R.drawable.ic_relative_selected);
                relativeLabel.setTextColor(getResources().getColor(R.color.text_red));
                switchFragment(currentFragment, relativeFragment, tag);
                break;

            case 3:
                if (moreFragment == null) {
                    moreFragment = (found == null) ? MoreFg.newInstance() : found;
                }
                moreIcon.setImageResource(R.drawable.ic_more_selected);
                moreLabel.setTextColor(getResources().getColor(R.color.text_red));
                switchFragment(currentFragment, moreFragment, tag);
                break;

            default:
                break;
        }
    }

    /**
     * A fragment not yet added is put into the pager container under its tag, which is how
     * selectTab and onCreate find it later. An added one is shown and gets an explicit onResume,
     * because hide and show do not rerun its lifecycle. If the transaction throws, currentFragment
     * goes back to `from`, so a later tap tries again.
     */
    public void switchFragment(Fragment from, Fragment to, String tag) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            try {
                if (!to.isAdded()) {
                    if (from != null) {
                        transaction = transaction.hide(from);
                    }

                    transaction.add(R.id.pager, to, tag).commit();
                } else {
                    if (from != null) {
                        transaction = transaction.hide(from);
                    }

                    transaction.show(to).commit();
                    to.onResume();
                }
            } catch (Exception e) {
                currentFragment = from;
                e.printStackTrace();
            }
        }
    }

    void setListeners() {
        homeTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        relativeTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);

        // The launching intent picks the first tab shown, defaulting to 0 (home).
        int index = getIntent().getIntExtra("EXTRA_INDEX", 0);
        selectTab(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the More tab's fragment, and only while it is the visible
        // tab.
        if (currentFragment != null && currentFragment instanceof MoreFg) {
            ((MoreFg) currentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Zero at start, so the first back press always shows the exit hint.
     */
    long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Presses at t and t+1500 ms exit. Presses at t and t+2500 ms show the hint again and
        // restart the window.
        if ((now - lastBackPressTime) < 2000) {
            finish();
        } else {
            lastBackPressTime = now;
            ToastUtil.show(this, "再按一次退出程序");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                selectTab(0);
                break;

            case R.id.tab_news:
                selectTab(1);
                break;

            case R.id.tab_relative:
                selectTab(2);
                break;

            case R.id.tab_more:
                selectTab(3);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager brings back the tab fragments it had added, while
        // the fragment fields here are null again. Hiding each tagged fragment keeps them from
        // overlapping until selectTab shows one, which it fetches by tag.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            for (int i = 0; i < 4; i++) {
                String tabTag = "home" + i;
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTag);
                if (fragment != null) {
                    transaction = transaction.hide(fragment);
                }
            }
            transaction.commit();
        }
        setContentView(R.layout.activity_main);
        bindViews();
        setListeners();
        // Lets TabChangeEvent posts reach onEventChangeTab; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        UpdateChecker.checkForUpdate(context, null);
    }

    @Subscribe
    public void onEventChangeTab(TabChangeEvent event) {
        selectTab(event.getIndex());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance receives a new intent, for example from startWithIndex;
        // its EXTRA_INDEX selects the tab, defaulting to home.
        int index = intent.getIntExtra("EXTRA_INDEX", 0);
        selectTab(index);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // no answer reaches the screen or its tabs after this; a retained tab loads again in onResume
        Ion.getDefault(this).cancelAll(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
