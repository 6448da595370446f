/*
 * Hosts a nested two-column grid RecyclerView inside one home-list row and fills it from an
 * ImageListItem's images. The inner adapter is created once per holder and reused. Each bind swaps
 * the adapter's list, refreshes it and replaces its click listener.
 */
package app.home.list;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shahuniao.waimai.R;

import app.cart.data.ToastUtils;

import java.util.List;

public class ImageListViewHolder extends ItemViewHolder<ImageListItem>
{

    private ImageAdapter adapter;
    private RecyclerView recyclerView;

    public ImageListViewHolder(View itemView)
    {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true); // 内部宽高变化不会影响RecyclerView宽高

        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(ImageListItem item)
    {
        final List<ImageItem> images = item.images;
        adapter.setItems(images);
        // A full refresh is needed because setItems only swaps the list reference and notifies
        // nothing.
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // The toast shows the position, "===", and the resource id of the image at that
                // position in the list bound last.
                ToastUtils.show(position + "===" + images.get(position).imageRes);
            }
        });
    }
}
