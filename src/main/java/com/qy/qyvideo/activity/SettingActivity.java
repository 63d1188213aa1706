/*
 * Builds the settings screen: a title bar whose image closes it, three included rows that share
 * child ids (account settings opens SettingUserActivity, the watermark row is filled in and then
 * hidden, account deletion asks for confirmation and calls the server), two lists filled from
 * fixed title and icon arrays, and a logout button. initmain opens the "user" preferences and
 * their editor before it attaches the handlers that use them. Logout and a confirmed deletion both
 * start MainActivity, wipe stored user data and then call finishAffinity.
 */
package com.qy.qyvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.Setting_about_Adapter;
import com.qy.qyvideo.adapter.Setting_play_Adapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.gsonbean.CallBackBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;

import es.dmoral.toasty.Toasty;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_RecyclerView_1)
    RecyclerView setting_RecyclerView_1;

    @BindView(R.id.setting_RecyclerView_2)
    RecyclerView setting_RecyclerView_2;

    @BindView(R.id.title_image)
    ImageView title_image;

    @BindView(R.id.title_message)
    TextView title_message;

    @BindView(R.id.button_exit)
    Button button_exit;

    /**
     * Opened once in initmain on the "user" file; the logout handler writes through editor, so
     * both must be set before that button can be tapped.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Kept as a field so the anonymous server callback, where this names the callback, can still
     * reach the activity for toasts and intents.
     */
    Context context = this;

    /**
     * A field so the reply callback can dismiss it; each tap on the deletion row builds a new
     * dialog and overwrites this one.
     */
    private PictureCustomDialog pictureCustomDialog;

    @Override
    protected int getViewID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initmain() {
        title_message.setText("设置中心");
        title_image.setOnClickListener(view -> finish());
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initsetMessage();
        initrecyclerview();
        //退出登录
        button_exit.setOnClickListener(view -> {
            // MainActivity is requested before finishAffinity closes this screen and those beneath
            // it; commit writes synchronously, so the emptied preferences are saved before
            // anything closes.
            startActivity(new Intent(context,MainActivity.class));
            editor.clear();
            editor.commit();
            finishAffinity();
        });
    }

    private void initrecyclerview() {
        // Titles and icons are paired by index, so each pair of arrays must keep the same length
        // (four and three here).
        String[] titles = new String[]{"播放设置","通知设置","青少年模式","关于我们"};
        int[] icons = new int[]{R.mipmap.set_play_image,R.mipmap.set_tongzhi_image,
                R.mipmap.set_qinshaonian_image,R.mipmap.set_aboutus_image};
        String[] aboutTitles = new String[]{"隐私政策","推荐我们","清除缓存"};
        int[] aboutIcons = new int[]{R.mipmap.set_zhengce_image,R.mipmap.set_shell_image,
                R.mipmap.set_delet_image,};
        LinearLayoutManager linearLayoutManager_1 = new LinearLayoutManager(SettingActivity.this);
        setting_RecyclerView_1.setLayoutManager(linearLayoutManager_1);
        Setting_play_Adapter setting_play_adapter_1 = new Setting_play_Adapter(this,titles,icons,null);
        setting_RecyclerView_1.setAdapter(setting_play_adapter_1);

        LinearLayoutManager linearLayoutManager_2 = new LinearLayoutManager(SettingActivity.this);
        setting_RecyclerView_2.setLayoutManager(linearLayoutManager_2);
        Setting_about_Adapter setting_about_adapter = new Setting_about_Adapter(this,aboutTitles,aboutIcons,null);
        setting_RecyclerView_2.setAdapter(setting_about_adapter);
    }

    private void initsetMessage() {
        // The three rows reuse the same child ids, so each lookup starts from its own include
        // view; a search from the activity would find only the first match.
        View include_user = findViewById(R.id.include_setting_user);
        TextView setting_message = include_user.findViewById(R.id.setting_message);
        setting_message.setText("账号设置");
        setting_message.setOnClickListener(v -> {
            startActivity(new Intent(this,SettingUserActivity.class));

        });
        View include_shuiyin = findViewById(R.id.include_setting_shuiyin);
        TextView setting_message2 = include_shuiyin.findViewById(R.id.setting_message);
        setting_message2.setText("水印设置");
        ImageView seting_image2 = include_shuiyin.findViewById(R.id.seting_image);
        seting_image2.setImageResource(R.mipmap.seal_image);
        // GONE hides the watermark row and removes its space from the layout, though its text and
        // image are still set above.
        include_shuiyin.setVisibility(View.GONE);

        View include_cancellation = findViewById(R.id.include_setting_cancellation);
        TextView setting_message3 = include_cancellation.findViewById(R.id.setting_message);
        setting_message3.setText("账号注销");
        ImageView seting_image3 = include_cancellation.findViewById(R.id.seting_image);
        seting_image3.setImageResource(R.drawable.ic_userdelete);
        // Unlike the account row, whose listener sits on its text only, this listener covers the
        // whole included row.
        include_cancellation.setOnClickListener(v -> {
            pictureCustomDialog = new PictureCustomDialog(this, R.layout.picture_wind_base_dialog);
            Button btnCancel = pictureCustomDialog.findViewById(R.id.btn_cancel);
            Button btnCommit = pictureCustomDialog.findViewById(R.id.btn_commit);
            TextView contentTextView = pictureCustomDialog.findViewById(R.id.tv_content);
            // The dialog layout is shared; only the confirm button's label and color and the
            // message text are changed here.
            btnCommit.setText("注销");
            btnCommit.setTextColor(getResources().getColor(R.color.red));
            contentTextView.setText("确认注销账号？");
            pictureCustomDialog.show();
            btnCancel.setOnClickListener(v1-> {
                pictureCustomDialog.dismiss();
            });
            btnCommit.setOnClickListener(v1 -> {
                // The token is read at tap time. On code 200 the toast shows, the dialog closes,
                // MainActivity starts, SharedUtils clears its preferences and every activity in the
                // task closes; any other code shows the server's message.
                UrlLink.getInstance().deleteUser(SharedUtils.getInstance(this).getToken(), new MessageCallBack.deleteUser() {
                    @Override
                    public void deleteUser(CallBackBean callBackBean) {
                        // Only code 200 counts as deleted; on any other code nothing is cleared
                        // and the dialog stays open.
                        if(callBackBean.getCode()==200){
                            //注销成功
                            Toasty.success(context,"账号注销成功!",Toast.LENGTH_SHORT).show();
                            pictureCustomDialog.dismiss();
                            startActivity(new Intent(context,MainActivity.class));
                            SharedUtils.getInstance(context).clearSP();
                            finishAffinity();
                        }else{
                            Toasty.success(context,callBackBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    // systemError says the server was not reached and leaves the dialog open; error
                    // shows nothing.
                    @Override
                    public void systemError(int code) {
                        Toasty.error(context, code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            });
        });

    }
}
