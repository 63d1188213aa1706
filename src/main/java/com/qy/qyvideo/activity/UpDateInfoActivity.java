/*
 * Lets the user edit their avatar, nickname, sex, birthday and signature, then sends them to the
 * server. initmain registers with EventBus, and a sticky UserInfoBean delivered to onGetResult
 * fills five included rows through initUserInfo and initGetView. It also attaches a date picker, a
 * gallery picker or an edit dialog to each row. A successful gallery pick sets imagepath and
 * imageIsTouch in onActivityResult. The update button then either compresses that image with Luban
 * before calling sendUserInfo, or calls sendUserInfo with imagepath directly. sendUserInfo reads
 * the message rows' current text, so those views must be filled before the button is pressed.
 */
package com.qy.qyvideo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.UpDateUserInfo;
import com.qy.qyvideo.dialog.LoadingDialog;
import com.qy.qyvideo.dialog.SexChoseDialog;
import com.qy.qyvideo.dialog.UpDateUserDialog;
import com.qy.qyvideo.gsonbean.UserInfoBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;
import com.qy.qyvideo.utils.GlideEngine;
import com.qy.qyvideo.utils.ImageToBase64;
import com.qy.qyvideo.utils.InputMethodManagerUtils;
import com.qy.qyvideo.utils.LogUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.qy.qyvideo.view.timepick.CustomDatePicker;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UpDateInfoActivity extends BaseActivity {
    private static final String TAG = "UpDateInfoActivity";
    /**
     * Value cells of the five rows, assigned in initGetView; message_2 to message_5 hold nickname,
     * sex, birthday and signature, which sendUserInfo reads back.
     */
    private TextView message_1;
    private TextView message_2;
    private TextView message_3;
    private TextView message_4;
    private TextView message_5;
    private Gson gson = new Gson();
    /**
     * Opened on the "user" file in initmain; sendUserInfo reads its "token" entry.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Shown when Luban starts compressing and dismissed in the upDateUserInfo and systemError
     * callbacks.
     */
    private LoadingDialog loadingDialog;
    private ImageToBase64 imageToBase64;
    /**
     * Becomes true only after a picked image returns in onActivityResult; the update button uses
     * it to choose between compressing imagepath first or sending it as it is.
     */
    private boolean imageIsTouch =false;

    /**
     * Compressed path of the last picked image; null until a pick succeeds.
     */
    private String imagepath;
    private Base64ChangeToBitmap base64ChangeToBitmap =new Base64ChangeToBitmap();
    private CustomDatePicker customDatePicker;
    private TextView title_1;
    private TextView title_2;
    private TextView title_3;
    private TextView title_4;
    private TextView title_5;
    private ImageView head_image_1;
    private ImageView head_image_2;
    private ImageView head_image_3;
    private ImageView head_image_4;
    private ImageView head_image_5;
    @BindView(R.id.button_update_userinfo)
    Button button_update_userinfo;


    @Override
    protected void initmain() {
        //获取sp操作
        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        View headTitle = findViewById(R.id.head_title);
        TextView textView = headTitle.findViewById(R.id.title_message);
        textView.setText("更改信息");
        ImageView imageView = headTitle.findViewById(R.id.title_image);
        imageView.setOnClickListener(v -> finish());
        // Because UserInfoBean is subscribed as sticky, registering here delivers the last posted
        // bean to onGetResult on the main thread, even if it was posted before this screen opened.
        EventBus.getDefault().register(this);

        // Without a new pick, imagepath goes to sendUserInfo unchanged; it is null when nothing
        // has been picked.
        button_update_userinfo.setOnClickListener(v->{
            if (imageIsTouch){
                initLuBan();
            }else {
                sendUserInfo(imagepath);
            }
        });

    }

    /**
     * Compresses the picked image and hands the resulting file to sendUserInfo. ignoreBy(100) is
     * Luban's size threshold in KB. The filter returns false for empty paths and for names ending
     * in .gif after lowercasing, so "a.GIF" matches too.
     */
    private void initLuBan() {
        Luban.with(UpDateInfoActivity.this)
                .load(imagepath)
                .ignoreBy(100)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始前调用，可以在方法内启动 loading UI
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        Log.d(TAG, "onSuccess: " + file.getPath());
                        // The upload is started from this callback, so it always waits for
                        // compression to finish.
                        sendUserInfo(file.getPath());
                    }

                    // A compression failure is only logged; sendUserInfo is not called.
                    @Override
                    public void onError(Throwable e) {
                        //压缩失败后调用，返回异常信息
                        Log.d(TAG, "onError: " + e.toString());
                    }
                }).launch();
    }

    /**
     * Builds an UpDateUserInfo and posts it with the stored token. The headImg string comes from
     * running the file at the given path through compressPixel and then bitmapToBase64. The other
     * fields are the current texts of the message rows. The parameter shadows the imagepath field.
     */
    private void sendUserInfo(String imagepath) {
        UpDateUserInfo upDateUserInfo = new UpDateUserInfo();
        imageToBase64 = new ImageToBase64();
        upDateUserInfo.setHeadImg(imageToBase64.bitmapToBase64(imageToBase64.compressPixel(imagepath)));
        upDateUserInfo.setNickName(message_2.getText().toString());
        // Sex is sent as "0" when the row reads 男 and "1" otherwise, the reverse of the mapping
        // initGetView uses when filling the row.
        upDateUserInfo.setSex(message_3.getText().toString().equals("男") ? "0" : "1");
        upDateUserInfo.setBirthday(message_4.getText().toString());
        upDateUserInfo.setSign(message_5.getText().toString());
        // A missing token entry is passed as null.
        UrlLink.getInstance().upDateUserInfo(sharedPreferences.getString("token", null),
                upDateUserInfo, new MessageCallBack.upDateUserInfo() {
                    @Override
                    public void upDateUserInfo(int code, String msg, String data) {
                        // Only code 200 counts as success; it copies the new nickname into
                        // TouchUtils.userName before closing the screen. Any other code shows an
                        // error and keeps the screen open.
                        if (code == 200) {
                            Toasty.success(UpDateInfoActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                            TouchUtils.userName=message_2.getText().toString();
                            loadingDialog.dismiss();
                            finish();

                        } else {
                            Toasty.error(UpDateInfoActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void systemError(int errorType) {
                        Toasty.error(UpDateInfoActivity.this, "服务器连接失败！", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void error(String message) {

                    }
                });
    }

    /**
     * Runs for each delivered UserInfoBean. It fills the rows first, because the listeners below
     * refer to the row views that initGetView assigns, then creates a new date picker and attaches
     * every row listener.
     */
    private void initUserInfo(UserInfoBean userInfoBean) {
        initGetView(userInfoBean);
        LogUtils.e(TAG, gson.toJson(userInfoBean));
        // A null headImg falls back to the bundled qq_car image; otherwise the Base64 string is
        // decoded to a Bitmap.
        if (userInfoBean.getData().getHeadImg() != null) {
            head_image_1.setImageBitmap(base64ChangeToBitmap.Base64ChageToBitmap(userInfoBean.getData().getHeadImg()));
        } else {
            head_image_1.setImageResource(R.mipmap.qq_car);
        }
        // now is the current time in the same pattern as the fixed "1900-01-01 00:00:00" string
        // that is passed with it to the picker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        String now = sdf.format(date);
        message_4.setText(userInfoBean.getData().getBirthday());
        customDatePicker = new CustomDatePicker(UpDateInfoActivity.this,
                time -> {
                    // The picker returns date and time separated by a space, and only the part
                    // before the space is kept: "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd".
                    message_4.setText(time.split(" ")[0]);

                }
                , "1900-01-01 00:00:00", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        // The picker opens at whatever birthday the row currently shows.
        message_4.setOnClickListener(v -> customDatePicker.show(message_4.getText().toString()));
        head_image_1.setOnClickListener(v -> {
            // The request code must match the one checked in onActivityResult. Compression is
            // turned on so that getCompressPath has a value there.
            PictureSelector.create(UpDateInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())//.ofImage()全部.ofAll()视频.ofVideo()音频.ofAudio()
                    .selectionMode(PictureConfig.SINGLE)
                    .isEnableCrop(true)
                    .withAspectRatio(1, 1)//裁剪1：1方形框
                    .cutOutQuality(100)
                    .circleDimmedLayer(true)
                    .isCompress(true)
                    .imageEngine(GlideEngine.createGlideEngine())//调用我们使用的Gilde模块
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
        // Nickname and signature share one text dialog; the int tells initDialog which row
        // receives the text, 0 for nickname and 1 for signature.
        message_2.setOnClickListener(v -> initDialog("更改昵称",0));
        message_5.setOnClickListener(v -> initDialog("更改签名",1));
        // The sex dialog always starts from the sex in the received bean, not from the row's
        // current text, so an edited choice is not preselected when the dialog is reopened.
        message_3.setOnClickListener(v -> initDialogSex(userInfoBean.getData().getSex()));
    }

    private void initDialogSex(String sex) {
       // sex must be a numeric string, or Integer.parseInt throws NumberFormatException. A
       // returned which of 0 shows 男; any other value shows 女.
       SexChoseDialog  sexChoseDialog = new SexChoseDialog(UpDateInfoActivity.this, Integer.parseInt(sex));
        sexChoseDialog.show();
        sexChoseDialog.setOnClick(new SexChoseDialog.OnClick() {
            @Override
            public void updateOnClick(int which) {
                message_3.setText(which==0? "男" : "女");
                sexChoseDialog.dismiss();
            }
            @Override
            public void close() {
                sexChoseDialog.dismiss();
            }
        });
    }

    /**
     * type 0 writes the entered text to the nickname row and 1 to the signature row; any other
     * value only closes the dialog.
     */
    private void initDialog(String title,final int type) {
       UpDateUserDialog  upDateUserDialog = new UpDateUserDialog(UpDateInfoActivity.this,title);
        upDateUserDialog.show();
        upDateUserDialog.setOnClick(new UpDateUserDialog.OnClick() {
            @Override
            public void updateOnClick(String string) {
              if (type==0){
                  message_2.setText(string);
              }else if (type==1){
                  message_5.setText(string);
              }
                upDateUserDialog.dismiss();
            }

            @Override
            public void close() {
                upDateUserDialog.dismiss();
            }
        });
    }

    /**
     * The five included rows share one layout with title, image and message views. Row 1 hides its
     * message and keeps the image; rows 2 to 5 hide the image and show text from the bean. This
     * must run before sendUserInfo, which reads the message fields.
     */
    private void initGetView(UserInfoBean userInfoBean) {
        View view_1 = findViewById(R.id.include_userinfo_1);
        title_1 = view_1.findViewById(R.id.update_user_info_title);
        head_image_1 = view_1.findViewById(R.id.update_user_info_headImage);
        message_1 = view_1.findViewById(R.id.update_user_info_message);
        message_1.setVisibility(View.GONE);
        title_1.setText("更换头像");

        View view_2 = findViewById(R.id.include_userinfo_2);
        title_2 = view_2.findViewById(R.id.update_user_info_title);
        head_image_2 = view_2.findViewById(R.id.update_user_info_headImage);
        message_2 = view_2.findViewById(R.id.update_user_info_message);
        head_image_2.setVisibility(View.GONE);
        title_2.setText("更改昵称");
        message_2.setText(userInfoBean.getData().getNickName());

        View view_3 = findViewById(R.id.include_userinfo_3);
        title_3 = view_3.findViewById(R.id.update_user_info_title);
        head_image_3 = view_3.findViewById(R.id.update_user_info_headImage);
        message_3 = view_3.findViewById(R.id.update_user_info_message);
        head_image_3.setVisibility(View.GONE);
        title_3.setText("更改性别");
        // Only "1" shows 女; "0" or any other value shows 男.
        message_3.setText(userInfoBean.getData().getSex().equals("1")? "女" : "男");

        View view_4 = findViewById(R.id.include_userinfo_4);
        title_4 = view_4.findViewById(R.id.update_user_info_title);
        head_image_4 = view_4.findViewById(R.id.update_user_info_headImage);
        message_4 = view_4.findViewById(R.id.update_user_info_message);
        head_image_4.setVisibility(View.GONE);
        title_4.setText("更换生日");
        message_4.setText(userInfoBean.getData().getBirthday());

        View view_5 = findViewById(R.id.include_userinfo_5);
        title_5 = view_5.findViewById(R.id.update_user_info_title);
        head_image_5 = view_5.findViewById(R.id.update_user_info_headImage);
        message_5 = view_5.findViewById(R.id.update_user_info_message);
        head_image_5.setVisibility(View.GONE);
        title_5.setText("更换签名");
        message_5.setText(userInfoBean.getData().getSign());

    }
    @Override
    protected int getViewID() {
        return R.layout.activity_update_userinfo;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for CHOOSE_REQUEST is handled; a cancelled pick leaves
        // imagepath and imageIsTouch unchanged.
        if (resultCode==RESULT_OK&&requestCode==PictureConfig.CHOOSE_REQUEST){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          // Single selection mode means the first entry is the picked image. Its compressed path
          // is read because the picker was started with compression on.
          imagepath = selectList.get(0).getCompressPath();
            Log.d(TAG, "onActivityResult: "+imagepath);
            // Decoding the file shows the new avatar at once, before anything is uploaded.
            final Bitmap bitmap= BitmapFactory.decodeFile(imagepath);
            head_image_1.setImageBitmap(bitmap);
            imageIsTouch =true;
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetResult(UserInfoBean userInfoBean) {
        initUserInfo(userInfoBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initmain so the bus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
        InputMethodManagerUtils.fixInputMethodManagerLeak(this);
    }
}
