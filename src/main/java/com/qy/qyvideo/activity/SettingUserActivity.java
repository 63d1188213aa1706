/*
 * Shows the account settings screen: the title bar's image closes it, and SettingAdapter builds
 * four rows from parallel title, image and message arrays that must keep the same length.
 */
package com.qy.qyvideo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.SettingAdapter;
import com.qy.qyvideo.base.BaseActivity;

public class SettingUserActivity extends BaseActivity {

    @BindView(R.id.setting_user_RecyclerView)
    RecyclerView setting_user_RecyclerView;

    @BindView(R.id.title_message)
    TextView title_message;

    @BindView(R.id.title_image)
    ImageView title_image;
    @Override
    protected int getViewID() {
        return R.layout.activity_setting_user;
    }

    @Override
    protected void initmain() {
        title_message.setText("账号设置");
        title_image.setOnClickListener(view -> finish());
        initSetRecyclerView();
    }

    private void initSetRecyclerView() {
                // canScrollVertically returns false, so this list never scrolls vertically by
                // itself and its four rows sit where the layout places them.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        setting_user_RecyclerView.setLayoutManager(linearLayoutManager);
        String[] titles = new String[]{"登录密码","微信绑定","手机绑定","QQ登录"};
        int[] images = new int[]{R.mipmap.password_lock_image,R.mipmap.wechat_loge_iamge,
                R.mipmap.phone_set_image,R.mipmap.qq_image};
        // One message per row, indexed like titles and images.
        String[] messages = new String[]{"","","",""};
        SettingAdapter settingAdapter = new SettingAdapter(this,titles,images,messages);
        setting_user_RecyclerView.setAdapter(settingAdapter);
    }
}
