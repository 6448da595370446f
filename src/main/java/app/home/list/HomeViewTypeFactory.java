/*
 * Defines one layout lookup per item kind, plus building a holder from that layout id.
 */
package app.home.list;

import android.view.View;

public interface HomeViewTypeFactory
{
    int getCategoryLayout(CategoryItem categoryItem);

    int getImageListLayout(ImageListItem imageListItem);

    ItemViewHolder createViewHolder(View itemView, int viewType);
}
