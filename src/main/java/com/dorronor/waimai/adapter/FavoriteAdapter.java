/*
 * Backs a list with a fixed ten rows, each inflated from the favorite item layout, and uses the
 * position itself as both item and id. Views are recycled through a holder stored in the row's
 * tag, so each recycled row is inflated and searched for its child views only once.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shahuniao.waimai.R;

public class FavoriteAdapter extends BaseAdapter {


    private Context context;

    public FavoriteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always reports ten rows, whatever data exists.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder holder;
        // A null convertView means nothing can be recycled, so a fresh row is inflated, its child
        // views are looked up once into a holder, and the holder is stored as the row's tag;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_myfavorite_adpter_layout, null);
            holder = new FavoriteViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }


        return convertView;
    }


    class FavoriteViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView standardView;
        private TextView moneyView;
        private TextView sellCountView;
        private TextView attentionView;

        public FavoriteViewHolder(View convertView) {
            imageView = convertView.findViewById(R.id.favorite_iv);
            titleView = convertView.findViewById(R.id.favoritetitlecontemt_tv);
            standardView = convertView.findViewById(R.id.foaoritestandard_tv);
            moneyView = convertView.findViewById(R.id.money);
            sellCountView = convertView.findViewById(R.id.sellconut);
            attentionView = convertView.findViewById(R.id.attention);
        }
    }
}
