/*
 * Base holder typed by item kind, so the adapter can bind any HomeItem through one abstract bind
 * method.
 */
package app.home.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T extends HomeItem> extends RecyclerView.ViewHolder
{

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
