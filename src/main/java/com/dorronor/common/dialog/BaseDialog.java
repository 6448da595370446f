/*
 * Base for fragment dialogs: subclasses give a layout id and fill its views in bindView, and a
 * caller may fix the window size. onCreateView drops the title bar and inflates the layout.
 * onViewCreated wraps the root view for bindView. onStart applies the stored size to the dialog
 * window.
 */
package com.dorronor.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment that inflates {@link #getLayoutId()} and hands its views to {@link #bindView}.
 * A width or height of 0 keeps the layout's own size.
 */
public abstract class BaseDialog extends DialogFragment {

    private int width;
    private int height;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bindView(DialogViewHolder holder, BaseDialog dialog);

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here and not in onStart.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(DialogViewHolder.of(view), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // Only positive sizes are applied. Zero, negatives and the LayoutParams constants all
        // become WRAP_CONTENT, so give sizes in pixels before the dialog starts.
        window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
