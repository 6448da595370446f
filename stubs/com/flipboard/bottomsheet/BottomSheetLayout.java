// Stand-in for flipboard's BottomSheetLayout (com.flipboard.bottomsheet): shows a sheet view at the bottom over a dimmed content view.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

public class BottomSheetLayout extends FrameLayout {

    public enum State {
        HIDDEN, PREPARING, PEEKED, EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private final CopyOnWriteArraySet<OnSheetStateChangeListener> listeners = new CopyOnWriteArraySet<>();
    private final View dim;
    private View sheetView;
    private State state = State.HIDDEN;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim = new View(context);
        dim.setBackgroundColor(0x66000000);
        dim.setOnClickListener(v -> dismissSheet());
    }

    public void showWithSheetView(View view) {
        if (state != State.HIDDEN) dismissSheet();
        sheetView = view;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(view, lp);
        setState(State.PREPARING);
        // Peeks once laid out, so listeners added right after this call still hear PEEKED.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sheetView == view) setState(State.PEEKED);
        });
    }

    public void dismissSheet() {
        if (sheetView == null) return;
        removeView(sheetView);
        removeView(dim);
        sheetView = null;
        setState(State.HIDDEN);
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        listeners.add(listener);
    }

    private void setState(State newState) {
        if (state == newState) return;
        state = newState;
        for (OnSheetStateChangeListener l : listeners) l.onSheetStateChanged(newState);
    }
}
