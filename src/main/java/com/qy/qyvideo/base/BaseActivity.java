/*
 * Base for the app's activities. onCreate draws the window edge to edge under transparent status
 * and navigation bars, pans it for the soft keyboard and drops the title. It then inflates the
 * subclass layout from getViewID, binds ButterKnife fields and calls initmain. The binding is kept
 * until onDestroy releases it, and the lifecycle steps are logged under one tag.
 */
package com.qy.qyvideo.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity LIFE:";
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Window window = getWindow();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //内容延伸到状态栏和导航栏下方
        final View decorView = window.getDecorView();
        final int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        //设置透明底
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // The window and decor-view settings are applied before super.onCreate, so they are in
        // place before any content is set.
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // A title request must come before setContentView, which is why it sits between
        // super.onCreate and the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewID());
        // Binding runs after setContentView so the annotated views exist, and initmain comes last
        // so subclasses can use bound fields in it.
        unbinder = ButterKnife.bind(this);
        initmain();

    }

    protected abstract int getViewID();

    protected abstract void initmain();

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.i(TAG, "onPause ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy ");
        // unbinder is set only once onCreate reaches the bind call, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
