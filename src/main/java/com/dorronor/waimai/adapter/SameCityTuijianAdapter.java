/*
 * Fills a RecyclerView with recommended local posts, drawing each row in one of three variants
 * chosen by the response's defaultX value. "1" gives a full card with avatar, tags, red-packet
 * block, media grid, comments, like and share. "2" gives a compact card with one media thumbnail.
 * Any other value gives a plain text row. setData stores the response and its item list and
 * refreshes, and onBindViewHolder reads both on every bind. Like state is kept per life_id in
 * zanStates: it is seeded from the server on first bind and updated only after sendZan succeeds,
 * so local toggles survive rebinding.
 */
package com.dorronor.waimai.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorronor.waimai.activity.MyPhotoViewPageActivity;
import com.dorronor.waimai.dialog.ShareDialog;
import com.dorronor.waimai.model.HomeSameCityInfoRecommend;
import com.dorronor.waimai.model.SameInfoZanBean;
import com.dorronor.waimai.model.ShareItem;
import com.dorronor.waimai.widget.GridViewForScrollView;
import com.dorronor.common.widget.RoundImageView;
import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.LogUtil;
import app.cart.data.RequestCallback;
import app.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row uses the same layout and view type; the variant is picked per bind by toggling
 * container visibility.
 */
public class SameCityTuijianAdapter extends RecyclerView.Adapter<SameCityTuijianAdapter.SameCityTuijianViewHolder> {

    private static final String TAG = "SameCityTuijianAdapter";
    /**
     * share and sendZan cast this to Activity, so those paths need an Activity context.
     */
    private final Context context;
    /**
     * Null until setData is called, and onBindViewHolder does nothing while it is null. Its
     * defaultX picks the row variant and its comment field picks the comment mode.
     */
    private HomeSameCityInfoRecommend recommendData;
    /**
     * The same list object as recommendData.items, not a copy. sendZan writes updated like counts
     * back into its beans.
     */
    private List<HomeSameCityInfoRecommend.ItemsBean> items;
    /**
     * Overwritten from recommendData.defaultX at the start of every bind, so its initial "1" only
     * matters before the first bind.
     */
    private String displayType = "1";

    /**
     * Callbacks for the hosting screen. onCommentReply receives the ids of the selected comment
     * plus the nested comment adapter and its position, passed through unchanged from that
     * adapter.
     */
    public interface CommentActionListener{
        void onItemAction(int position, String content);
        void onCommentReply(String lifeId, String commentId, HomeItemCommentsRvAdapter adapter1, int adapterPosition);
    }

    /**
     * Called without a null check when a comment is selected, so setCommentListener must be called
     * before comments can be tapped.
     */
    private CommentActionListener commentListener;
    /**
     * Maps life_id to "0" (not liked) or any other value (liked). setData never clears it, so
     * stored toggles outlive a data reload. Items sharing a life_id share one entry.
     */
    private Map<String,String> zanStates;

    public SameCityTuijianAdapter(Context context) {
        this.context = context;
        this.zanStates = new HashMap<>();
    }

