/*
 * Lists the comments under a recommended item. While collapsed, it shows at most collapsedLimit
 * comments, followed by a "see more" footer when more comments exist. When expanded, it shows
 * every comment. getItemCount and getItemViewType share the same position rule, so the footer
 * always lands at position collapsedLimit. Both comment rows and the footer report clicks through
 * the listener's onClick2.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimai.model.HomeSameCityInfoRecommend;
import com.dorronor.waimai.widget.UICommentTextView;
import com.shahuniao.waimai.R;

import java.util.List;

public class HomeItemCommentsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeSameCityInfoRecommend.ItemsBean.CommentItemsBean> comments;
    private CommentClickListener listener;
    /**
     * Public and not observed: the adapter does not refresh itself when this changes, so a caller
     * must notify it.
     */
    public boolean expanded = false;
    private int collapsedLimit = 2;

    /**
     * Distinct from 0, the type that the default getItemViewType returns for comment rows.
     */
    public static final int TYPE_FOOTER = 1;

    private Context context;

    public HomeItemCommentsRvAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TYPE_FOOTER) {
            final View footView = LayoutInflater.from(context).inflate(R.layout.home_sameinfo_comment_footview, viewGroup, false);
            return new FooterViewHolder(footView);
        }

        View itemView = LayoutInflater.from(context).inflate(R.layout.home_sameinfo_comment_item, viewGroup, false);
        return new HeadlineCommentViewHolder(itemView);
    }

    public List<HomeSameCityInfoRecommend.ItemsBean.CommentItemsBean> getComments() {
        return comments;
    }

    public void setComments(List<HomeSameCityInfoRecommend.ItemsBean.CommentItemsBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (comments == null) {
            return 0;
        }
        // Trace: 2 comments give 2 rows with no footer; 5 comments give 3 rows while collapsed
        // (two comments and the footer) and 5 rows when expanded.
        if (comments.size() < collapsedLimit || comments.size() == collapsedLimit) {
            return comments.size();
        }
        if (comments.size() > collapsedLimit) {
            if (expanded) {
                return comments.size();
            } else {
                // The extra item is the "see more" footer
                return collapsedLimit + 1;
            }
        }
        // Should never get here.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The check reduces to position == collapsedLimit, which is the footer slot. That position
        // only exists when there are more comments than the limit.
        if (!expanded && position + 1 == collapsedLimit + 1) {
            return TYPE_FOOTER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder != null) {
            if (viewHolder instanceof HeadlineCommentViewHolder) {
                HeadlineCommentViewHolder vh = (HeadlineCommentViewHolder) viewHolder;
                // When collapsed, comment rows sit only below the footer slot, so the adapter
                // position indexes the comments list directly.
                HomeSameCityInfoRecommend.ItemsBean.CommentItemsBean comment = comments.get(i);
                vh.uiCommentTextView.setCommentText(comment.nickname, comment.content);
                vh.uiCommentTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so
                        // setOnCommentClickListener must run before the first click.
                        listener.onClick2();
                    }
                });
            } else if (viewHolder instanceof FooterViewHolder) {
                FooterViewHolder vh = (FooterViewHolder) viewHolder;
                // The footer view is forced visible on every bind.
                vh.tvSeeMore.setVisibility(View.VISIBLE);
                ((FooterViewHolder) viewHolder).tvSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick2();
                    }
                });
            }
        }

    }

    class HeadlineCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ui_comment_text_view)
        UICommentTextView uiCommentTextView;

        public HeadlineCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_see_more)
        TextView tvSeeMore;


        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This adapter calls onClick2 from both the comment rows and the footer.
     */
    public interface CommentClickListener {
        void onCommentSelected(String nickname, String comment, HomeItemCommentsRvAdapter adapter, int position);
        void onClick2();
    }
}
