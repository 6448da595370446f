package app.refresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The pull-to-refresh container whose header and footer views (app.refresh.view) are measurers:
 * each builds its own view and says how far a pull must go to trigger, how tall it is and where it
 * rests while refreshing, and hears the pull's stages.
 */
public class RefreshLayout extends FrameLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three heights are measured against targetView, the content being pulled, and each
     * implementation supplies its own view.
     */
    public interface RefreshMeasurer {
        /** Pull distance past which a release starts the refresh. */
        int getTriggerHeight(View targetView);

        /** Height of the header/footer view. */
        int getViewHeight(View targetView);

        /** Offset the content rests at while refreshing. */
        int getRefreshHeight(View targetView);

        View createView(LayoutInflater layoutInflater, ViewGroup parent);

        void onRefreshing();

        /** Called as the pull crosses the trigger height; mPinContent is false once past it. */
        void onPull(View sourceView, boolean mPinContent);

        void onMoving(View sourceView, int currentPos);

        void onReset();

        void onRelease(View sourceView);
    }
}
