/*
 * Fragment base that inflates the layout from setLayoutId against its container and hands the raw
 * view to setview before returning it. onViewCreated then binds ButterKnife fields to that view
 * and calls initmain, and onDestroyView releases the bindings.
 */
package com.qy.qyvideo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class WrapBaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Passing the container with attach set to false gives the root its layout params from the
        // parent, while the fragment manager does the attaching.
        View view = inflater.inflate(setLayoutId(), container, false);
        // setview is called in onCreateView, before onViewCreated binds, so ButterKnife fields are
        // not set yet when it runs.
        setview(view);
        return view;
    }

    protected abstract int setLayoutId();

    protected abstract void setview(View view);

    protected abstract void initmain();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initmain();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding ends the bindings with the view; onViewCreated binds again if the view is
        // recreated.
        unbinder.unbind();
    }
}
