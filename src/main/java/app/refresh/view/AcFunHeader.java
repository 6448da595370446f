/*
 * A header indicator that puts a single icon into its inflated layout. It reports 70 dp as both
 * the trigger height and the refreshing height, and the target view's measured height as its view
 * height. Every pull and refresh callback is empty, so the header stays static while being
 * dragged.
 */
package app.refresh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.refresh.R;
import app.common.util.DensityUtil;

public class AcFunHeader extends BaseRefreshHeader
{

    private Context context;
    private ImageView imageView;

    private int iconRes;

    public AcFunHeader(Context context, int iconRes)
    {
        this.context = context;
        this.iconRes = iconRes;
    }


    @Override
    public int getTriggerHeight(View targetView)
    {
        // 70 dp turned into pixels by DensityUtil, using the context given to the constructor.
        return DensityUtil.dp2px(context, 70);
    }

    @Override
    public int getViewHeight(View targetView)
    {
        // Valid only after the target view has gone through measurement, otherwise the result is
        // 0.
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
        // inflate attaches the layout to parent and returns parent itself, so findViewById
        // searches the whole parent.
        View view = layoutInflater.inflate(R.layout.acfun_header, parent, true);
        imageView = (ImageView) view.findViewById(R.id.acfun_header_img);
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
