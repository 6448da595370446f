/*
 * A pull-to-refresh header with an arrow, an optional logo, optional status text and a progress
 * bar. Its heights come from the measured frame view found in createView. createView has to run
 * before the height getters and the onPull, onRefreshing and onReset callbacks, because those all
 * touch the views it looks up. Two 180 ms rotations flip the arrow and keep their final angle.
 */
package app.refresh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.refresh.R;

/**
 * Alibaba Style Indicator
 */
public class AliHeader extends BaseRefreshHeader
{

    private Context context;
    private int progressStyle;
    private int arrowRes;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private ImageView logoView;
    private View frameView;
    private int logoRes;

    private boolean showStatus;
    private TextView statusText;

    public AliHeader(Context context)
    {
        // Every short constructor uses progressStyle 0 and the stock arrow. A logo id of 0, which
        // these constructors pass unless one is given, leaves the layout's logo as it is.
        this(context, 0, R.drawable.arrow, 0, false);
    }

    public AliHeader(Context context, boolean showStatus)
    {
        this(context, 0, R.drawable.arrow, 0, showStatus);
    }

    public AliHeader(Context context, int logoRes)
    {
        this(context, 0, R.drawable.arrow, logoRes, false);
    }

    public AliHeader(Context context, int logoRes, boolean showStatus)
    {
        this(context, 0, R.drawable.arrow, logoRes, showStatus);
    }

    /**
     * 完整的初始化方法
     */
    public AliHeader(Context context, int progressStyle, int arrowRes, int logoRes, boolean showStatus)
    {
        this.context = context;
        this.progressStyle = progressStyle;
        this.arrowRes = arrowRes;
        this.logoRes = logoRes;
        this.showStatus = showStatus;

        // flipAngle is a constant-valued final field, so it already holds 180 even though it is
        // declared further down. The up animation rotates 0 to -180 degrees around the arrow's
        // centre, and the down animation reverses it. fillAfter holds the end angle after each
        // run.
        flipUpAnim = new RotateAnimation(0, -1 * flipAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnim.setDuration(180);
        flipUpAnim.setFillAfter(true);
        flipDownAnim = new RotateAnimation(-1 * flipAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnim.setDuration(180);
        flipDownAnim.setFillAfter(true);
    }

    @Override
    public int getTriggerHeight(View targetView)
    {
        // Both the trigger and refresh heights are the frame's measured height, which is 0 before
        // measurement.
        return frameView.getMeasuredHeight();
    }

    @Override
    public int getRefreshHeight(View targetView)
    {
        return frameView.getMeasuredHeight();
    }

    @Override
    public void onRefreshing()
    {
        statusText.setText("正在刷新");
        arrowView.setVisibility(View.INVISIBLE);
        // Removing the animation resets the kept rotation, so the arrow is upright when onReset
        // shows it again.
        arrowView.clearAnimation();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMoving(View sourceView, int currentPos)
    {

    }

    @Override
    public void onPull(View sourceView, boolean mPinContent)
    {
        // Here the flag is read the opposite way from AliFooter. False shows the
        // release-to-refresh text and flips the arrow up. True shows the pull-down text and flips
        // it back. No animation starts while the arrow is hidden during refreshing.
        if (!mPinContent)
        {
            statusText.setText("松开刷新");
            if (arrowView.getVisibility() == View.VISIBLE)
            {
                arrowView.startAnimation(flipUpAnim);
            }
        }
        else
        {
            statusText.setText("下拉刷新");
            if (arrowView.getVisibility() == View.VISIBLE)
            {
                arrowView.startAnimation(flipDownAnim);
            }
        }
    }

    @Override
    public void onReset()
    {
        // Returns to the idle state: pull-down text, visible arrow and hidden progress bar.
        statusText.setText("下拉刷新");
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onRelease(View sourceView)
    {

    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent)
    {
        // Inflating with attachToRoot true yields parent, so the header's views are found by
        // searching parent.
        View con = layoutInflater.inflate(R.layout.ali_header, parent, true);
        statusText = (TextView) con.findViewById(R.id.ali_header_text);
        arrowView = (ImageView) con.findViewById(R.id.ali_header_arrow);
        logoView = (ImageView) con.findViewById(R.id.ali_header_logo);
        progressBar = (ProgressBar) con.findViewById(R.id.ali_header_progressbar);
        frameView = con.findViewById(R.id.ali_frame);

        // A logo id of 0 keeps the layout's default logo image.
        if (logoRes != 0)
        {
            logoView.setImageResource(logoRes);//设置Logo
        }

        // Unless showStatus is true the status text is gone, although the callbacks keep setting
        // its text.
        if (!showStatus)
        {
            statusText.setVisibility(View.GONE);
        }

        // A progressStyle of 0 keeps the layout's progress drawable. Otherwise it is loaded as an
        // indeterminate drawable resource.
        if (progressStyle != 0)
        {
            progressBar.setIndeterminateDrawable(androidx.core.content.ContextCompat.getDrawable(context, progressStyle));//设置加载进度条
        }

        //设置箭头
        arrowView.setImageResource(arrowRes);

        return con;
    }

    private final int flipAngle = 180;
    private RotateAnimation flipUpAnim, flipDownAnim;

}
