/*
 * Shrinks an activity's root content view while the soft keyboard covers part of the window, and
 * restores it afterwards. A global layout listener records the view's height at the first layout.
 * On each later layout it compares the visible window height with the last value it saw. When more
 * than a quarter of the root height is hidden, the view height is set to the visible part;
 * otherwise it goes back to the recorded full height.
 */
package app.cart.data;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class LayoutResizer {

  private View contentView;
  private int usableHeightPrevious;
  private FrameLayout.LayoutParams contentLayout;
  private Activity activity;
  private int fullHeight;
  private boolean firstLayout = true;
  private int statusBarHeight;

  private LayoutResizer(Activity activity) {
    int rId = activity.getResources().getIdentifier("status_bar_height", "dimen",
        "android");
    statusBarHeight = activity.getResources().getDimensionPixelSize(rId);
    this.activity = activity;
    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
    contentView = content.getChildAt(0);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (firstLayout) {
          fullHeight = contentView.getHeight();
          firstLayout = false;
        }

        possiblyResizeChildOfContent();
      }
    });
    contentLayout = (FrameLayout.LayoutParams) contentView.getLayoutParams();
  }

  /**
   * Call after setContentView, because the constructor reads the first child of
   * android.R.id.content; the registered listener keeps the instance reachable.
   */
  public static void assistActivity(Activity activity) {
    new LayoutResizer(activity);
  }

  private int computeVisibleHeight() {
    Rect r = new Rect();
    contentView.getWindowVisibleDisplayFrame(r);
    return (r.bottom - r.top);
  }

  private void possiblyResizeChildOfContent() {
    int usableHeightNow = computeVisibleHeight();
    if (usableHeightNow != usableHeightPrevious) {
      int rootViewHeight = contentView.getRootView().getHeight();
      int offset = rootViewHeight - usableHeightNow;
      // e.g. root 2000 px and visible 1200 px give offset 800 > 500, so the height becomes 1200,
      // plus the status bar height on API 19 and above.
      if (offset > rootViewHeight / 4) {
        // keyboard probably just became visible
        if (Build.VERSION.SDK_INT >= 19) {
          contentLayout.height = rootViewHeight - offset + statusBarHeight;
        } else {
          contentLayout.height = rootViewHeight - offset;
        }
      } else {
        contentLayout.height = fullHeight;
      }
      contentView.requestLayout();
      usableHeightPrevious = usableHeightNow;
    }
  }

}
