package com.dorronor.waimai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment whose view comes from createContentView; initData runs once the view exists and
 * lazyLoad the first time the fragment is shown.
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * This flag is never reset, so lazyLoad runs once per fragment instance, even if the view is
     * destroyed and made again.
     */
    private boolean loaded;

    protected abstract View createContentView();

    protected abstract void initData();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, unlike lazyLoad.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume counts as the first time the fragment is shown.
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }
}
