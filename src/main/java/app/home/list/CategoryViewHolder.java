/*
 * Shows a CategoryItem's title and makes its "more" view toast that same title when it is tapped.
 */
package app.home.list;

import android.view.View;
import android.widget.TextView;

import com.shahuniao.waimai.R;

import app.cart.data.ToastUtils;

class CategoryViewHolder extends ItemViewHolder<CategoryItem>
{

    private TextView titleView;
    private TextView moreView;

    public CategoryViewHolder(final View itemView)
    {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_home_title);
        moreView = (TextView) itemView.findViewById(R.id.tv_more);
    }

    @Override
    public void bind(final CategoryItem item)
    {
        titleView.setText(item.title);

        // The listener is replaced on every bind, so a recycled holder toasts the title of the
        // item it shows now, not the title of an earlier item.
        moreView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ToastUtils.show(item.title);
            }
        });
    }
}
