/*
 * Shows a paged news list grouped by category, with the category tabs fetched first.
 * loadCategories requests the category list and makes the first entry current; only after page 1
 * of that category loads does it draw the tabs, so the first tab is drawn highlighted.
 * currentCategoryId is the shared state: tab and popup taps change it, the list's refresh and
 * load-more callbacks read it, and loadNews drops any reply whose category no longer matches it.
 * currentPage advances only when a reply is accepted, and the page size is fixed at 20 rows.
 */
package com.zm.tsz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.R;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.CategoryPopupWindow;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.entry.NewsData;
import com.zm.tsz.entry.NewsType;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.list.XListView;
import com.zm.tsz.list.XListViewListener;

import java.util.ArrayList;

public class NewsFg extends Fragment implements View.OnClickListener, XListViewListener {
    public static NewsFg newInstance() {
        NewsFg fragment = new NewsFg();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public NewsFg() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_news, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        emptyView = view.findViewById(R.id.empty_view);
        loadingView = view.findViewById(R.id.loading_view);
        retryView = view.findViewById(R.id.retry_view);
        titleText = (TextView) view.findViewById(R.id.category_text);
        categoryContainer = (LinearLayout) view.findViewById(R.id.category_container);
        ((TextView) view.findViewById(R.id.title_text)).setText("转发取金");
        listView = (XListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.show(getActivity(), "" + position);
            }
        });
        // The list reports refresh, load-more and stop events back to this fragment through
        // XListViewListener.
        listView.setXListViewListener(this);
        listAdapter = new NewsAdapter(getActivity(), LayoutInflater.from(getActivity()), false);
        listView.setAdapter(listAdapter);

        loadCategories(view);

        // The empty view is tappable: it hides itself and reloads page 1 of the current category
        // with no callback, so a second failure goes through the empty check inside loadNews.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                loadNews(currentCategoryId, 1, null);
            }
        });
        // The retry view reruns the whole category request, because showError, which reveals it,
        // is reached only when categories could not be loaded.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                loadCategories(view);
            }
        });
    }

    ImageView moreButton;
    TextView titleText;
    View rootView, emptyView, retryView, loadingView;
    /**
     * Id of the selected category; every loadNews reply is compared with it, and tab colours are
     * matched to it through view tags.
     */
    String currentCategoryId;
    LinearLayout categoryContainer;
    XListView listView;
    NewsAdapter listAdapter;
    NewsTypeAdapter gridAdapter;
    /**
     * Last page number whose reply was accepted; onLoadMore asks for the one after it.
     */
    int currentPage;
    CategoryPopupWindow categoryPopup;

    /**
     * Failures and an empty category list both end in showError. Otherwise the first category
     * becomes current before loadNews is called, so the reply passes the category check in
     * loadNews and createCategoryView highlights that tab.
     */
    void loadCategories(final View view) {
        LoadingHelper.showLoading(view);
        AdApi.post(getActivity(), "https://api.service.example/api/?a=share&m=newsCategory", new ResultCallback() {
            @Override
            public void onFailed(Exception e) {
                showError();
            }

            @Override
            public void onResult(final String result) {
                final ResultData<ArrayList<NewsType>> data = new Gson().fromJson(result, new TypeToken<ResultData<ArrayList<NewsType>>>() {
                }.getType());
                if (data.getData().size() == 0) {
                    showError();
                } else {
                    currentCategoryId = data.getData().get(0).getCategoryId();
                    // This callback runs inside loadNews before the list is filled, so the overlay
                    // is hidden and the tabs are built first; if page 1 fails, no tabs are drawn
                    // and the empty view is shown instead.
                    loadNews(currentCategoryId, 1, new ResultCallback() {
                        @Override
                        public void onFailed(Exception e) {
                            showEmpty();
                        }

                        @Override
                        public void onResult(final String result) {
                            LoadingHelper.hideLoading(view);
                            showCategories(data.getData());
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts a JSON body with the category id, type 1, 20 rows per page and the page number. A
     * non-null callback hears the outcome first: on failure it takes the place of the empty-view
     * check, while on success the list is still filled afterwards.
     */
    void loadNews(final String categoryId, final int page, final ResultCallback callback) {
        JsonObject object = new JsonObject();
        object.addProperty("categoryId", categoryId);
        object.addProperty("type", "1");
        object.addProperty("pageRows", "20");
        object.addProperty("pageNo", page);
        AdApi.postJson(getActivity(), "https://api.service.example/api/?a=share&m=categoryDetails", object, new ResultCallback() {
            @Override
            public void onFailed(Exception e) {
                // The list's loading state is stopped on every failure; with no callback, the
                // empty view appears only when nothing is listed yet, so a failed load-more keeps
                // the rows already shown.
                listView.stopLoad();
                if (callback != null) {
                    callback.onFailed(e);
                } else if (listAdapter.getCount() == 0) {
                    showEmpty();
                }
            }

            @Override
            public void onResult(String result) {
                // Ignore responses for a category that is no longer selected
                if (categoryId.equals(currentCategoryId)) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    listView.setVisibility(View.VISIBLE);
                    ResultData<ArrayList<NewsData>> data = new Gson().fromJson(result, new TypeToken<ResultData<ArrayList<NewsData>>>() {
                    }.getType());
                    // The flag is true when fewer than the 20 requested rows arrived: 12 rows give
                    // true, a full 20 give false.
                    listView.onLoadComplete(data.getData().size() < 20);
                    // Set only for accepted replies, so a reply for a stale category cannot move
                    // the page count.
                    currentPage = page;
                    // Page 1 replaces the list contents and later pages append. An empty page 1
                    // still clears the old rows before showing the empty view, so rows from the
                    // previous category do not remain.
                    if (page == 1) {
                        if (data.getData().size() == 0) {
                            listAdapter.replaceLazyList(data.getData());
                            showEmpty();
                        } else {
                            emptyView.setVisibility(View.GONE);
                            listAdapter.replaceLazyList(data.getData());
                            listView.setAdapter(listAdapter);
                        }
                    } else {
                        listAdapter.appendLazyList(data.getData());
                    }
                }
            }
        });
    }

    /**
     * Hides the overlay, shows the retry view and also hides the separate loading view, which
     * showEmpty leaves as it is.
     */
    void showError() {
        LoadingHelper.hideLoading(rootView);
        retryView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    void showEmpty() {
        LoadingHelper.hideLoading(rootView);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the tab row from scratch. With more than five categories, the first five become
     * tabs and a more button opens a popup with the rest: 8 categories give tabs 0 to 4 and popup
     * entries 5 to 7, while exactly 5 give five tabs and no button.
     */
    void showCategories(final ArrayList<NewsType> categories) {
        categoryContainer.removeAllViews();

        if (categories.size() > 5) {
            for (int i = 0; i < 5; i++) {
                addCategoryView(createCategoryView(categories.get(i)));
            }
            moreButton = createMoreButton();
            addCategoryView(moreButton);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup and its grid are built on the first tap only and reused
                    // afterwards, holding the categories list captured when this row was built.
                    if (categoryPopup == null) {
                        final ArrayList<NewsType> moreCategories = new ArrayList<NewsType>();
                        for (int j = 5; j < categories.size(); j++) {
                            moreCategories.add(categories.get(j));
                        }
                        categoryPopup = new CategoryPopupWindow(getActivity(), titleText);
                        final GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.gv_news_type, null);
                        gridAdapter = new NewsTypeAdapter(getActivity(), LayoutInflater.from(getActivity()), currentCategoryId);

                        gridAdapter.replaceLazyList(moreCategories);
                        gridView.setAdapter(gridAdapter);

                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Resets the colour of the tab tagged with the old id; when the
                                // old selection came from the popup, no tab carries that tag and
                                // the lookup returns null.
                                TextView textView = (TextView) categoryContainer.findViewWithTag(currentCategoryId);
                                if (textView != null) {
                                    textView.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                                }
                                // currentCategoryId changes before startRefresh, so replies still
                                // in flight for the old category are discarded by loadNews.
                                currentCategoryId = moreCategories.get(position).getCategoryId();
                                categoryPopup.hidePopup();
                                listView.startRefresh();
                            }
                        });
                        categoryPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bank_bg));
                        categoryPopup.setContentView(gridView);
                    } else {
                        // On reuse the adapter is given the id that is current now, rather than
                        // the one from when the popup was first built.
                        gridAdapter.setTypeId(currentCategoryId);
                    }
                    categoryPopup.showPopup();
                }
            });
        } else {
            for (int i = 0; i < categories.size(); i++) {
                addCategoryView(createCategoryView(categories.get(i)));
            }
        }
    }

    /**
     * Weight 1 with zero width splits the row equally among the children: five tabs plus the more
     * button each get a sixth of the width. The height comes from the category_width dimension.
     */
    void addCategoryView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.width = 0;
        params.height = getResources().getDimensionPixelOffset(R.dimen.category_width);
        categoryContainer.addView(view, params);
    }

    TextView createCategoryView(final NewsType type) {
        final TextView categoryView = new TextView(getActivity());
        categoryView.setGravity(Gravity.CENTER);
        categoryView.setText(type.getCategoryName());
        // The tag is the category id, so later taps can find this tab with
        // findViewWithTag(currentCategoryId).
        categoryView.setTag(type.getCategoryId());
        categoryView.setTextColor(type.getCategoryId().equals(currentCategoryId) ? getActivity().getResources().getColor(R.color.main_color) :
                getActivity().getResources().getColor(R.color.text_color));
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Un-highlights the previously selected tab before highlighting this one, so at
                // most one tab shows main_color.
                TextView textView = (TextView) categoryContainer.findViewWithTag(currentCategoryId);
                if (textView != null) {
                    textView.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                }
                currentCategoryId = type.getCategoryId();
                categoryView.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                listView.startRefresh();
            }
        });
        return categoryView;
    }

    ImageView createMoreButton() {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.more_button);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return imageView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        loadNews(currentCategoryId, 1, null);
    }

    @Override
    public void onLoadMore() {
        // Requests currentPage + 1: once page 2 is accepted currentPage is 2, so the next call
        // asks for page 3.
        loadNews(currentCategoryId, currentPage + 1, null);
    }

    @Override
    public void onStopLoad() {
        listView.stopLoad();
    }
}
