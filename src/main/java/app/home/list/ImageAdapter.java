/*
 * Shows a list of ImageItem as images in a RecyclerView. Taps are reported by position to an
 * optional listener, and each cell gets margins that depend on whether its position is even or
 * odd. Items come from setItems. The Context used for the margin dimension is stored in
 * onCreateViewHolder, which RecyclerView calls before it binds any holder.
 */
package app.home.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.shahuniao.waimai.R;

import java.util.List;

/**
 * 封装的Adapter类
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder>
{

    private Context context;
    private List<ImageItem> items;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position)
    {
        final ImageItem imageItem = items.get(position);
        holder.imageView.setImageResource(imageItem.imageRes);
        holder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When no listener has been set, taps are ignored.
                if (listener != null)
                {
                    listener.onItemClick(position);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Worked example: if dp_8 resolves to 16 px, margin is 8. An even position gets 16 left
        // and 8 on the other sides, and an odd position gets 16 right. In the two-column grid the
        // outer edges get the full size and the two inner margins add up to 16.
        int marginSize = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        int margin = marginSize / 2;
        if (position % 2 == 0)
        {
            params.setMargins(marginSize, margin, margin, margin);
        }
        else
        {
            params.setMargins(margin, margin, marginSize, margin);
        }

        holder.itemView.setLayoutParams(params);
    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_item_product, parent, false);
        return new ImageViewHolder(view);
    }

    public void setItems(List<ImageItem> items)
    {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items != null ? items.size() : 0;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;

        ImageViewHolder(View itemView)
        {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.cover);
        }
    }

    /**
     * Receives the adapter position of the tapped image.
     */
    public interface OnItemClickListener
    {
        void onItemClick(int pos);
    }
}
