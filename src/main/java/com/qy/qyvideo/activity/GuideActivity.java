/*
 * Chooses between the first-run guide and the main screen. If the "first_to_use" preferences
 * already hold the key "isfirst", it opens MainActivity and closes itself; otherwise it shows the
 * user agreement dialog over three guide pages.
 */
package com.qy.qyvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.qy.qyvideo.R;
import com.qy.qyvideo.dialog.UserAgreeDialog;
import com.qy.qyvideo.pagechage.PageFrameLayout;

public class GuideActivity extends FragmentActivity {
    private PageFrameLayout contentFrameLayout;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_activity);

        sharedPreferences = getSharedPreferences("first_to_use", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Only the key's presence is checked, not its value, so the false written below still
        // leads here next time.
        if (sharedPreferences.contains("isfirst")) {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));

            editor.putBoolean("isfirst", false);

            // commit writes the change synchronously, before the activity finishes.
            editor.commit();

            finish();
        } else {
            UserAgreeDialog userAgreeDialog = new UserAgreeDialog(GuideActivity.this);
            // Not cancelable, so the back key cannot dismiss the agreement.
            userAgreeDialog.setCancelable(false);
            userAgreeDialog.show();

            contentFrameLayout = findViewById(R.id.contentFrameLayout);
            // Passes the three guide page layouts and two mipmap images to the pager frame.
            contentFrameLayout.setUpViews(new int[]{R.layout.page_lab_1,
                            R.layout.page_lab_2, R.layout.page_lab_3},
                    R.mipmap.banner_on, R.mipmap.banner_off);
        }
    }
}
