/*
 * A footer indicator that inflates a layout holding a single icon image. It reports fixed heights
 * to the refresh measuring contract: 70 dp both to trigger and to rest at while refreshing. Its
 * view height is taken from the target view's measured height. All state callbacks are empty, so
 * the icon never changes with pull progress.
 */
package app.refresh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.refresh.R;
import app.common.util.DensityUtil;

public class AcFunFooter extends BaseRefreshView
{

    private Context context;
    private ImageView imageView;

    private int iconRes;

    public AcFunFooter(Context context, int iconRes)
    {
        this.context = context;
        this.iconRes = iconRes;
    }


    @Override
    public int getTriggerHeight(View targetView)
    {
        // 70 dp, converted to pixels through DensityUtil with the stored context.
        return DensityUtil.dp2px(context, 70);
    }

    @Override
    public int getViewHeight(View targetView)
    {
        // Uses the target view's measured height, so the value is only meaningful after the target
        // has been measured.
        return targetView.getMeasuredHeight();
    }

    @Override
    public int getRefreshHeight(View targetView)
    {
        return DensityUtil.dp2px(context, 70);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent)
    {
        // With attachToRoot true, inflate returns parent, so the icon is looked up inside the
        // parent.
        View view = layoutInflater.inflate(R.layout.acfun_footer, parent, true);
        imageView = (ImageView) view.findViewById(R.id.acfun_footer_img);
        imageView.setImageResource(iconRes);
        return view;
    }

    @Override
    public void onRefreshing()
    {

    }

    @Override
    public void onPull(View sourceView, boolean mPinContent)
    {

    }

    @Override
    public void onMoving(View sourceView, int currentPos)
    {

    }

    @Override
    public void onReset()
    {

    }


    @Override
    public void onRelease(View sourceView)
    {

    }
}
