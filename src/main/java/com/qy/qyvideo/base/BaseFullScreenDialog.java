/*
 * Dialog base that fills the screen. onCreate drops the title, sets the subclass layout from
 * getView, makes the window background transparent and sizes it to match its parent. It lets a
 * touch outside cancel the dialog, binds ButterKnife fields and then calls initmain.
 */
package com.qy.qyvideo.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFullScreenDialog extends Dialog {

    private Unbinder unbinder;

    protected abstract int getView();

    protected abstract void initmain();

    public BaseFullScreenDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getView());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The size is set after setContentView, and MATCH_PARENT on both sides makes the window
        // span the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        unbinder = ButterKnife.bind(this);
        initmain();
    }

    @Override
    protected void onStop() {
        // Only the super call runs, so the bindings made in onCreate stay in place while the
        // dialog is stopped.
        super.onStop();
    }
}
