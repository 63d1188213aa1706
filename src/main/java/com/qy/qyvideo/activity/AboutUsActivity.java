/*
 * Fills the about screen: the title arrow finishes the activity, the title reads 关于我们 and the
 * version line shows 版本 followed by the installed version name from AppUtils.
 */
package com.qy.qyvideo.activity;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void initmain() {
        findViewById(R.id.title_image).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_message)).setText("关于我们");
        ((TextView) findViewById(R.id.about_us_version)).setText("版本 " + AppUtils.getAppVersionName());
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_about_us;
    }
}
