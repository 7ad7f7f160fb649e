package com.zm.tsz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zm.tsz.R;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.FontUtil;
import com.zm.tsz.ctrl.PhoneValidator;
import com.zm.tsz.entry.ChildData;
import com.zm.tsz.list.XListView;
import com.zm.tsz.list.XListViewListener;

import java.util.ArrayList;

public class RelativeFg extends Fragment implements XListViewListener {

    RelativeAdapter adapter;
    TextView allIncomeView;
    TextView prenticeCountView;
    TextView prenticeRewardView;
    XListView listView;

    View emptyView;

    int currentPage = 1;

    public RelativeFg() {
        // Required empty public constructor
    }

    public static RelativeFg newInstance() {
        RelativeFg fragment = new RelativeFg();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    void loadPage(final int page) {
        JsonObject js = new JsonObject();
        js.addProperty("page", page);
        js.addProperty("pageRows", 20);
        AdApi.postJson(getActivity(),
                "https://api.backend.example/api/?a=share&m=prentice", js,
                new RelativeFg$2(this, page));
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(currentPage + 1);
    }

    @Override
    public void onStopLoad() {
        listView.stopLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relative, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.title)).setText("收徒");

        listView = (XListView) view.findViewById(R.id.relative_list);
        listView.setXListViewListener(this);

        adapter = new RelativeAdapter(this, getActivity());
        View header = LayoutInflater.from(getActivity()).inflate(
                R.layout.header_relative, null);
        allIncomeView = (TextView) header.findViewById(R.id.allIncome);
        allIncomeView.setTypeface(FontUtil.getTypeface(getActivity()));

        prenticeCountView = (TextView) header.findViewById(R.id.prenticeCount);
        prenticeRewardView = (TextView) header
                .findViewById(R.id.prenticeReward);
        emptyView = header.findViewById(R.id.relative_empty);

        ((TextView) header.findViewById(R.id.all_income_name)).getPaint()
                .setFakeBoldText(true);

        emptyView.setVisibility(View.GONE);

        header.findViewById(R.id.share).setOnClickListener(new RelativeFg$1(this));

        listView.addHeaderView(header);
        ArrayList<ChildData> childes = new ArrayList<>();
        ChildData nilAd = new ChildData();
        nilAd.setType(-1);
        childes.add(nilAd);
        adapter.replaceLazyList(childes);
        listView.setAdapter(adapter);

        allIncomeView.setText(PhoneValidator.formatAmount(
                PhoneValidator.parseAmount("0"), 36));

        loadPage(1);
    }

}
