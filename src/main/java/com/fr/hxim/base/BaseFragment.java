package com.fr.hxim.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Skeleton of every tab and page: {@link #context} is set on attach (getLayout may use it), the view
 * comes from getLayout, and processLogic runs once that view exists (getView() is non-null).
 * Subclasses declare many helpers of their own without override, so this class declares no other
 * overridable method.
 */
public abstract class BaseFragment extends Fragment {

    /** The host screen; set in onAttach. */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return getLayout(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processLogic();
    }

    /** Inflates (and binds) this page's view. */
    protected abstract View getLayout(LayoutInflater inflater);

    /** Wires the views and starts loading; runs after the view exists. */
    protected abstract void processLogic();
}
