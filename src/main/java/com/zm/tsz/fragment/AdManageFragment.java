/*
 * Shows the user's ads in a paged swipe-menu list, asking for 20 rows per request and appending
 * further pages as the list scrolls. newInstance sets one of two modes. Edit mode shows a confirm
 * button and an add-ad footer so a chosen row can be returned to the calling activity; otherwise a
 * bottom bar opens the add screen. Swiping a row left reveals edit and delete actions. The page
 * counter, the adapter and selectedPosition are shared by the load, delete and click paths, and
 * the adapter must exist before loadAds runs.
 */
package com.zm.tsz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.AddAdActivity;
import com.zm.tsz.R;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.EmptyStateHelper;
import com.zm.tsz.ctrl.JsonParser;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.entry.AdManageData;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.widget.loadmore.CustomLoadMoreFooterView;
import com.zm.tsz.widget.loadmore.LoadMoreContainer;
import com.zm.tsz.widget.loadmore.LoadMoreListViewContainer;
import com.zm.tsz.widget.loadmore.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * 我的广告的Fragment
 */

public class AdManageFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key for the mode flag; onCreate reads it back, and a missing argument leaves
     * isEditMode false.
     */
    private static final String EXTRA_ISEDITMODE = "EXTRA_ISEDITMODE";

    AdManageAdapter adapter;
    SwipeMenuListView listView;
    LoadMoreListViewContainer loadMoreContainer;
    View rootView;
    View emptyView;
    boolean isEditMode;
    /**
     * page is the last page that loaded; it only advances in onResult. So after page 1, a failed
     * request for page 2 leaves page at 1, and the next scroll asks for 2 again.
     */
    int page = 1;
    /**
     * -1 means no row is chosen. onClick checks this value against the adapter size before reading
     * an item, and a swipe delete resets it.
     */
    int selectedPosition = -1;

    public static AdManageFragment newInstance(boolean isEditMode) {
        AdManageFragment fragment = new AdManageFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_ISEDITMODE, isEditMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches one page of the user's ads, then replaces the list for page 1 or appends to it for
     * later pages.
     */
    void loadAds(final int pageNo) {
        // The full-screen loading state appears only while the list is empty, so loading more
        // pages or reloading a non-empty list keeps the current rows on screen.
        if (adapter.getCount() == 0) {
            LoadingHelper.showLoading(rootView);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        // pageRows is sent as the string "20", while the has-more check below compares against the
        // number 20; the two must change together.
        jsonObject.addProperty("pageRows", "20");
        AdApi.postJson(getActivity(), "https://api.app.example/api/?a=ad&m=userAdList", jsonObject, new ResultCallback() {
            @Override
            public void onFailed(Exception ex) {
                // Ends the load-more state with no further pages flagged; if nothing has loaded
                // yet, the empty view and the list are shown again.
                loadMoreContainer.loadMoreFinish(false, false);
                LoadingHelper.hideLoading(rootView);
                if (adapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(String response) {
                LoadingHelper.hideLoading(rootView);
                // Records the page that arrived, so the next load-more asks for pageNo + 1.
                page = pageNo;
                ResultData<ArrayList<AdManageData>> resultData = new Gson().fromJson(response, new TypeToken<ResultData<ArrayList<AdManageData>>>() {
                }.getType());
                // Page 1 replaces the adapter contents, so any loadAds(1) call, such as a reload
                // after a successful result, discards the old rows; later pages are appended.
                if (pageNo == 1) {
                    // The empty view appears only when the first page has no rows; the list is
                    // made visible either way.
                    if (resultData.getData().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    listView.setVisibility(View.VISIBLE);
                    adapter.replaceLazyList(resultData.getData());
                } else {
                    adapter.appendLazyList(resultData.getData());
                }
                // Only a full page of exactly 20 rows keeps auto load-more on. For example, 20
                // rows allows another request, while 7 rows ends paging. If the final page holds
                // exactly 20, one more request returns 0 rows and then paging stops.
                loadMoreContainer.loadMoreFinish(false, resultData.getData().size() == 20);
            }
        });
    }

    /**
     * Deletes an ad on the server. Only when the response code is 0 does it remove the row at the
     * position passed in and show a toast. A failure leaves the list unchanged with no message.
     */
    void deleteAd(String id, final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("adId", id);
        AdApi.postJsonBody(getActivity(), "https://api.app.example/api/?a=ad&m=deleteUserAd", jsonObject, new ResultCallback() {
            @Override
            public void onFailed(Exception ex) {
            }

            @Override
            public void onResult(String response) {
                ResultData resultData = JsonParser.fromJson(response, ResultData.class);
                if (resultData.getCode() == 0) {
                    adapter.removeItem(position);
                    ToastUtil.show(getActivity(), "广告删除成功");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page 1, which replaces the list rather than appending.
        if (resultCode == Activity.RESULT_OK) {
            loadAds(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Guards both the no-selection value -1 and an index past the current row count.
                // For example, selectedPosition 5 with 3 rows shows the prompt instead.
                if (selectedPosition != -1 && selectedPosition < adapter.getCount()) {
                    AdManageData adManageData = adapter.getItem(selectedPosition);
                    Intent adIntent = new Intent();
                    // The chosen ad's id, image URL and ad URL go back under these three extra
                    // keys, and the activity is then finished.
                    adIntent.putExtra("RESULT_ADID", adManageData.getId());
                    adIntent.putExtra("RESULT_ADIMG", adManageData.getImgUrl());
                    adIntent.putExtra("RESULT_ADURL", adManageData.getAdUrl());
                    getActivity().setResult(Activity.RESULT_OK, adIntent);
                    getActivity().finish();
                } else {
                    ToastUtil.show(getActivity(), "请选择对应的广告");
                }
                break;
            case R.id.bottom_container_edit:
                AddAdActivity.launch(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isEditMode stays false, giving the non-edit layout.
        if (getArguments() != null) {
            isEditMode = getArguments().getBoolean(EXTRA_ISEDITMODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        View bottomContainer = view.findViewById(R.id.bottom_container);
        View btnSure = view.findViewById(R.id.btn_finish);
        btnSure.setOnClickListener(this);
        View bottomEditContainer = view.findViewById(R.id.bottom_container_edit);

        // Only one bottom bar shows at a time: the confirm bar in edit mode, the add-ad bar
        // otherwise.
        bottomContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        bottomEditContainer.setVisibility(isEditMode ? View.GONE : View.VISIBLE);

        listView = (SwipeMenuListView) view.findViewById(R.id.listview);
        if (isEditMode) {
            // In edit mode the list also gets a footer row that opens the add screen; it is added
            // before the adapter is set at the end of this method.
            View addFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_usedad_list_footer, null);
            listView.addFooterView(addFooter);

            addFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddAdActivity.launch(getActivity());
                }
            });
        }

        emptyView = view.findViewById(R.id.empty_container);
        EmptyStateHelper.showEmptyState(emptyView, "广告空空如也，\n快去新建！", R.drawable.empty_state_head, "新建广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAdActivity.launch(getActivity());
            }
        });

        bottomEditContainer.setOnClickListener(this);

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color_linear_3)));
                openItem.setWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.recycler_view_menu_width));
                openItem.setTitle("编辑");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                deleteItem.setBackground(getResources().getDrawable(R.color.selector_btn_green_dark));
                deleteItem.setWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.recycler_view_menu_width));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(getResources().getColor(R.color.color_icon_item2));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Edit opens the add screen with this ad's id and URL.
                        AdManageData adManageData = adapter.getItem(position);
                        AddAdActivity.launchEdit(getActivity(), adManageData.getId(), adManageData.getAdUrl());
                        break;
                    case 1:
                        // Clears the selection before deleting, so the confirm button cannot
                        // return a row that is about to vanish or whose index will shift.
                        selectedPosition = -1;
                        String adId = adapter.getItem(position).getId();
                        deleteAd(adId, position);
                        break;
                }
                return true;
            }
        });
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // The adapter receives this fragment and the edit flag. It is created before loadAds,
        // which reads adapter.getCount() and would fail without it.
        adapter = new AdManageAdapter(this, LayoutInflater.from(getActivity()));
        adapter.setEdit(isEditMode);

        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.loadmore_container);
        final CustomLoadMoreFooterView footerView = new CustomLoadMoreFooterView(getActivity());
        footerView.setVisibility(View.GONE);
        // One footer view serves both as the load-more view and as its UI handler, so the
        // container drives its display.
        loadMoreContainer.setLoadMoreView(footerView);
        loadMoreContainer.setLoadMoreUIHandler(footerView);
        loadMoreContainer.setLoadMoreHandler(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Asks for the page after the last one that loaded.
                loadAds(page + 1);
            }
        });
        loadMoreContainer.setAutoLoadMore(true);
        listView.setAdapter(adapter);

        // Initial load of page 1, run only after everything it touches is set up: the adapter, the
        // empty view, the list and the load-more container.
        loadAds(1);
    }
}
