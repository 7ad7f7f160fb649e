/*
 * Builds the static More menu: it sets the title and the current version label, then routes taps
 * to the personal info screen, to three WebActivity pages whose URLs carry AdApi.buildUserParams,
 * or to AppUtil.rateApp. Nothing is loaded from the network here. The menu views are looked up as
 * locals in onViewCreated rather than kept as fields, since onClick identifies them only by id.
 */
package com.zm.tsz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zm.tsz.ChangePasswordActivity;
import com.zm.tsz.PersonInfoActivity;
import com.zm.tsz.R;
import com.zm.tsz.WebActivity;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.AppUtil;

public class MoreFg extends Fragment implements View.OnClickListener {
    public static MoreFg newInstance() {
        MoreFg fragment = new MoreFg();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MoreFg() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains the instance across configuration changes; with no state fields, the view is
        // simply rebuilt from the layout.
        setRetainInstance(true);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = (TextView) view.findViewById(R.id.title_text);
        titleView.setText("更多");
        // Tapping the title itself opens ChangePasswordActivity; this listener is separate from
        // the menu rows handled in onClick.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordActivity.launch(getActivity());
            }
        });
        ((TextView) view.findViewById(R.id.app_text)).setText("当前版本 " + AppUtil.getVersionName(getActivity()));
        View personInfoView = view.findViewById(R.id.person_info_view);
        View contactUsView = view.findViewById(R.id.contact_us_view);
        View partnershipView = view.findViewById(R.id.partnership_view);
        View brandView = view.findViewById(R.id.brand_view);
        View rateView = view.findViewById(R.id.rate_view);
        // The five rows share this fragment as listener and are dispatched by view id in onClick.
        personInfoView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
        partnershipView.setOnClickListener(this);
        brandView.setOnClickListener(this);
        rateView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_info_view:
                PersonInfoActivity.launch(getActivity());
                break;
            case R.id.contact_us_view:  //联系我们
                // The user parameters follow the question mark, so the page receives them as its
                // query string.
                String contactUsUrl = "https://app.h5.service.example/contactus.html?" + AdApi.buildUserParams(getActivity());
                WebActivity.launch(getActivity(), contactUsUrl, "联系我们");
                break;
            case R.id.partnership_view:
                String partnershipUrl = "https://app.h5.service.example/partnerships.html?" + AdApi.buildUserParams(getActivity());
                WebActivity.launch(getActivity(), partnershipUrl, "商务合作");
                break;
            case R.id.brand_view:
                String brandUrl = "https://app.h5.service.example/partners.html?" + AdApi.buildUserParams(getActivity());
                WebActivity.launch(getActivity(), brandUrl, "合作品牌");
                break;
            case R.id.rate_view:
                // Rating is handed to AppUtil.rateApp with the host activity; no page is opened
                // here.
                AppUtil.rateApp(getActivity());
                break;
        }
    }
}
