/*
 * Lists one shop's comments, loaded page by page for the shop id in its arguments. A
 * SmartRefreshLayout drives pull to refresh and load more. Each action sets the shared page
 * counter and calls loadComments. The callback replaces or extends the adapter's items, and
 * onFinish stops both the refresh and the load-more indicators.
 */
package com.dorronor.waimai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.mall.adapter.CommentAdapter;
import com.dorronor.mall.model.YpCommentBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/** The evaluations tab of a shop's page: the shop's comments, newest first, paged with pull to refresh and load more. */
public class ShopEvaluationFragment extends Fragment {
    private static final String ARG_SHOP_ID = "shop_id";

    LRecyclerView rvComment;
    SmartRefreshLayout smartRefreshLayout;

    private Unbinder unbinder;
    private CommentAdapter adapter;
    /**
     * Page the next request asks for; the callback reads it to choose between replacing and
     * appending.
     */
    private int page = 1;

    public static ShopEvaluationFragment newInstance(String shopId) {
        ShopEvaluationFragment fragment = new ShopEvaluationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOP_ID, shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_evaluation, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new CommentAdapter();
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComment.setAdapter(new LRecyclerViewAdapter(adapter));
        smartRefreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadComments();
        });
        smartRefreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            loadComments();
        });
        loadComments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadComments() {
        JSONObject param = new JSONObject();
        try {
            // requireArguments throws when no arguments were set, so the fragment must come from
            // newInstance.
            param.put("shop_id", requireArguments().getString(ARG_SHOP_ID));
            param.put("page", page);
        } catch (JSONException ignored) {
        }
        HttpClient.request(getContext(), "client/waimai/shop/comment", param.toString(), false, new JsonCallback<BaseResponse<YpCommentBean>>() {
            @Override
            public void onData(String msg, BaseResponse<YpCommentBean> response) {
                // A null list field means the view is no longer bound, and the response is
                // dropped.
                if (rvComment == null) return;
                List<YpCommentBean.ItemsBean> items = response.getData().getItems();
                // A null item list counts as zero, so a missing list and an empty page are handled
                // alike.
                int count = items == null ? 0 : items.size();
                // Items are changed directly in the adapter's own list, and page 1 clears it
                // first. Example: page 1 with 10 comments shows 10, page 2 with 4 makes 14, and
                // page 3 with none marks the end.
                if (page == 1) adapter.getItems().clear();
                if (count > 0) adapter.getItems().addAll(items);
                rvComment.setNoMore(count == 0);
                // An empty page switches load more off on the refresh layout. A later refresh
                // switches it back on only if that page has items.
                smartRefreshLayout.setEnableLoadMore(count > 0);
            }

            @Override
            public void onFinish() {
                // Closes both indicators whichever action started the request; skipped once the
                // layout field is null.
                if (smartRefreshLayout == null) return;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }
}
