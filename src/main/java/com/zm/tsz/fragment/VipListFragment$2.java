package com.zm.tsz.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.entry.AlreadyAdData;
import com.zm.tsz.entry.ResultData;

import java.util.ArrayList;

class VipListFragment$2 implements ResultCallback {
    final VipListFragment fragment; final int page;
    VipListFragment$2(VipListFragment fragment, int page) { this.fragment = fragment; this.page = page; }
    @Override
    public void onResult(String resultJson) {
        LoadingHelper.hideLoading(fragment.rootView);
        ResultData<ArrayList<AlreadyAdData>> resultData = new Gson()
                .fromJson(
                        resultJson,
                        new VipListFragment$2$1(this).getType());
        fragment.currentPage = page;
        if (page == 1) {
            fragment.adapter.replaceLazyList(resultData.getData());

            if(resultData.getData().size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            fragment.adapter.appendLazyList(resultData.getData());
        }

        fragment.listView.onLoadComplete(resultData.getData().size() < 20);
    }

    @Override
    public void onFailed(Exception error) {
        LoadingHelper.hideLoading(fragment.rootView);
        fragment.listView.stopLoad();
        if (fragment.adapter.getCount() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
