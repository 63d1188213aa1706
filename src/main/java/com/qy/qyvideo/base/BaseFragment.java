/*
 * Fragment base: onCreateView inflates the layout from setLayoutId, then onViewCreated binds
 * ButterKnife fields to that view and calls initmain; onDestroyView releases the bindings.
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

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and is not attached here; the fragment manager
        // adds the returned view.
        return inflater.inflate(setLayoutId(), null);
    }

    protected abstract int setLayoutId();

    protected abstract void initmain();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // initmain runs after binding, so subclass views are ready in it.
        initmain();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings live as long as the view; a recreated view is bound again in onViewCreated.
        unbinder.unbind();
    }
}
