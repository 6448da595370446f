/*
 * Maps each item kind to a layout resource and turns those layout ids back into holders. The id
 * returned for an item must match one of the cases below.
 */
package app.home.list;

import android.view.View;

import com.shahuniao.waimai.R;

public class HomeItemFactory implements HomeViewTypeFactory
{

    @Override
    public int getCategoryLayout(CategoryItem categoryItem)
    {
        return R.layout.layout_list_item_category;
    }

    @Override
    public int getImageListLayout(ImageListItem imageListItem)
    {
        return R.layout.layout_item_list;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView, int viewType)
    {
        ItemViewHolder viewHolder = null;
        switch (viewType)
        {
            // Any view type not listed here leaves viewHolder null, and that null is what the
            // adapter returns.
            case R.layout.layout_item_list:
                viewHolder = new ImageListViewHolder(itemView);
                break;
            case R.layout.layout_list_item_category:
                viewHolder = new CategoryViewHolder(itemView);
                break;
        }
        return viewHolder;
    }
}
