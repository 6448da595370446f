// Stand-in for ConvenientBanner's holder.CBViewHolderCreator: page layout and the holder made around it.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
