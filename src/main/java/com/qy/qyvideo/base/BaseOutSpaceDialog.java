package com.qy.qyvideo.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.qy.qyvideo.R;

/**
 * Dialog at the bottom of the screen at full display width; touching outside cancels it.
 * initmain runs last, so subclasses may change the window size there.
 */
public abstract class BaseOutSpaceDialog extends Dialog {

    protected abstract int getView();

    protected abstract void initmain();

    public BaseOutSpaceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getView());
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();//dialog宽度为屏幕宽度
        getWindow().setAttributes(p);
        initmain();
    }
}
