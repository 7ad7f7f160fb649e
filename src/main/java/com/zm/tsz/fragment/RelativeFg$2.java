package com.zm.tsz.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.zm.tsz.ctrl.PhoneValidator;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.entry.ChildData;
import com.zm.tsz.entry.RelativeData;
import com.zm.tsz.entry.ResultData;

import java.util.ArrayList;

class RelativeFg$2 implements ResultCallback {
    final RelativeFg fragment; final int page;
    RelativeFg$2(RelativeFg fragment, int page) { this.fragment = fragment; this.page = page; }
    @Override
    public void onResult(String resultJson) {
        fragment.currentPage = page;
        ResultData<RelativeData> resultData = new Gson()
                .fromJson(
                        resultJson,
                        new RelativeFg$2$1(this).getType());

        fragment.allIncomeView.setText(PhoneValidator.formatAmount(
                PhoneValidator.parseAmount(resultData
                        .getData().getAllIncome()), 36));
        fragment.prenticeCountView.setText(resultData.getData()
                .getPrenticeCount());
        fragment.prenticeRewardView.setText(resultData.getData()
                .getPrenticeRewardPer());
        if (page == 1) {
            if (resultData.getData().getList().size() == 0) {
                ArrayList<ChildData> childes = new ArrayList<>();
                ChildData nilAd = new ChildData();
                nilAd.setType(-1);
                childes.add(nilAd);
                fragment.adapter.replaceLazyList(childes);
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.adapter.replaceLazyList(resultData.getData()
                        .getList());
            }
        } else {
            fragment.adapter.appendLazyList(resultData.getData()
                    .getList());
        }

        fragment.listView.onLoadComplete(resultData.getData().getList()
                .size() < 20);
    }

    @Override
    public void onFailed(Exception error) {
        fragment.listView.onLoadComplete(false);
    }
}
