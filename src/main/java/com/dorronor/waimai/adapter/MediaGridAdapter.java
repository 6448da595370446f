/*
 * Fills a grid with up to three media tiles from a recommendation item, loading each through Glide
 * with rounded corners. When there are more than three media, the third tile carries a "+N"
 * overlay for the rest, and video media get a play icon. setMedias stores the list, recomputes the
 * overflow flag and refreshes the grid.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.waimai.model.HomeSameCityInfoRecommend;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MediaGridAdapter extends BaseAdapter {

    private final Context context;
    private List<HomeSameCityInfoRecommend.ItemsBean.MediaBean> medias;
    private ImageView imageView;
    private TextView countText;
    private OnMediaClickListener clickListener;
    private boolean showOverflow = false;
    private ImageView playIcon;

    public MediaGridAdapter(Context context) {
        this.context = context;
    }

    public void setMedias(List<HomeSameCityInfoRecommend.ItemsBean.MediaBean> medias) {
        this.medias = medias;
        // A null list leaves showOverflow at its previous value, while getCount then reports 0.
        if (medias != null) {
            if (medias.size() > 3) {
                showOverflow = true;
            } else {
                showOverflow = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnMediaClickListener(OnMediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        if (medias != null) {
            if (medias.size() > 3) {
                return 3;
            }
            return medias.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and does not use convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.samecity_tuijian_media_photo, parent, false);
        countText = view.findViewById(R.id.tv_num);
        imageView = view.findViewById(R.id.imageview);
        playIcon = view.findViewById(R.id.icon_play);

        String url = medias.get(position).media;
        // A URL counts as video only when it contains both ".mp4" and "video".
        if (url.contains(".mp4") && url.contains("video")) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }

        if (showOverflow && position == 2) {
            countText.setVisibility(View.VISIBLE);
            // N counts the third tile plus every hidden one, so five media give "+3".
            countText.setText("+" + (medias.size() - 2));
        } else {
            countText.setVisibility(View.GONE);
        }
        // RoundedCorners takes its radius in pixels, here 10.
        Glide.with(context).load(medias.get(position).media).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(imageView);

        return view;
    }

    public interface OnMediaClickListener {
        void onItemClick(View view, int position);
    }
}
