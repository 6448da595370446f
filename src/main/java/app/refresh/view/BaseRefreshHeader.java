/*
 * Default measurements for header indicators: all three heights return 0 until a subclass
 * overrides them. The view and state callbacks of RefreshMeasurer are left for subclasses to
 * implement.
 */
package app.refresh.view;

import android.view.View;

import app.refresh.widget.RefreshLayout.RefreshMeasurer;

public abstract class BaseRefreshHeader implements RefreshMeasurer
{

    @Override
    public int getTriggerHeight(View targetView)
    {
        return 0;
    }

    @Override
    public int getViewHeight(View targetView)
    {
        return 0;
    }

    @Override
    public int getRefreshHeight(View targetView)
    {
        return 0;
    }
}
