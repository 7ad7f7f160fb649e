/*
 * Shows the signed-in user's home dashboard: each time the fragment resumes it posts to the home
 * endpoint, parses the reply as ResultData<UserInfo>, and fills in the avatar, the total and today
 * income labels and the level label. onViewCreated must run first, because it stores the views
 * that the network callback writes to and the rootView that the loading overlay is attached to. A
 * tap on a dashboard entry does one of three things: it posts a TabChangeEvent, it opens the VIP
 * dialog or the VIP manager depending on the stored VIP flag, or it opens a WebActivity page whose
 * URL carries AdApi.buildUserParams.
 */
package com.zm.tsz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.R;
import com.zm.tsz.VipManagerActivity;
import com.zm.tsz.WebActivity;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.AppUtil;
import com.zm.tsz.ctrl.FontUtil;
import com.zm.tsz.ctrl.ImageLoader;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.UserPrefs;
import com.zm.tsz.dialog.VipFragmentDialog;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.entry.UserInfo;
import com.zm.tsz.event.TabChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class HomeFg extends Fragment implements View.OnClickListener {
    public static HomeFg newInstance() {
        HomeFg fragment = new HomeFg();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFg() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the view fields below are
        // rebound in each onViewCreated rather than the object being rebuilt.
        setRetainInstance(true);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation, so coming back from the web, VIP or
        // other screens shows fresh income figures and VIP state.
        loadHomeData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as the anchor view passed to LoadingHelper in loadHomeData.
        rootView = view;
        ((TextView) view.findViewById(R.id.title_text)).setText(getActivity().getString(R.string.app_name));
        avatarView = (ImageView) view.findViewById(R.id.avatar_view);
        allIncomeText = (TextView) view.findViewById(R.id.all_income_text);
        todayIncomeText = (TextView) view.findViewById(R.id.today_income_text);
        todayIncomeText.setTypeface(FontUtil.getTypeface(getActivity()));
        allIncomeText.setTypeface(FontUtil.getTypeface(getActivity()));
        noviceTaskView = view.findViewById(R.id.novice_task_view);
        tabEventView = view.findViewById(R.id.tab_event_view);
        vipView = view.findViewById(R.id.vip_view);
        rankingView = view.findViewById(R.id.ranking_view);
        billingView = view.findViewById(R.id.billing_view);
        helpView = view.findViewById(R.id.help_view);
        View wexinView = view.findViewById(R.id.weixin_view);
        levelText = (TextView) view.findViewById(R.id.level_text);
        // All eight entries share this fragment as listener and are told apart by view id in
        // onClick.
        wexinView.setOnClickListener(this);
        noviceTaskView.setOnClickListener(this);
        tabEventView.setOnClickListener(this);
        vipView.setOnClickListener(this);
        rankingView.setOnClickListener(this);
        billingView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        levelText.setOnClickListener(this);
    }

    View noviceTaskView, tabEventView, vipView, rankingView, billingView, helpView, rootView;
    ImageView avatarView;
    TextView allIncomeText, todayIncomeText, levelText;

    /**
     * Shows the loading overlay on rootView, and both callbacks hide it as their first step, so it
     * comes down whether the request succeeds or fails.
     */
    void loadHomeData() {
        LoadingHelper.showLoading(rootView);
        AdApi.post(getActivity(), "https://api.service.example/api/?a=home&m=homeIndex", new ResultCallback() {
            @Override
            public void onFailed(Exception e) {
                // On failure only the overlay is removed; the labels keep whatever values the
                // previous successful load set.
                LoadingHelper.hideLoading(rootView);
            }

            @Override
            public void onResult(String result) {
                LoadingHelper.hideLoading(rootView);
                // The anonymous TypeToken subclass carries the full generic type
                // ResultData<UserInfo>, which a plain class literal would lose to erasure, so Gson
                // can build the nested UserInfo.
                UserInfo user = ((ResultData<UserInfo>) new Gson().fromJson(result, new TypeToken<ResultData<UserInfo>>() {
                }.getType())).getData();
                ImageLoader.load(getActivity(), avatarView, user.getHeadImgUrl(), R.drawable.default_head);
                allIncomeText.setText(AppUtil.toSizedText(AppUtil.formatAmount(user.getAllIncome()), 36));
                todayIncomeText.setText(AppUtil.toSizedText(AppUtil.formatAmount(user.getTodayIncome()), 36));
                // For example a rank of 3 is shown as Lv.3.
                levelText.setText("Lv." + user.getRank());
                // Stores true only when isVip() is exactly 1; the VIP branch of onClick reads this
                // stored flag, so it reflects the last successful home load.
                UserPrefs.setVip(getActivity(), user.isVip() == 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.novice_task_view:
                String noviceTaskUrl = "https://app.h5.service.example/novicetask.html?" + AdApi.buildUserParams(getActivity());
                // Posts to the default EventBus rather than navigating here; the value 1 goes into
                // TabChangeEvent for whichever subscriber handles the tab switch, and the tab
                // event entry below sends 2.
                EventBus.getDefault().post(new TabChangeEvent(1));
                break;
            case R.id.tab_event_view:
                EventBus.getDefault().post(new TabChangeEvent(2));
                break;
            case R.id.vip_view:
                // Non-VIP users get the VIP dialog, added through the child fragment manager under
                // the tag vip; VIP users go straight to VipManagerActivity.
                if (!UserPrefs.isVip(getActivity())) {
                    VipFragmentDialog vipFragmentDialog = VipFragmentDialog.newInstance();
                    vipFragmentDialog.show(getChildFragmentManager(), "vip");
                } else {
                    VipManagerActivity.launch(getActivity());
                }
                break;
            case R.id.ranking_view:
                // Each web entry appends AdApi.buildUserParams after the question mark of its page
                // URL and passes a fixed title to WebActivity.
                String rankingUrl = "https://app.h5.service.example/ranking.html?" + AdApi.buildUserParams(getActivity());
                WebActivity.launch(getActivity(), rankingUrl, "提现排行榜");
                break;
            case R.id.billing_view:
                String billingUrl = "https://app.h5.service.example/billingdetails.html?" + AdApi.buildUserParams(getActivity());
                WebActivity.launch(getActivity(), billingUrl, "赚钱记录");
                break;
            case R.id.help_view:
                String helpUrl = "https://app.h5.service.example/help.html?" + AdApi.buildUserParams(getActivity());
                WebActivity.launch(getActivity(), helpUrl, "如何赚钱");
                break;
            case R.id.weixin_view:
                String withdrawUrl = "https://app.h5.service.example/withdraw.html?" + AdApi.buildUserParams(getActivity());
                WebActivity.launch(getActivity(), withdrawUrl, "提现");
                break;
            case R.id.level_text:
                String levelUrl = "https://app.h5.service.example/level.html?" + AdApi.buildUserParams(getActivity());
                WebActivity.launch(getActivity(), levelUrl, "用户等级");
                break;
        }
    }
}
