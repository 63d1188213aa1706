/*
 * Lets the user give a title, description, group and visibility to a local MP4 and publish it in
 * three network stages: the cover image, then the video file, then a record linking both. On start
 * it reads the path from the intent, saves the first frame to external storage as the default
 * cover and reads the video's size. The group list loads asynchronously and must arrive before
 * upload is allowed. Each error and systemError callback in the chain calls uploadFailed, while a
 * non-200 save reply shows the server's message. Fields such as fileId, videoId, spinnerItem and
 * restrictType carry values from one callback to the next.
 */
package com.qy.qyvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.UpLoadVideoMessageBean;
import com.qy.qyvideo.bean.VideoSaveMessageBean;
import com.qy.qyvideo.dialog.LoadingDialog;
import com.qy.qyvideo.dialog.UpLoadTypeDialog;
import com.qy.qyvideo.gsonbean.CallBackBean;
import com.qy.qyvideo.gsonbean.HuaWeiTokenGsonBean;
import com.qy.qyvideo.gsonbean.UpLoadVideoTypeGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.Url;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.link_server.UrlLinkHUAWEI;
import com.qy.qyvideo.utils.GlideEngine;
import com.qy.qyvideo.utils.SharedUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class VideoUpLoadActivity extends BaseActivity {


    private static final String TAG = "VideoUpLoadActivity";
    @BindView(R.id.edit_message)
    EditText edit_message;
    @BindView(R.id.edit_title)
    EditText edit_title;
    @BindView(R.id.text_title_number)
    TextView text_title_number;
    @BindView(R.id.text_message_number)
    TextView text_message_number;

    @BindView(R.id.video_cover)
    ImageView video_cover;
    @BindView(R.id.change_cover)
    TextView change_cover;
    @BindView(R.id.change_image)
    RelativeLayout change_image;
    @BindView(R.id.upload_video_layout)
    RelativeLayout upload_video_layout;
    @BindView(R.id.save_to_phone)
    RelativeLayout save_to_phone;
    @BindView(R.id.spinner_get_group)
    TextView spinner_get_group;
    @BindView(R.id.title_message)
    TextView title_message;
    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.radio_open)
    RadioButton radio_open;
    @BindView(R.id.radio_private)
    RadioButton radio_private;

    private LoadingDialog loadingDialog;
    /**
     * Local video path from the MP4_PATH extra; read by frame extraction, metadata reading, the
     * preview player and the video upload step.
     */
    private String mMP4Path;

    /**
     * Title and description are captured when upload is tapped, so edits made while the chain runs
     * do not change the saved record.
     */
    private String text_title;
    private String text_message;

    /**
     * Id of the uploaded cover, taken from the first token response and read only when the record
     * is saved.
     */
    private String fileId = null;
    /**
     * Id of the uploaded video, taken from the second token response; also read only at save time.
     */
    private String videoId = null;
    /**
     * Index into listGsonBean's rows; its start value 0 matches the first group, which is shown by
     * default.
     */
    private int spinnerItem = 0;
    /**
     * Stays null until the group list arrives; the upload button refuses to start while it is
     * null.
     */
    private UpLoadVideoTypeGsonBean listGsonBean;
    /**
     * Cover file to upload: first the saved first frame, then replaced by any cropped image picked
     * in onActivityResult.
     */
    private String imagepath;
    private int imageHeight;
    private int imageWidth;
    /**
     * Video size from the file's metadata, sent with the video's token request.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Visibility for the saved record: 0 for open, 1 for private, set by initRadio just before the
     * video upload.
     */
    private int restrictType = 0;
    private UpLoadTypeDialog upLoadTypeDialog;
    private static final String MP4_PATH = "MP4_PATH";
    private static final String PREVIOUS_ORIENTATION = "PREVIOUS_ORIENTATION";

    /**
     * Opens this screen for the given video path; the path is required, since every setup step
     * reads it.
     */
    public static void start(Activity activity, String mp4Path) {
        Intent intent = new Intent(activity, VideoUpLoadActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String mp4Path, int previousOrientation) {
        Intent intent = new Intent(activity, VideoUpLoadActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        intent.putExtra(PREVIOUS_ORIENTATION, previousOrientation);
        activity.startActivity(intent);
    }

    @Override
    protected void initmain() {
        title_image.setOnClickListener(v -> finish());
        title_message.setText("上传视频");
        // The path must be read before the cover and size steps below, which open the same file.
        mMP4Path = getIntent().getStringExtra(MP4_PATH);
        initListerEdit();
        video_cover.setImageBitmap(initGetVideoImageView(mMP4Path));
        initgetVideoWidthHeigh(mMP4Path);
        // The dialog is built before the upload listener is attached, because a tap on upload
        // shows it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        initimageChage();
        initUpLoadVideo();
        initGetGroupList();
        // Tapping the cover plays the video itself through the picker library's external player.
        video_cover.setOnClickListener(v -> {
            PictureSelector.create(this)
                    .externalPictureVideo(mMP4Path);
        });
    }

    /**
     * Turns the rows into group names, shows the first and builds a choice dialog; the picked
     * position is stored in spinnerItem, which later indexes the same rows to get the group id.
     */
    private void initGetGroupList() {
        UrlLink.getInstance().getVideoUpLoadTypeList(new MessageCallBack.getVideoUpLoadTypeList() {
            @Override
            public void getVideoUpLoadTypeList(UpLoadVideoTypeGsonBean bean) {
                // A refused request carries no rows; then no group can be picked.
                if (bean.getRows() == null) {
                    return;
                }
                Log.d(TAG, "getGroupList: " + bean.getRows().size());
                String[] items = new String[bean.getRows().size()];
                VideoUpLoadActivity.this.listGsonBean = bean;
                for (int i = 0; i < bean.getRows().size(); i++) {
                    items[i] = bean.getRows().get(i).getGroupName();
                }
                // Shows the first group, matching the default spinnerItem of 0.
                spinner_get_group.setText(items[0]);
                upLoadTypeDialog = new UpLoadTypeDialog(VideoUpLoadActivity.this, items);
                spinner_get_group.setOnClickListener(v -> upLoadTypeDialog.show());
                upLoadTypeDialog.setOnClick((item, position) -> {
                    // Position in the dialog equals position in the rows, because items was filled
                    // in row order.
                    spinnerItem = position;
                    spinner_get_group.setText(item);
                    upLoadTypeDialog.dismiss();
                });
            }

            // Nothing is done on failure, so listGsonBean stays null and upload stays blocked.
            @Override
            public void error(String str) {

            }

            @Override
            public void systemError(int code) {

            }
        });
    }

    private void initimageChage() {
        // Pick and crop a single image as the new cover; the result arrives in onActivityResult
        change_cover.setOnClickListener(v -> {

            // The request code must match the check in onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .isEnableCrop(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
    }

    private void initUpLoadVideo() {
        upload_video_layout.setOnClickListener(v -> {
            // These fields are read again at the final save step, several callbacks later.
            text_title = edit_title.getText().toString();
            text_message = edit_message.getText().toString();
            // Only exactly empty text is rejected, so whitespace-only input passes. Without the
            // group list there is no group to save the video under.
            if (text_message.equals("") || text_title.equals("") || listGsonBean == null) {
                Toasty.warning(this, "请输入完整！！！", Toast.LENGTH_SHORT).show();
            } else {
                // Upload the cover first, then the video, then save the video record
                UpLoadVideoMessageBean imageMessageBean = new UpLoadVideoMessageBean();
                imageMessageBean.setFileName("android_upload.png");
                imageMessageBean.setHeight(imageHeight);
                imageMessageBean.setWidth(imageWidth);
                // Starts the chain with whichever cover is current: the saved first frame or the
                // cropped pick.
                videoCoverLink(imageMessageBean, imagepath);
                // The dialog is dismissed when the save-record response arrives or a step fails.
                loadingDialog.show();
            }
        });

        // Saving to the phone only shows the under-development message.
        save_to_phone.setOnClickListener(v -> Toasty.warning(this, R.string.under_development, Toast.LENGTH_SHORT).show());
    }

    /**
     * Stage one: asks the server for upload credentials for the cover using the login token, then
     * passes them on to the file upload.
     */
    private void videoCoverLink(UpLoadVideoMessageBean imageMessageBean, String imagepath) {
        UrlLink.getInstance().getHuaweiToken(SharedUtils.getInstance(this).getToken(), imageMessageBean, new MessageCallBack.getHuaweiToken() {
            @Override
            public void getHuaweiToken(HuaWeiTokenGsonBean gsonBean) {
                // A refused request (e.g. an expired login) carries no data.
                if (gsonBean.getData() == null) {
                    uploadFailed();
                    return;
                }
                // The static upload URL is replaced by each token response, and set here before
                // this upload starts.
                Url.HUAWEIURL = gsonBean.getData().getUrl();
                initUpLoadVideoCover(gsonBean, imagepath);
                // Kept for the save step, which runs only after both uploads succeed.
                fileId = gsonBean.getData().getFileId();
            }

            @Override
            public void error(String str) {
                uploadFailed();
            }

            @Override
            public void systemError(int code) {
                uploadFailed();
            }
        });
    }

    /**
     * Uploads the cover file with the authorization, request date and object name from the token
     * response; on success it starts stage two with the video's own size.
     */
    private void initUpLoadVideoCover(HuaWeiTokenGsonBean gsonBean, String imagepath) {
        UrlLinkHUAWEI.getInstance().uploadVideoCover(gsonBean.getData().getAuthorization(), gsonBean.getData().getReqDate(), imagepath, gsonBean.getData().getObjectName(), new MessageCallBack.uploadVideoCover() {
            @Override
            public void uploadVideoCover(String result) {
                Log.d(TAG, "uploadVideoCover: " + result);
                UpLoadVideoMessageBean videoMessageBean = new UpLoadVideoMessageBean();
                videoMessageBean.setFileName("android_upload.mp4");
                videoMessageBean.setHeight(videoHeight);
                videoMessageBean.setWidth(videoWidth);
                videoLink(videoMessageBean, mMP4Path);
            }

            @Override
            public void error(String str) {
                uploadFailed();
            }

            @Override
            public void systemError(int code) {
                uploadFailed();
            }
        });
    }

    /**
     * Stage two mirrors videoCoverLink for the video file and keeps its file id in videoId.
     */
    private void videoLink(UpLoadVideoMessageBean videoMessageBean, String mMP4Path) {
        UrlLink.getInstance().getHuaweiToken(SharedUtils.getInstance(this).getToken(), videoMessageBean, new MessageCallBack.getHuaweiToken() {
            @Override
            public void getHuaweiToken(HuaWeiTokenGsonBean gsonBean) {
                // A refused request (e.g. an expired login) carries no data.
                if (gsonBean.getData() == null) {
                    uploadFailed();
                    return;
                }
                Url.HUAWEIURL = gsonBean.getData().getUrl();
                initUpLoadVideo(gsonBean, mMP4Path);
                videoId = gsonBean.getData().getFileId();
            }

            @Override
            public void error(String str) {
                uploadFailed();
            }

            @Override
            public void systemError(int code) {
                uploadFailed();
            }
        });
    }

    /**
     * If neither button is checked, the previous value stays, which is 0 on a fresh screen.
     */
    private void initRadio() {
        if (radio_open.isChecked()) {
            restrictType = 0;
        } else if (radio_private.isChecked()) {
            restrictType = 1;
        }
    }

    /**
     * Reads the visibility, uploads the MP4 through the same client call used for the cover, then
     * saves a record tying cover id, video id, group, text and visibility together.
     */
    private void initUpLoadVideo(HuaWeiTokenGsonBean gsonBean, String mMP4Path) {
        initRadio();
        UrlLinkHUAWEI.getInstance().uploadVideoCover(gsonBean.getData().getAuthorization(), gsonBean.getData().getReqDate(), mMP4Path, gsonBean.getData().getObjectName(), new MessageCallBack.uploadVideoCover() {
            @Override
            public void uploadVideoCover(String result) {
                Log.d(TAG, "uploadVideoCover: " + result);
                VideoSaveMessageBean messageBean = new VideoSaveMessageBean();
                messageBean.setCoverFileId(fileId);
                messageBean.setFileId(videoId);
                // For example, with spinnerItem 2 the id of the third row becomes the group id,
                // sent as a string.
                messageBean.setGroupId(String.valueOf(listGsonBean.getRows().get(spinnerItem).getId()));
                messageBean.setVideoTitle(text_title);
                messageBean.setVideoDesc(text_message);
                messageBean.setRestrictType(restrictType);
                UrlLink.getInstance().upDateVideo(SharedUtils.getInstance(VideoUpLoadActivity.this).getToken(), messageBean, new MessageCallBack.upDateVideo() {
                    @Override
                    public void upDateVideo(CallBackBean bean) {
                        // 200 means saved; any other code shows the server's msg and leaves the
                        // screen open for another try.
                        if (bean.getCode() == 200) {
                            Toasty.success(VideoUpLoadActivity.this, "上传成功！！", Toast.LENGTH_SHORT).show();

                            loadingDialog.dismiss();
                            startActivity(new Intent(VideoUpLoadActivity.this, MainActivity.class));
                            // Closes this screen and the activities below it with the same
                            // affinity, so Back does not return to the finished upload.
                            finishAffinity();
                        } else {
                            loadingDialog.dismiss();
                            Toasty.error(VideoUpLoadActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(String str) {
                        uploadFailed();
                    }

                    @Override
                    public void systemError(int code) {
                        uploadFailed();
                    }
                });
            }

            @Override
            public void error(String str) {
                uploadFailed();
            }

            @Override
            public void systemError(int code) {
                uploadFailed();
            }
        });
    }

    /**
     * Ends the chain after a failed step: closes the progress and asks the user to upload again.
     */
    private void uploadFailed() {
        loadingDialog.dismiss();
        Toasty.error(VideoUpLoadActivity.this, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cropping is enabled, so the usable file is the cut path of the
        // single selection.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {

            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // Only index 0 is read, since at most one image can be selected.
            imagepath = images.get(0).getCutPath();
            Log.d(TAG, "onActivityResult: " + imagepath);
            // The cropped file is decoded for preview and replaces the first-frame cover shown
            // earlier.
            Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
            video_cover.setImageBitmap(bitmap);
        }
    }

    // Saves the first frame as the default cover image and returns it for display
    private Bitmap initGetVideoImageView(String mMP4Path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(mMP4Path);
        Bitmap bitmap = media.getFrameAtTime();
        try {
            // A fixed name in the external storage root; any old file is deleted first, so each
            // launch writes its own first frame.
            File file = new File(Environment.getExternalStorageDirectory(), "video.jpg");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            // For PNG output the quality value 90 is ignored, since PNG compression is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // Set only once the write succeeds; if writing throws, imagepath keeps its earlier
            // value.
            imagepath = file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The frame is read from the file again for display instead of reusing the bitmap saved
        // above.
        return media.getFrameAtTime();
    }

    /**
     * Width and height come back as strings and are parsed; if a key is absent, parseInt gets null
     * and throws NumberFormatException.
     */
    private void initgetVideoWidthHeigh(String mMP4Path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(mMP4Path);
        videoWidth = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_upload_video;
    }

    private void initListerEdit() {
        edit_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100, e.g. 37 characters gives "37/100"; the
                // title counter below uses 20 the same way.
                text_message_number.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text_title_number.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
