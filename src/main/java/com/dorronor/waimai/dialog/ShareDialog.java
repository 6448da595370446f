/*
 * Shows a dialog at the bottom of the screen, full width, whose grid has one column per platform,
 * so the four entries sit in one row. A tap passes that platform to share, which builds a Umeng
 * web share from the ShareItem given through setShareItem, starts it and closes the dialog. The
 * share callback only shows toasts, on success and on error.
 */
package com.dorronor.waimai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimai.model.ShareItem;
import com.shahuniao.waimai.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/**
 * Bottom sheet that shares a ShareItem (title, description, link, logo) as a web page to
 * WeChat, WeChat Moments, QQ or Qzone through Umeng share.
 */
public class ShareDialog extends Dialog {
    /**
     * PLATFORMS and NAMES are matched by index, so they must keep the same length and order. The
     * grid's column count and item count both come from this array's length.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间"};

    RecyclerView rlShare;
    TextView tvCancle;

    private final Activity activity;
    private ShareItem shareItem;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setShareItem(ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        // Bottom gravity, full width and wrapped height make the dialog a strip along the bottom
        // of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rlShare.setLayoutManager(new GridLayoutManager(getContext(), PLATFORMS.length));
        rlShare.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The root of simple_list_item_1 is a TextView, which onBindViewHolder relies on
                // when it casts itemView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(NAMES[position]);
                // The platform is looked up from the holder's position at the moment of the tap.
                holder.itemView.setOnClickListener(v -> share(PLATFORMS[holder.getAdapterPosition()]));
            }

            @Override
            public int getItemCount() {
                return PLATFORMS.length;
            }
        });
    }

    private void share(SHARE_MEDIA platform) {
        // With no item, or with an empty link, nothing is shared and the dialog stays open.
        if (shareItem == null || TextUtils.isEmpty(shareItem.getUrl())) return;
        UMWeb web = new UMWeb(shareItem.getUrl());
        web.setTitle(shareItem.getTitle());
        web.setDescription(shareItem.getDescription());
        // A non-empty logo link is used as the thumbnail first. Otherwise the image from
        // getREImageRocs is used if it is not null, and if neither exists there is no thumbnail.
        if (!TextUtils.isEmpty(shareItem.getLogo())) {
            web.setThumb(new UMImage(activity, shareItem.getLogo()));
        } else if (shareItem.getREImageRocs() != null) {
            web.setThumb(new UMImage(activity, shareItem.getREImageRocs()));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                ToastUtils.show(R.string.分享成功);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                ToastUtils.show(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
            }
        }).share();
        // Closes the dialog once the share has been started; the result toast comes from the
        // callback, not from this step.
        dismiss();
    }

    public void onClick() {
        dismiss();
    }
}
