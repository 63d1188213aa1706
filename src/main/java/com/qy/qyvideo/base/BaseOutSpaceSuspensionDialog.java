/*
 * Dialog base docked to the bottom of the screen at full width. onCreate pans the window for the
 * soft keyboard, sets the subclass layout, lets a touch outside cancel and binds ButterKnife
 * fields. It then moves the window to the bottom on a transparent background, widens it to the
 * display width and only then calls initmain.
 */
package com.qy.qyvideo.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qy.qyvideo.R;

public abstract class BaseOutSpaceSuspensionDialog extends Dialog {

    private Unbinder unbinder;

    protected abstract int getView();

    protected abstract void initmain();

    public BaseOutSpaceSuspensionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set on the window before super.onCreate, ahead of any content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(getView());
        setCanceledOnTouchOutside(true);
        unbinder = ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        //一个参数表示，dialog宽度为屏幕宽度
        params.width = display.getWidth();
        // setAttributes pushes the changed width back to the window.
        getWindow().setAttributes(params);
        // initmain runs last, so subclasses see the final gravity and width.
        initmain();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
