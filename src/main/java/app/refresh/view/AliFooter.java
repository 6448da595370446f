/*
 * A load-more footer with an arrow, an optional logo, optional status text and a progress bar. Its
 * trigger and refresh heights both come from the measured frame view. The height getters, onPull,
 * onRefreshing and onReset all use views found in createView, so createView must run before any of
 * them. The arrow flips between two 180-degree rotations that are kept at their end state.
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

public class AliFooter extends BaseRefreshView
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

    public AliFooter(Context context)
    {
        // The shorter constructors all pass progressStyle 0 and the stock arrow drawable. A
        // logoRes of 0, used where none is given, leaves the layout's logo untouched.
        this(context, 0, R.drawable.arrow, 0, false);
    }

    public AliFooter(Context context, boolean showStatus)
    {
        this(context, 0, R.drawable.arrow, 0, showStatus);
    }

    public AliFooter(Context context, int logoRes)
    {
        this(context, 0, R.drawable.arrow, logoRes, false);
    }

    public AliFooter(Context context, int logoRes, boolean showStatus)
    {
        this(context, 0, R.drawable.arrow, logoRes, showStatus);
    }

    /**
     * 完整的初始化方法
     */
    public AliFooter(Context context, int progressStyle, int arrowRes, int logoRes, boolean showStatus)
    {
        this.context = context;
        this.progressStyle = progressStyle;
        this.arrowRes = arrowRes;
        this.logoRes = logoRes;
        this.showStatus = showStatus;

        // flipAngle is declared below, but as a final field with a constant value it is already
        // 180 here. flipUpAnim turns from 0 to -180 degrees about the centre, and flipDownAnim
        // turns back from -180 to 0, each in 180 ms. fillAfter keeps the arrow at its end angle.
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
        // Both heights equal the frame's measured height, so they are 0 until the layout has been
        // measured.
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
        statusText.setText("正在加载");
        arrowView.setVisibility(View.INVISIBLE);
        // Clearing drops the kept rotation, so the hidden arrow does not stay flipped.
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
        // A true flag shows the release-to-load text and flips the arrow up. A false flag shows
        // the pull-up text and flips it back. The visibility check skips animating while the
        // progress bar has replaced the arrow.
        if (mPinContent)
        {
            statusText.setText("松开加载");
            if (arrowView.getVisibility() == View.VISIBLE)
            {
                arrowView.startAnimation(flipUpAnim);
            }
        }
        else
        {
            statusText.setText("上拉加载");
            if (arrowView.getVisibility() == View.VISIBLE)
            {
                arrowView.startAnimation(flipDownAnim);
            }
        }
    }

    @Override
    public void onReset()
    {
        // Restores the idle look: pull-up text, arrow shown again and progress bar hidden.
        statusText.setText("上拉加载");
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
        // attachToRoot is true, so con is parent itself, and each lookup searches all of parent's
        // children.
        View con = layoutInflater.inflate(R.layout.ali_footer, parent, true);
        statusText = (TextView) con.findViewById(R.id.ali_footer_text);
        arrowView = (ImageView) con.findViewById(R.id.ali_footer_arrow);
        logoView = (ImageView) con.findViewById(R.id.ali_footer_logo);
        progressBar = (ProgressBar) con.findViewById(R.id.ali_footer_progressbar);
        frameView = con.findViewById(R.id.ali_frame);

        // A logoRes of 0 means no logo was given, so the layout's own image is kept.
        if (logoRes != 0)
        {
            logoView.setImageResource(logoRes);//设置Logo
        }

        // The status text is hidden unless showStatus is true, but the callbacks still update its
        // text.
        if (!showStatus)
        {
            statusText.setVisibility(View.GONE);
        }

        // A progressStyle of 0 keeps the layout's indeterminate drawable. Any other value is
        // loaded as a drawable resource through ContextCompat.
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
