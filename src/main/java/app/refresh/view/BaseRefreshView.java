/*
 * Default measurements for footer indicators: trigger, view and refresh heights are each 0 unless
 * overridden. Creating the view and reacting to refresh states stay with the subclasses.
 */
package app.refresh.view;

import android.view.View;

import app.refresh.widget.RefreshLayout.RefreshMeasurer;

public abstract class BaseRefreshView implements RefreshMeasurer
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
