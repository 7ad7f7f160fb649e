/*
 * Shows the apprentice page: a header with total income, apprentice count and per-apprentice
 * reward, a share button, and a paged list of child entries. loadPage posts the page number with a
 * fixed size of 20 rows and fills the header from the response. It replaces the list on page 1 and
 * appends on later pages. XListView drives refresh and load-more through this fragment's listener
 * methods, and currentPage moves only when a page succeeds. Before the first response, and
 * whenever page 1 comes back empty, the list holds one placeholder ChildData of type -1.
 */
package com.zm.tsz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.R;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.AppUtil;
import com.zm.tsz.ctrl.FontUtil;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ShareHelper;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.entry.ChildData;
import com.zm.tsz.entry.RelativeData;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.list.XListView;
import com.zm.tsz.list.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RelativeFg extends Fragment implements XListViewListener {

    RelativeAdapter adapter;
    TextView allIncomeView;
    TextView prenticeCountView;
    TextView prenticeRewardView;
    XListView listView;

    View emptyView;

    /**
     * The last page loaded successfully; load-more asks for the one after it.
     */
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

    /**
     * Requests one page. The 20 sent as pageRows is also the threshold used below to detect a
     * short page.
     */
    void loadPage(final int page) {
        JsonObject js = new JsonObject();
        js.addProperty("page", page);
        js.addProperty("pageRows", 20);
        AdApi.postJson(getActivity(),
                "https://api.backend.example/api/?a=share&m=prentice", js,
                new ResultCallback() {
                    @Override
                    public void onResult(String resultJson) {
                        // Set only on success, so a failed load-more leaves currentPage unchanged
                        // and the next attempt asks for the same page. For example, after page 2,
                        // a failed request for page 3 is retried as page 3.
                        currentPage = page;
                        ResultData<RelativeData> resultData = new Gson()
                                .fromJson(
                                        resultJson,
                                        new TypeToken<ResultData<RelativeData>>() {
                                        }.getType());

                        // The income text is parsed and reformatted through AppUtil, the same path
                        // used for the initial zero value in onViewCreated.
                        allIncomeView.setText(AppUtil.formatAmount(
                                AppUtil.parseAmount(resultData
                                        .getData().getAllIncome()), 36));
                        prenticeCountView.setText(resultData.getData()
                                .getPrenticeCount());
                        prenticeRewardView.setText(resultData.getData()
                                .getPrenticeRewardPer());
                        if (page == 1) {
                            // An empty first page becomes a single type -1 placeholder row, so the
                            // adapter still has one item to show.
                            if (resultData.getData().getList().size() == 0) {
                                ArrayList<ChildData> childes = new ArrayList<>();
                                ChildData nilAd = new ChildData();
                                nilAd.setType(-1);
                                childes.add(nilAd);
                                adapter.replaceLazyList(childes);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                adapter.replaceLazyList(resultData.getData()
                                        .getList());
                            }
                        } else {
                            // Later pages are added after the rows already shown.
                            adapter.appendLazyList(resultData.getData()
                                    .getList());
                        }

                        // Passes true when fewer than 20 rows arrived: 13 rows on page 3 gives
                        // true, and a full 20 gives false.
                        listView.onLoadComplete(resultData.getData().getList()
                                .size() < 20);
                    }

                    @Override
                    public void onFailed(Exception error) {
                        // A failure reports false, the same value a full page reports.
                        listView.onLoadComplete(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that succeeded.
        loadPage(currentPage + 1);
    }

    @Override
    public void onStopLoad() {
        listView.stopLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as currentPage
        // survive the activity being recreated.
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

        header.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(getActivity(), new PlatformActionListener() {
                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.show(getActivity(), "取消分享");
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.show(getActivity(), "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtil.show(getActivity(), "分享失败");
                    }
                });
            }
        });

        // The header is attached before the adapter is set, and the list is seeded before the
        // first request goes out.
        listView.addHeaderView(header);
        // Seeds the list with the type -1 placeholder, so there is a row before loadPage(1)
        // returns.
        ArrayList<ChildData> childes = new ArrayList<>();
        ChildData nilAd = new ChildData();
        nilAd.setType(-1);
        childes.add(nilAd);
        adapter.replaceLazyList(childes);
        listView.setAdapter(adapter);

        // The header shows zero income until the first response arrives.
        allIncomeView.setText(AppUtil.formatAmount(
                AppUtil.parseAmount("0"), 36));

        loadPage(1);
    }

}
