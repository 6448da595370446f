/*
 * Runs a search screen with three parts: a title bar that animates between two constraint layouts
 * as the search box gains or loses focus, a suggestion panel of saved history tags, hot keyword
 * tags and a hot shop list, and a paged result list. onCreate binds the views and captures both
 * title layouts. It then wires the listeners and loads the hot data and the stored history
 * together through a zip, so the panel is built once with both. Every search reads the edit box
 * text and the shared page field. Refresh sets page to 1, load-more increments it, and an empty or
 * failed later page steps it back. loadHotSearch creates the disposable container and the history
 * list, so it must run before any search or history reload.
 */
package com.dorronor.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.waimai.adapter.HotSearchAdapter;
import com.dorronor.waimai.adapter.SearchShopAdapter;
import com.dorronor.waimai.sample.ResponseParser;
import com.dorronor.waimai.litepal.SearchHistory;
import com.dorronor.waimai.model.HotSearchData;
import com.dorronor.waimai.model.SearchDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.HttpClient;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class NewSearchActivity extends AppCompatActivity {

    public static final String TAG = NewSearchActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.rv_shop)
    RecyclerView rvShop;
    @BindView(R.id.srl_referesh)
    SmartRefreshLayout srlReferesh;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tfl_history_search)
    TagFlowLayout tflHistorySearch;
    @BindView(R.id.rl_history_search)
    RelativeLayout rlHistorySearch;
    @BindView(R.id.tfl_hot_search)
    TagFlowLayout tflHotSearch;
    @BindView(R.id.ll_hot_search)
    LinearLayout llHotSearch;
    @BindView(R.id.nsv_list)
    NestedScrollView nsvList;

    /**
     * Backs rvShop with search results; item clicks open the shop, and product clicks also pass
     * the product id.
     */
    private SearchShopAdapter searchResultAdapter;

    /**
     * Backs rvList with the hot shops from the initial load; tvNext asks it for its next page.
     */
    private HotSearchAdapter shopListAdapter;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_tip)
    View llTip;
    /**
     * Wraps historyList itself, so later reloads refill that list in place and notify instead of
     * building a new adapter.
     */
    private TagAdapter<SearchHistory> historyTagAdapter;
    /**
     * Created in loadHotSearch; requestSearch and loadSearchHistory add to it, so both depend on
     * that call having run.
     */
    private CompositeDisposable disposables;
    private List<SearchHistory> historyList;
    private TagAdapter<String> hotTagAdapter;

    /**
     * Loaded from the search_title_animator layout and applied while the search box has focus.
     */
    private ConstraintSet titleExpandedSet;

    /**
     * Captured from clTitle as first inflated and applied when focus is lost.
     */
    private ConstraintSet titleCollapsedSet;

    /**
     * One-based result page shared by refresh, load-more, showSearchResults and the request error
     * handler.
     */
    private int page = 1; // 页码

    /**
     * Combiner for the zip in loadHotSearch, pairing the hot search response with the stored
     * history rows.
     */
    public static class SearchInitData {
        public List<String> hotKeywords;

        public List<SearchHistory> histories;

        public List<HotSearchData.ShopInfo> hotShops;

        /**
         * data is dereferenced here, so the hot search response must carry a data object.
         */
        public SearchInitData(HotSearchData data, List<SearchHistory> histories) {
            this.hotKeywords = data.getHots();
            this.histories = histories;
            this.hotShops = data.getShops();
        }

    }


    private void initTitleTransitions() {
        titleCollapsedSet = new ConstraintSet();
        titleExpandedSet = new ConstraintSet();
        // Needs clTitle bound, which is why onCreate calls this after ButterKnife.bind.
        titleCollapsedSet.clone(clTitle);
        titleExpandedSet.clone(this, R.layout.search_title_animator);

    }

    private void saveSearchHistory(String content) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setSearchContent(content);
        // Looks up an exact match on the text, so a search already in history is not stored twice.
        List<SearchHistory> result = DataSupport.where("searchContent=?", content).find(SearchHistory.class);
        if (result == null || result.size() <= 0) {
            searchHistory.save();
            // History is reloaded only when a new row was actually written.
            loadSearchHistory();
        } else {
            return;
        }
    }

    private void initViews() {
        // Text changes store a boolean on the button as its tag, and the label switches between
        // the search and cancel strings, so one button serves both roles.
        RxTextView.textChanges(etSearch)
                .map(s -> {
                    return s != null && s.length() > 0;
                })
                .subscribe(hasContent -> {
                    tvBtn.setText(hasContent ? R.string.搜索 : R.string.取消);
                    tvBtn.setTag(hasContent);
                });

        RxView.clicks(tvBtn)
                .map(o -> {
                    // A missing tag counts as no content, so a click then acts as cancel.
                    return tvBtn.getTag() == null ? false : (boolean) tvBtn.getTag();
                })
                .subscribe(has -> {
                    onSearchToggled(has);
                });

        // Gaining focus expands the title and shows the suggestion panel; losing it collapses the
        // title.
        RxView.focusChanges(etSearch)
                .subscribe(hasFocus -> {
                    switchTitleMode(hasFocus);
                });


        rvShop.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter = new SearchShopAdapter(this);
        searchResultAdapter.setClickListener((position, item) -> {
            String shopId = item.getShop_id();
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shopId);
            startActivity(intent);
        });
        searchResultAdapter.setProductClickListener((position, item) -> {
            Intent intent = new Intent(this, ShopActivity.class);
            String shopId = item.getShop_id();
            String productId = item.getProduct_id();
            intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shopId);
            intent.putExtra(ShopActivity.EXTRA_PRODUCT_ID, productId);
            startActivity(intent);
        });

        rvShop.setAdapter(searchResultAdapter);
        // Pull-to-refresh always restarts from page 1.
        srlReferesh.setOnRefreshListener(f -> {
            page = 1;
            requestSearch();
        });
        // The page is incremented before the request; showSearchResults or the error handler step
        // it back if nothing comes.
        srlReferesh.setOnLoadMoreListener(f -> {
            page++;
            requestSearch();
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));
        shopListAdapter = new HotSearchAdapter(this);
        shopListAdapter.setClickListener((position, item) -> {
            startActivity(ShopActivity.createIntent(this, item.getShop_id(), null));
        });
        rvList.setAdapter(shopListAdapter);
        tvNext.setOnClickListener(v -> {
            shopListAdapter.nextPage();
        });

    }

    /**
     * Reads every history row on whichever thread subscribes, emits the list once and completes;
     * used both by the zip and by loadSearchHistory.
     */
    private Flowable<List<SearchHistory>> createHistoryObservable() {
        return Flowable.create(emitter -> {
            List<SearchHistory> searchHistoryList = DataSupport.findAll(SearchHistory.class);
            emitter.onNext(searchHistoryList);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    private void loadSearchHistory() {
        Disposable disposable = createHistoryObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    boolean empty = result == null || result.size() == 0;
                    rlHistorySearch.setVisibility(empty ? View.GONE : View.VISIBLE);
                    // Refills the list held by historyTagAdapter. Before bindHotSearchData runs
                    // that adapter is null, so only the list changes.
                    historyList.clear();
                    if (!empty) {
                        historyList.addAll(result);
                    }
                    // 通知历史搜索元素变化
                    if (historyTagAdapter != null) {
                        historyTagAdapter.notifyDataChanged();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * With content it restarts at page 1, searches and records the text. With none, the click only
     * clears focus. Either way, clearing focus fires the focus listener, which collapses the
     * title.
     */
    private void onSearchToggled(boolean hasContent) {
        if (hasContent) {
            page = 1;
            requestSearch();
            // The request is asynchronous, so history is saved while the search is still in
            // flight.
            saveSearchHistory(etSearch.getText().toString());
        }

        etSearch.clearFocus();
    }

    private void showSearchResults(SearchDataBean searchResults) {
        // Colour and current keyword go to the adapter so it can mark matches in the results.
        searchResultAdapter.setHighlightColor(searchResults.getColor());

        String search = etSearch.getText().toString();
        searchResultAdapter.setKeyword(search);
        // Page 1 replaces the list and ends the refresh; later pages append and end the load-more.
        if (page == 1) {
            searchResultAdapter.clearItems();
            srlReferesh.finishRefresh();
        } else {
            srlReferesh.finishLoadMore();
        }

        List<SearchDataBean.ItemsBean> results = searchResults.getItems();
        // An empty later page rolls the counter back: if page 3 comes back empty, page becomes 2
        // and the next load-more asks for 3 again.
        if (results == null || results.size() == 0) {
            if (page > 1)
                page--;
        }
        searchResultAdapter.addItems(results);
        searchResultAdapter.notifyDataSetChanged();
        // Swaps the suggestion panel for the result list.
        nsvList.setVisibility(View.GONE);
        rvShop.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the focus state. Gaining focus shows the suggestion panel, while losing it leaves
     * visibility alone, since showSearchResults hides the panel.
     */
    private void switchTitleMode(boolean hasContent) {
        if (hasContent) {
            nsvList.setVisibility(View.VISIBLE);
        }
        ConstraintSet constraintSet = hasContent ? titleExpandedSet : titleCollapsedSet;
        // The transition must begin before applyTo so that the constraint change animates rather
        // than jumps.
        TransitionManager.beginDelayedTransition(clTitle);
        constraintSet.applyTo(clTitle);
    }

    private void loadHotSearch() {
        // Creates the shared disposable container and history list; everything else that touches
        // them assumes this ran first.
        disposables = new CompositeDisposable();
        historyList = new ArrayList<>();
        // zip emits a single SearchInitData only after both the hot search post and the history
        // read have produced a value; an error from either is just printed.
        Disposable disposable = Flowable.zip(
                HttpClient.post("client/waimai/shop/hotsearch", null)
                        .map(new ResponseParser<BaseResponse<HotSearchData>>() {
                        })
                        .map(BaseResponse::getData),
                createHistoryObservable(), SearchInitData::new)
                .subscribeOn(Schedulers.io()) // 以上put on IO thread
                .observeOn(AndroidSchedulers.mainThread()) // main thread
                .subscribe(initData -> {
                    bindHotSearchData(initData);
                }, Throwable::printStackTrace);
        disposables.add(disposable);

    }

    private void bindHotSearchData(SearchInitData initData) {
        List<SearchHistory> result = initData.histories;
        if (result == null || result.size() == 0) {
            rlHistorySearch.setVisibility(View.GONE);
        } else {
            rlHistorySearch.setVisibility(View.VISIBLE);
            // historyList was created empty in loadHotSearch, so this fills it for the first time.
            historyList.addAll(result);
        }
        LayoutInflater mInflater = LayoutInflater.from(this);

        historyTagAdapter = new TagAdapter<SearchHistory>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistory s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_tag_layout, parent, false);
                tv.setText(s.getSearchContent());
                return tv;
            }
        };

        tflHistorySearch.setAdapter(historyTagAdapter);

        // Tapping a history tag copies its text from the TagView's first child into the box and
        // searches from page 1, without saving it again. Returning true consumes the click.
        tflHistorySearch.setOnTagClickListener((view, position, parent) -> {
            if (view instanceof TagView) {
                TagView tv = (TagView) view;
                TextView textview = (TextView) tv.getChildAt(0);
                etSearch.setText(textview.getText().toString());
                etSearch.clearFocus();
                page = 1;
                requestSearch();
            }
            return true;
        });

        hotTagAdapter = new TagAdapter<String>(initData.hotKeywords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_tag_layout, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        tflHotSearch.setAdapter(hotTagAdapter);

        tflHotSearch.setOnTagClickListener((view, position, parent) -> {
            if (view instanceof TagView) {
                TagView tv = (TagView) view;
                TextView textview = (TextView) tv.getChildAt(0);
                etSearch.setText(textview.getText().toString());
                etSearch.clearFocus();
                // Unlike history tags, a tapped hot keyword is also saved to history.
                saveSearchHistory(etSearch.getText().toString());
                page = 1;
                requestSearch();
            }
            return true;
        });

        List<HotSearchData.ShopInfo> shops = initData.hotShops;
        // With no hot shops the tip is hidden; otherwise the adapter gets the list.
        if (shops == null || shops.isEmpty()) {
            llTip.setVisibility(View.GONE);
        } else {
            shopListAdapter.replaceItems(shops);
            shopListAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Uses the current edit box text and page. With an empty box it returns without a request or
     * any change to the refresh state.
     */
    private void requestSearch() {
        String keyword = etSearch.getText().toString();

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // Request body: the keyword as title, the coordinates held in AppConfig, and the page.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("title", keyword);
            jsonObject.put("lng", AppConfig.lng);
            jsonObject.put("lat", AppConfig.lat);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Disposable disposable = HttpClient.post("client/waimai/shop/search", jsonObject.toString())
                .map(new ResponseParser<BaseResponse<SearchDataBean>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseResponse::getData)// 取得搜索结果
                .subscribe(searchResults -> {
                    showSearchResults(searchResults);
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failed first page just stops the refresh. A failed later page stops
                    // load-more and decrements page so it points back at the last page loaded.
                    if (page == 1) {
                        srlReferesh.finishRefresh();
                    } else {
                        srlReferesh.finishLoadMore();
                        page--;
                    }
                });
        disposables.add(disposable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupWindow(getWindow());
        // ButterKnife.bind must follow setContentView so the views exist.
        setContentView(R.layout.activity_nes_search);
        ButterKnife.bind(this);
        initTitleTransitions();

        initViews();

        loadHotSearch();
        // An optional keyword extra pre-fills the box, puts the cursor at its end and starts a
        // page 1 search straight away.
        String q = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(q)) {
            etSearch.setText(q);
            etSearch.setSelection(etSearch.getText().length());
            requestSearch();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clean:
                // 清除历史搜索
                DataSupport.deleteAll(SearchHistory.class);
                // Rereading the now empty table hides the history panel and empties the tag list.
                loadSearchHistory();
                break;
            default:
                break;
        }
    }
}