    @NonNull
    @Override
    public SameCityTuijianViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.samecity_tuijian_layout1, parent, false);
        return new SameCityTuijianViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SameCityTuijianViewHolder holder, int position) {
        if(recommendData == null){
            return;
        }
        // Read on every bind, so a later setData with a different defaultX switches all rows once
        // notifyDataSetChanged rebinds them.
        displayType = recommendData.defaultX;
        HomeSameCityInfoRecommend.ItemsBean itemsBean = items.get(position);
        final String lifeId = itemsBean.life_id;
        String is_zan = itemsBean.is_zan;
        // Recorded before the null check below, so itemsBean must be non-null here or this line
        // throws first. The server value is only used when no state is stored yet, so a toggle
        // stored by sendZan is kept on rebind.
        if (!zanStates.containsKey(lifeId)) {
            zanStates.put(lifeId,is_zan);
        }
        if (itemsBean == null) {
            return;
        }
        if(displayType.equals("1")){
            showTuijianLayout(1,holder);

            /**设置昵称 userphoto 点赞状态 内容 评论数目*/
            holder.tvUsername.setText(itemsBean.nickname);
            Glide.with(context).load(itemsBean.face).into(holder.userPhoto);
            holder.tvDate.setText(itemsBean.format_dateline);
            // Only the full layout shows tags. bindTags clears the old tag views before adding
            // this item's tags.
            bindTags(holder, position, itemsBean);
            setContent(holder.tvContent, itemsBean.cate_title,itemsBean.content);

            // Only the value "1" shows the red-packet block, with the currency string prefixed to
            // the amount. Any other value hides it, and hongbao is not read.
            if(itemsBean.hongbao_status.equals("1")){
                holder.hbAmount.setText(context.getString(R.string.rmb) + itemsBean.hongbao.hongbao_amount);
                holder.hbTitle.setText(itemsBean.hongbao.title);
                holder.llHongbao.setVisibility(View.VISIBLE);
            }else {
                holder.llHongbao.setVisibility(View.GONE);
            }


            holder.tvBrowse.setText("浏览" + itemsBean.views + "次");
            // The like count goes in as text. sendZan later parses this same text as an integer to
            // add or subtract one.
            holder.tvZan.setText(itemsBean.zan);

            // Selection comes from zanStates rather than is_zan, so a toggle made earlier in this
            // session wins over the server flag. Only "0" means not selected.
            if(zanStates.get(lifeId).equals("0")){
                holder.tvZan.setSelected(false);
            }else {
                holder.tvZan.setSelected(true);
            }

            holder.tvComments.setText(itemsBean.comments);

            List<HomeSameCityInfoRecommend.ItemsBean.MediaBean> media = itemsBean.media;
            // When media is empty, bindMedia is not called and photoGridview is hidden.
            if (media != null && media.size() > 0) {

                // The URLs are collected in media order. bindMedia checks the first entry for
                // video and hands the whole list to the photo viewer.
                ArrayList<String> list=new ArrayList<>();
                for (HomeSameCityInfoRecommend.ItemsBean.MediaBean bean:itemsBean.media) {

                    list.add(bean.media);
                }
                bindMedia(holder,itemsBean,list);
            } else {
                holder.photoGridview.setVisibility(View.GONE);
            }

            /*地址信息*/
            holder.address.setText(itemsBean.addr);
            // TextUtils.isEmpty also treats null as empty, so a missing address hides the row.
            if(TextUtils.isEmpty(itemsBean.addr)){
                holder.address.setVisibility(View.GONE);

            }else {
                holder.address.setVisibility(View.VISIBLE);
            }
            /**comment display mode*/
            if(!TextUtils.isEmpty(recommendData.comment)){
                if (recommendData.comment.equals("last_two")){
                    holder.lvComments.setVisibility(View.VISIBLE);
                    bindComments(holder, itemsBean);
                }else {
                    holder.lvComments.setVisibility(View.GONE);
                    holder.llSeeMore.setVisibility(View.GONE);
                }
            }

            // Listeners are replaced on every bind and capture this bind's position, so a recycled
            // holder acts on its current item.
            holder.tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onZanClick(position,holder.tvZan);
                }
            });

            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareItem(position);
                }
            });

        }else if(displayType.equals("2")){
            showTuijianLayout(2,holder);
            holder.tvUsername2.setText(itemsBean.nickname);
            Glide.with(context).load(itemsBean.face).into(holder.userPhoto2);
            setContent(holder.tvContent2,itemsBean.cate_title,itemsBean.content);
            // Unlike the full card, the view count is shown bare, without surrounding text.
            holder.tvBrowse2.setText(itemsBean.views);
            holder.tvZan2.setText(itemsBean.zan);
            if(zanStates.get(lifeId).equals("0")){
                holder.tvZan2.setSelected(false);
            }else {
                holder.tvZan2.setSelected(true);
            }
            holder.tvComments2.setText(itemsBean.comments);
            holder.tvDate2.setText(itemsBean.format_dateline);

            List<HomeSameCityInfoRecommend.ItemsBean.MediaBean> media = itemsBean.media;
            if(media!=null && media.size()>0){
                holder.ivMedia2.setVisibility(View.VISIBLE);
                holder.tuijian2Media.setVisibility(View.VISIBLE);
                final String mediaUrl = itemsBean.media.get(0).media;
                // A URL counts as video only if it contains both ".mp4" and "video". For example,
                // ".../video/a.mp4" shows the play icon, but ".../img/a.mp4" does not.
                if(mediaUrl.contains(".mp4") && mediaUrl.contains("video")){
                    holder.iconPlay.setVisibility(View.VISIBLE);
                }else {
                    holder.iconPlay.setVisibility(View.GONE);
                }
                Glide.with(context).load(mediaUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(dpToPx(4)))).into(holder.ivMedia2);
                // Tapping does something only for video. It opens ACTION_VIEW with a MIME type
                // looked up from the URL's file extension, so the system picks an external player;
                // image thumbnails ignore the tap.
                holder.tuijian2Media.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mediaUrl.contains(".mp4") && mediaUrl.contains("video")){
                            String url = mediaUrl;
                            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(url),mimeType);
                            context.startActivity(intent);
                        }
                    }
                });

            }else {
                holder.ivMedia2.setVisibility(View.GONE);
                holder.tuijian2Media.setVisibility(View.GONE);
                holder.iconPlay.setVisibility(View.GONE);
            }

            holder.tvZan2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onZanClick(position,holder.tvZan2);
                }
            });


        }else {
            // This branch covers every defaultX value other than "1" and "2".
            showTuijianLayout(3,holder);
            // The category title is shown separately in tvCommentType, so the content gets an
            // empty prefix here.
            setContent(holder.tvContent3,"",itemsBean.content);
            holder.tvCommentType.setText(itemsBean.cate_title);
            holder.tvComments3.setText(itemsBean.comments);
            holder.tvDorronor.setText(itemsBean.nickname);
            // All three icons are hidden first so a recycled holder starts clean. Then type "1"
            // shows the photo icon, "2" the play icon, and any hongbao_status other than "0" shows
            // the red-packet icon.
            holder.tvIConPho3.setVisibility(View.GONE);
            holder.tvIConPlay3.setVisibility(View.GONE);
            holder.tvIConLuckymoneys3.setVisibility(View.GONE);
            if(itemsBean.type.equals("1")){
                holder.tvIConPho3.setVisibility(View.VISIBLE);
            }else if(itemsBean.type.equals("2")){
                holder.tvIConPlay3.setVisibility(View.VISIBLE);
            }else {
                holder.tvIConPho3.setVisibility(View.GONE);
                holder.tvIConPlay3.setVisibility(View.GONE);
            }
            if(itemsBean.hongbao_status.equals("0")){
                holder.tvIConLuckymoneys3.setVisibility(View.GONE);
            }else {
                holder.tvIConLuckymoneys3.setVisibility(View.VISIBLE);
            }
            holder.tvDate3.setText(itemsBean.format_dateline);
        }

    }

    /**
     * Makes exactly one variant container visible. Any type other than 1 or 2 selects the third.
     */
    private void showTuijianLayout(int type,SameCityTuijianViewHolder holder) {
        if(type==1){
            holder.llTuijian1.setVisibility(View.VISIBLE);
            holder.llTuijian2.setVisibility(View.GONE);
            holder.llTuijian3.setVisibility(View.GONE);
        }else if(type==2){
            holder.llTuijian1.setVisibility(View.GONE);
            holder.llTuijian2.setVisibility(View.VISIBLE);
            holder.llTuijian3.setVisibility(View.GONE);
        }else {
            holder.llTuijian1.setVisibility(View.GONE);
            holder.llTuijian2.setVisibility(View.GONE);
            holder.llTuijian3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the opposite of the stored state: a stored "0" sends "1" (like), anything else
     * sends "0" (unlike). The given TextView is the one sendZan updates on success; position must
     * be a valid index into items.
     */
    public void onZanClick(int position, TextView tvZan) {

        HomeSameCityInfoRecommend.ItemsBean itemsBean = items.get(position);
        if (itemsBean == null) {
            return;
        }
        /**no zan or is zan*/
        if (zanStates.get(itemsBean.life_id).equals("0")) {
            Log.d(TAG, "onItemZanClick: "+"还没点赞"+itemsBean.life_id);
            sendZan(itemsBean.life_id,"1",tvZan);
        } else {
            Log.d(TAG, "onItemZanClick: "+"已经点赞"+itemsBean.life_id);
            sendZan(itemsBean.life_id,"0",tvZan);
        }
    }

    /**
     * If no city is chosen, it starts the city picker for result with request code 256 and sends
     * nothing. Otherwise it posts {"life_id", "status"} to life/zan/zan.
     */
    private void sendZan(final String lifeId, final String status, final TextView tvZan) {
        String city_id = AppConfig.cityId;
        if (TextUtils.isEmpty(city_id)) {
            Intent selectCityIntent = AppUtils.getSelectCityIntent(context);
            ((Activity) context).startActivityForResult(selectCityIntent, 256);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("life_id", lifeId);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.request(context, "life/zan/zan", json.toString(), false, new RequestCallback() {
            @Override
            public void onBeforeAnimate() {

            }

            @Override
            public void onErrorAnimate() {
                Log.d(TAG, "onError: 点赞出错");
            }

            @Override
            public void onSuccess(String requestInfo, String jsonStr) {
                Log.d(TAG, "onNext: json="+jsonStr);
                Gson gson = new Gson();
                SameInfoZanBean zanBean = gson.fromJson(jsonStr, SameInfoZanBean.class);

                // The current count is parsed from the view text. For example, "12" with status
                // "1" becomes "13", and with "0" becomes "11". Text that is not an integer throws
                // NumberFormatException.
                int onItemZanClick = Integer.parseInt(tvZan.getText().toString());
                // Only error "0" updates zanStates and the count. On any other error just the
                // selection is cleared and the stored state is kept, so the next bind restores it.
                if (zanBean.error.equals("0")) {
                    if (status.equals("1")) {
                        zanStates.put(lifeId, "1");
                        tvZan.setText("" + (onItemZanClick + 1));
                        tvZan.setSelected(true);
                    } else {
                        zanStates.put(lifeId, "0");
                        tvZan.setText("" + (onItemZanClick - 1));
                        tvZan.setSelected(false);
                    }
                    // The new count is copied into every bean with this life_id, so a later rebind
                    // shows it instead of the server's older value.
                    for (HomeSameCityInfoRecommend.ItemsBean bean : items) {
                        if (bean != null && lifeId.equals(bean.life_id)) {
                            bean.zan = tvZan.getText().toString();
                        }
                    }
                } else {
                    tvZan.setSelected(false);
                }
            }

        });
    }

    public void setCommentListener(CommentActionListener commentListener){
        this.commentListener = commentListener;
    }

    /**
     * recommendData is dereferenced, so it must be non-null. notifyDataSetChanged rebinds every
     * row with the new list and display type.
     */
    public void setData(HomeSameCityInfoRecommend recommendData) {
        this.recommendData = recommendData;
        this.items = recommendData.items;
        notifyDataSetChanged();
    }


    /**
     * Plain concatenation with no separator. For example, temp "Jobs" and content "Hiring" give
     * "JobsHiring".
     */
    void setContent(TextView tvTextView, String temp,String content) {

        String contentStr ;

        contentStr = temp + content;

        tvTextView.setText(contentStr);
    }

    /**
     * Uses the system display metrics and truncates toward zero. For example, 4dp at density 1.5
     * gives 6px, and at 2.0 gives 8px.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Same as dpToPx but scaled by the font scale as well as density.
     */
    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Returns the default 0 for every position, which keeps one view type and one layout for all
     * rows.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items!=null? items.size() : 0;
    }

    /**
     * Clears the tag views first, then adds one TextView per tag: a white fill, a 1px border and
     * text in the tag's color. Color.parseColor throws IllegalArgumentException on an unparsable
     * color, and Integer.parseInt throws on a non-numeric tag_id.
     */
    @SuppressLint("WrongConstant")
    private void bindTags(SameCityTuijianViewHolder holder, int position, final HomeSameCityInfoRecommend.ItemsBean itemsBean) {
        if(itemsBean!=null){
            List<HomeSameCityInfoRecommend.ItemsBean.TagsBean> tags = itemsBean.tags;
            holder.infoTags.removeAllViews();
            if(tags!=null && tags.size() >0){
                for(int i=0;i<tags.size();i++){
                    TextView tvTag = new TextView(context);
                    int color = Color.parseColor(tags.get(i).color);
                    int bkcolor = Color.parseColor("#ffffff");
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(bkcolor);
                    // Eight values give the x and y radius of each of the four corners, in raw
                    // pixels.
                    gd.setCornerRadii(new float[]{2,2,2,2,2,2,2,2});
                    gd.setStroke(1,color);
                    gd.setGradientType( GradientDrawable.LINEAR_GRADIENT);
                    tvTag.setBackgroundDrawable(gd);
                    tvTag.setTextColor(color);
                    tvTag.setText(tags.get(i).title);
                    tvTag.setTextSize(12f);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DensityUtil.dp2px(context, 5f), DensityUtil.dp2px(context, 5f), 0, 0);
                    // The view id comes from the tag's server id, and the view tag holds its index
                    // in the tags list.
                    tvTag.setId(Integer.parseInt(tags.get(i).tag_id));
                    tvTag.setTag(i);
                    tvTag.setLayoutParams(params);
                    tvTag.setPadding(DensityUtil.dp2px(context, 10f), DensityUtil.dp2px(context, 3f), DensityUtil.dp2px(context, 10f), DensityUtil.dp2px(context, 3f));
                    holder.infoTags.addView(tvTag);
                }
            }
        }
    }

    /**
     * A null item is ignored. Otherwise its link is shared.
     */
    private void shareItem(int position) {
        HomeSameCityInfoRecommend.ItemsBean mItem = items.get(position);
        if (mItem == null) {
            return;
        }
        share(mItem.link);
    }

    /**
     * The dialog shows the launcher icon and app name as the title, and the link as both
     * description and URL. It needs an Activity context for the cast.
     */
    private void share(String link) {
        LogUtil.debug("onShare" + link);
        ShareItem mShareItem = new ShareItem();
        mShareItem.setREImageRocs(R.mipmap.ic_launcher);
        mShareItem.setTitle(context.getResources().getString(R.string.app_name));
        mShareItem.setDescription(link);
        mShareItem.setUrl(link);
        ShareDialog mShareDialog = new ShareDialog((Activity) context);
        mShareDialog.setShareItem(mShareItem);
        mShareDialog.show();
    }


    /**
     * A new MediaGridAdapter is created on each bind. urls is built from the same media list in
     * the same order, so a grid position matches its URL index.
     */
    private void bindMedia(SameCityTuijianViewHolder holder, HomeSameCityInfoRecommend.ItemsBean itemsBean, final ArrayList<String> urls) {
        List<HomeSameCityInfoRecommend.ItemsBean.MediaBean> media = itemsBean.getMedia();

        if (media != null && media.size() > 0) {
            MediaGridAdapter mediaAdapter = new MediaGridAdapter(context);
            holder.photoGridview.setAdapter(mediaAdapter);
            holder.photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.debug("图片" + position + "被点击了");
                    // Cell 0 holding a video opens an external player the same way as the compact
                    // card. Other cells open the photo viewer with the whole URL list under
                    // "photos".
                    if(position==0  && urls.get(0).contains(".mp4") && urls.get(0).contains("video")){
                        String url = urls.get(0);
                        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url),mimeType);
                        context.startActivity(intent);
                    }else {
                        // A tap on the third cell does nothing.
                        if(position==2){
                            return;
                        }
                        Intent intent = new Intent(context, MyPhotoViewPageActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putStringArrayList("photos",urls);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                }
            });
            mediaAdapter.setMedias(media);
            holder.photoGridview.setVisibility(View.VISIBLE);
        } else {
            holder.photoGridview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows every entry in comment_items through a new adapter and layout manager each bind. The
     * see-more row appears when the total comment count is above 2 and shows that total. For
     * example, "5" shows it with "5", and "2" hides it. A non-numeric count throws
     * NumberFormatException.
     */
    private void bindComments(SameCityTuijianViewHolder holder, HomeSameCityInfoRecommend.ItemsBean itemsBean) {
        final List<HomeSameCityInfoRecommend.ItemsBean.CommentItemsBean> comment_items = itemsBean.comment_items;
        if(comment_items!=null && comment_items.size()>0){
            HomeItemCommentsRvAdapter commentsAdapter = new HomeItemCommentsRvAdapter(context);
            LinearLayoutManager l = new LinearLayoutManager(context);
            holder.lvComments.setLayoutManager(l);
            holder.lvComments.setAdapter(commentsAdapter);
            commentsAdapter.setComments(itemsBean.comment_items);
            if(Integer.parseInt(itemsBean.comments)>2){
                holder.llSeeMore.setVisibility(View.VISIBLE);
                holder.tvSeeMoreNum.setText(itemsBean.comments);
            }else {
                holder.llSeeMore.setVisibility(View.GONE);
            }
            // onClick2 does nothing; a selected comment is forwarded unchanged to commentListener.
            commentsAdapter.setOnCommentClickListener(new HomeItemCommentsRvAdapter.CommentClickListener() {
                @Override
                public void onClick2() {

                }

                @Override
                public void onCommentSelected(String lifeId, String commentId, HomeItemCommentsRvAdapter adapter1, int adapterPosition) {
                    commentListener.onCommentReply(lifeId,commentId,adapter1,adapterPosition);
                }
            });

            holder.lvComments.setVisibility(View.VISIBLE);
        }else {
            // With no comment items only the list is hidden; llSeeMore keeps whatever visibility
            // it had before.
            holder.lvComments.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views for all three variants at once. The fields are package-private so the
     * matching _ViewBinding can assign them.
     */
    class SameCityTuijianViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_photo)
        RoundImageView userPhoto;
        @BindView(R.id.user_photo2)
        RoundImageView userPhoto2;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_username2)
        TextView tvUsername2;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_content2)
        TextView tvContent2;
        @BindView(R.id.tv_content3)
        TextView tvContent3;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_date2)
        TextView tvDate2;
        @BindView(R.id.tv_date3)
        TextView tvDate3;
        @BindView(R.id.ll_userinfo)
        LinearLayout llUserinfo;
        @BindView(R.id.info_tags)
        FlowLayout infoTags;
        @BindView(R.id.photo_gridview)
        GridViewForScrollView photoGridview;
        @BindView(R.id.lv_comments)
        RecyclerView lvComments;
        @BindView(R.id.iv_media2)
        ImageView ivMedia2;
        @BindView(R.id.icon_play)
        ImageView iconPlay;
        @BindView(R.id.ll_tuijian1)
        LinearLayout llTuijian1;
        @BindView(R.id.ll_tuijian2)
        LinearLayout llTuijian2;
        @BindView(R.id.ll_tuijian3)
        LinearLayout llTuijian3;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_comments)
        TextView tvComments;
        @BindView(R.id.hb_amount)
        TextView hbAmount;
        @BindView(R.id.hb_title)
        TextView hbTitle;
        @BindView(R.id.ll_hongbao)
        LinearLayout llHongbao;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.tv_zan2)
        TextView tvZan2;
        @BindView(R.id.tv_comments2)
        TextView tvComments2;
        @BindView(R.id.tv_browse2)
        TextView tvBrowse2;
        @BindView(R.id.tv_comments3)
        TextView tvComments3;
        @BindView(R.id.ll_other_data)
        LinearLayout llOtherData;
        @BindView(R.id.cl_recommend_item)
        ConstraintLayout clRecommendItem;
        @BindView(R.id.tuijian2_media)
        RelativeLayout tuijian2Media;
        @BindView(R.id.icon_pho3)
        TextView tvIConPho3;
        @BindView(R.id.icon_paly3)
        TextView tvIConPlay3;
        @BindView(R.id.icon_luckymoneys3)
        TextView tvIConLuckymoneys3;
        @BindView(R.id.tv_comment_type)
        TextView tvCommentType;
        @BindView(R.id.tv_dorronor)
        TextView tvDorronor;
        @BindView(R.id.ll_see_more)
        LinearLayout llSeeMore;
        @BindView(R.id.tv_seemore_num)
        TextView tvSeeMoreNum;

        public SameCityTuijianViewHolder(@NonNull View view) {
            super(view);
            // Runs the matching _ViewBinding constructor, which fills every @BindView field or
            // throws if a view is missing.
            ButterKnife.bind(this, view);
        }

    }
}
