/*
 * Shows photos in a grid: each cell's ImageView loads the photo of the photoModel at its position.
 * Taps on a cell are reported, with that position, to the optional OnPhotoClickListener. The
 * public photos list is read directly by getCount, getItem and getView.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorronor.common.model.photoModel;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PhotoGridAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount calls size on it.
     */
    public ArrayList<photoModel> photos;
    private Context context;
    private OnPhotoClickListener listener;


    public PhotoGridAdapter(ArrayList<photoModel> photos, Context context) {

        this.photos = photos;
        this.context = context;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    class PhotoViewHolder {

        ImageView imageView;

        public PhotoViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell reuses the holder stored in its tag, so the layout is inflated only for
        // new cells.
        PhotoViewHolder photoViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.waimai_phonto_grildview_item_adapter, null);
            photoViewHolder = new PhotoViewHolder(convertView);
            convertView.setTag(photoViewHolder);
        } else {
            photoViewHolder = (PhotoViewHolder) convertView.getTag();
        }
        //加载图片

        AppUtils.loadImage(context, photos.get(position).getPhoto() + "", photoViewHolder.imageView);
        // The listener is set on every bind, so a recycled cell reports its current position, not
        // the one it was created for.
        photoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(v, position);
                }

            }
        });
        return convertView;
    }

    public interface OnPhotoClickListener {
        /**
         * position is the cell's index into photos.
         */
        void onPhotoClick(View v, int position);
    }
}
