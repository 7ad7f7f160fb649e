/*
 * Shows the user's ad placements as a paged list of AlreadyAdAdapter rows in edit mode. It shows a
 * loading indicator for the first load and an empty state that links to the main screen. loadPage
 * posts pageNo with a page size of 20, replaces the list for page 1 and appends for later pages,
 * and currentPage changes only on success. onActivityResult updates the ad id of one loaded item
 * when a returning activity reports one. onViewCreated creates the adapter and views, so it must
 * run before any loadPage call.
 */
package com.zm.tsz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.MainActivity;
import com.zm.tsz.R;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.EmptyStateHelper;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.entry.AlreadyAdData;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.list.XListView;
import com.zm.tsz.list.XListViewListener;

import java.util.ArrayList;

public class VipListFragment extends Fragment implements XListViewListener {

    XListView listView;
    AlreadyAdAdapter adapter;

    View rootView;

    View emptyView;

    /**
     * Set in onAttach when the activity implements VipActionListener; stays null otherwise.
     */
    VipActionListener host;

    int currentPage = 1;

    public VipListFragment() {
        // Required empty public constructor
    }

    public static VipListFragment newInstance() {
        VipListFragment fragment = new VipListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    void loadPage(final int page) {
        // The loading indicator and the hidden empty view apply only while nothing is shown yet,
        // so load-more and a refresh over a filled list keep the rows visible.
        if(adapter.getCount() == 0) {
            LoadingHelper.showLoading(rootView);
            emptyView.setVisibility(View.GONE);
        }

        JsonObject js = new JsonObject();
        // The page size of 20 matches the short-page check in onResult.
        js.addProperty("pageRows", "20");
        js.addProperty("pageNo", page);
        AdApi.postJson(getActivity(),
                "https://api.backend.example/api/?a=ad&m=userAdPutList", js,
                new ResultCallback() {
                    @Override
                    public void onResult(String resultJson) {
                        LoadingHelper.hideLoading(rootView);
                        ResultData<ArrayList<AlreadyAdData>> resultData = new Gson()
                                .fromJson(
                                        resultJson,
                                        new TypeToken<ResultData<ArrayList<AlreadyAdData>>>() {
                                        }.getType());
                        // Set only on success, so a failed load-more retries the same page next
                        // time.
                        currentPage = page;
                        if (page == 1) {
                            adapter.replaceLazyList(resultData.getData());

                            // An empty first page shows the empty state with its button.
                            if(resultData.getData().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            adapter.appendLazyList(resultData.getData());
                        }

                        // Passes true when the page had fewer than 20 items, e.g. 7.
                        listView.onLoadComplete(resultData.getData().size() < 20);
                    }

                    @Override
                    public void onFailed(Exception error) {
                        LoadingHelper.hideLoading(rootView);
                        listView.stopLoad();
                        // On failure the empty state appears only if no rows were loaded earlier.
                        if (adapter.getCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled. Request code 600 carries the ids
        // under RESULT_ADID and RESULT_NEWSID.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 600:
                    String adId = data.getStringExtra("RESULT_ADID");
                    String newsId = data.getStringExtra("RESULT_NEWSID");
                    ArrayList<AlreadyAdData> items = adapter.getItems();
                    boolean hasChange = false;
                    // Finds the first row whose id equals the returned news id and sets its ad id;
                    // break stops after that one match. When nothing matches, the list is left
                    // untouched.
                    for(int i = 0; i < items.size(); i++) {
                        AlreadyAdData item = items.get(i);
                        if(item.getId().equals(newsId)) {
                            item.setAdId(adId);
                            hasChange = true;
                            break;
                        }
                    }
                    if(hasChange) {
                        // Passes the edited list back through replaceLazyList, and does so only
                        // when a row changed.
                        adapter.replaceLazyList(items);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            host = (VipActionListener) activity;
        } catch (ClassCastException e) {

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (XListView) view.findViewById(R.id.vip_list);

        rootView = view;
        emptyView = view.findViewById(R.id.vip_empty);

        // The empty state gets a message, a background, a button label and a button that opens
        // MainActivity at index 1.
        EmptyStateHelper.showEmptyState(emptyView, "还未投放广告，\n快去投放！", R.drawable.button_bg1, "前 往", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.startWithIndex(getActivity(), 1);
            }
        });

        // An edit flag of true makes AlreadyAdViewHolder draw every rank badge in the plain style,
        // with no gold top three.
        adapter = new AlreadyAdAdapter(getActivity(), LayoutInflater.from(getActivity()), true);

        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        // First load; the adapter is empty at this point, so the loading indicator shows.
        loadPage(1);
    }

}
