package com.qy.qyvideo.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog base: the subclass layout is set, touching outside does not cancel, and bindings are
 * released when the dialog stops and made again when it is shown again.
 */
public abstract class BaseDialog extends Dialog {

    private Unbinder unbinder;

    protected abstract int getView();

    protected abstract void initmain();

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getView());
        setCanceledOnTouchOutside(false);
        // Bound after setContentView so the fields find their views before initmain uses them.
        unbinder= ButterKnife.bind(this);
        initmain();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A dialog shown again after a dismiss gets no second onCreate, so its fields are bound
        // again here.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
    }
}
