/*
 * A home-list entry that groups image items into one row. The factory maps it to the layout that
 * ImageListViewHolder fills with a two-column grid.
 */
package app.home.list;

import androidx.annotation.NonNull;

import java.util.List;

public class ImageListItem implements HomeItem
{
    public List<ImageItem> images;

    public ImageListItem(@NonNull List<ImageItem> images)
    {
        this.images = images;
    }

    @Override
    public int getViewType(HomeViewTypeFactory factory)
    {
        return factory.getImageListLayout(this);
    }
}
