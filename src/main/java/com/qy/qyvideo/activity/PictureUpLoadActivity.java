/*
 * Lets the user pick up to nine images, preview them in a banner, enter a title, description,
 * group and visibility, then publish them as one picture post. After a pick, onActivityResult
 * fills three index-aligned lists (picker entries, preview bitmaps, upload paths), and the delete
 * button keeps them aligned. Pressing upload queues one task per path on a single background
 * thread. Each task gets a storage token from the app server, uploads the file to the address the
 * token names and records the returned file id. When the id count reaches the banner's item count,
 * savePicture sends the post with every id; a failure at any step closes the progress dialog with
 * an error toast.
 */
package com.qy.qyvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.BannerViewAdapter;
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
import com.zhpan.bannerview.BannerViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureUpLoadActivity extends BaseActivity {
    private static final String TAG = "PictureUpLoadActivity";
    @BindView(R.id.upload_pictrue)
    TextView upload_picture;
    @BindView(R.id.edit_title)
    EditText edit_title;
    @BindView(R.id.text_title_number)
    TextView text_title_number;
    @BindView(R.id.spinner_get_group)
    TextView spinner_get_group;
    @BindView(R.id.text_message_number)
    TextView text_message_number;
    @BindView(R.id.edit_message)
    EditText edit_message;
    @BindView(R.id.banner_view)
    BannerViewPager banner_view;
    @BindView(R.id.upload_picture_layout)
    RelativeLayout upload_picture_layout;
    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.title_message)
    TextView title_message;
    @BindView(R.id.delete_image)
    ImageView delete_image;
    @BindView(R.id.radio_open)
    RadioButton radio_open;
    @BindView(R.id.radio_private)
    RadioButton radio_private;

    private UpLoadTypeDialog upLoadTypeDialog;
    private LoadingDialog loadingDialog;
    /**
     * Upload paths in picker order, one per picked image: the cropped file when a crop exists,
     * otherwise the original. Rebuilt on every pick and shrunk by the delete button.
     */
    private String[] imagePath;
    private String[] stringsFileId;
    /**
     * File ids from finished uploads, in the order the uploads complete. Recreated on each upload
     * press and compared with the banner size to tell when all uploads are done.
     */
    private List<String> fileId;
    /**
     * Preview bitmaps shown by the banner adapter, kept index-aligned with result and imagePath.
     */
    private List<Bitmap> bitmapList;
    private BannerViewAdapter bannerViewAdapter;
    /**
     * Picker entries from the last selection; also passed to the full-screen preview when a banner
     * page is tapped.
     */
    private List<LocalMedia> result;

    /**
     * Group list from the server. It stays null until the list loads, and upload is refused while
     * it is null.
     */
    private UpLoadVideoTypeGsonBean listGsonBean;
    //分组
    private int spinnerItem = 0;

    /**
     * Title and description read when upload is pressed, then reused by savePicture once the
     * asynchronous uploads finish.
     */
    private String text_title, text_message;

    /**
     * 0：公开
     * 1：私密
     */
    private int restrictType = 0;

    /**
     * Wires every listener and sends the group-list request up front, so the list can arrive
     * before the user presses upload.
     */
    @Override
    protected void initmain() {
        title_image.setOnClickListener(view -> finish());
        title_message.setText("上传图文");
        initChoiseImage();
        initEditChange();
        initUpLoad();
        // Touching outside cannot close the dialog, so it stays open until a save succeeds or
        // uploadFailed closes it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        initGetGroupList();
        // The delete listener is rebound on every page change, so a tap removes the item on the
        // page currently shown. Example: with three images and page 1 shown, a tap drops the
        // second image from all three lists.
        banner_view.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                delete_image.setOnClickListener(view -> {
                    // The bitmap, the picker entry and the upload path are removed at the same
                    // index to keep the preview, the picker list and the uploads aligned.
                    bitmapList.remove(position);
                    result.remove(position);
                    List<String> paths = new ArrayList<>(Arrays.asList(imagePath));
                    paths.remove(position);
                    imagePath = paths.toArray(new String[0]);
                    bannerViewAdapter.setBitmapList(bitmapList);
                    bannerViewAdapter.notifyDataSetChanged();
                    // After the last image is removed, the button is hidden and the picker's
                    // cached crop and edit files are cleared.
                    if (bitmapList.size() == 0 && result.size() == 0) {
                        delete_image.setVisibility(View.GONE);
                        PictureCacheManager.deleteCacheDirFile(PictureUpLoadActivity.this, PictureMimeType.ofImage());
                        PictureCacheManager.deleteAllCacheDirFile(PictureUpLoadActivity.this);
                        PictureCacheManager.deleteAllCacheDirRefreshFile(PictureUpLoadActivity.this);
                    }
                });
            }
        });
        // Tapping a page opens the picker library's full-screen preview at that position over the
        // picked entries, with download turned off.
        banner_view.setOnPageClickListener((view, position) -> {
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, result);
        });
    }

    /**
     * Copies the radio state into restrictType. If neither button is checked, the previous value
     * stays. It is called just before saving, so the latest choice is sent.
     */
    private void initRadio() {
        if (radio_open.isChecked()) {
            restrictType = 0;
        } else if (radio_private.isChecked()) {
            restrictType = 1;
        }
    }

    /**
     * 获取分组列表
     */
    private void initGetGroupList() {
        // On success, fills the group label and the chooser dialog from the server rows; the label
        // starts on the first group.
        UrlLink.getInstance().getVideoUpLoadTypeList(new MessageCallBack.getVideoUpLoadTypeList() {
            @Override
            public void getVideoUpLoadTypeList(UpLoadVideoTypeGsonBean bean) {
                // A refused request carries no rows; then no group can be picked.
                if (bean.getRows() == null) {
                    return;
                }
                Log.d(TAG, "getGroupList: " + bean.getRows().size());
                String[] groups = new String[bean.getRows().size()];
                listGsonBean = bean;
                for (int i = 0; i < bean.getRows().size(); i++) {
                    groups[i] = bean.getRows().get(i).getGroupName();
                }
                spinner_get_group.setText(groups[0]);
                upLoadTypeDialog = new UpLoadTypeDialog(PictureUpLoadActivity.this, groups);
                spinner_get_group.setOnClickListener(view -> upLoadTypeDialog.show());
                // Choosing a group stores its position, which savePicture uses to look up the
                // group id.
                upLoadTypeDialog.setOnClick((name, position) -> {
                    spinnerItem = position;
                    spinner_get_group.setText(name);
                    upLoadTypeDialog.dismiss();
                });
            }

            // On failure nothing is shown and listGsonBean stays null, so every upload press only
            // shows the incomplete warning.
            @Override
            public void error(String error) {
            }

            @Override
            public void systemError(int error) {
            }
        });
    }


    /**
     * Each press makes a new single-thread executor and a new empty fileId list.
     */
    private void initUpLoad() {
        upload_picture_layout.setOnClickListener(view -> {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            fileId = new ArrayList<>();
            text_title = edit_title.getText().toString();
            text_message = edit_message.getText().toString();
            // Title, description, at least one banner item and the group list are all required;
            // otherwise only a warning is shown.
            if (text_title.equals("") || text_message.equals("") || banner_view.getData().isEmpty() || listGsonBean == null) {
                Toasty.warning(this, "请输入完整！", Toast.LENGTH_SHORT).show();
            } else {
                // The tasks run one after another on the background thread, and each waits a
                // second before asking for its token. Example: with three images, the token
                // requests go out at about 1 s, 2 s and 3 s.
                for (int i = 0; i < imagePath.length; i++) {
                    int finalI = i;
                    executorService.execute(() -> {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        UpLoadVideoMessageBean upLoadVideoMessageBean = new UpLoadVideoMessageBean();
                        // Every token request carries the same fixed file name; only the local
                        // path differs between tasks.
                        upLoadVideoMessageBean.setFileName("android_upload.png");
                        videoCoverLink(upLoadVideoMessageBean, imagePath[finalI]);
                    });
                }
                // The queued tasks still run; the thread ends after the last one.
                executorService.shutdown();
                // The dialog opens once the tasks are queued and shows progress as the uploads
                // finish.
                loadingDialog.show();
            }
        });
    }


    /**
     * 请求接口，换取fileId
     *
     * @param imageMessageBean
     */
    private void videoCoverLink(UpLoadVideoMessageBean imageMessageBean, String url) {
        // Asks the app server, using the saved login token, for storage credentials for one file.
        // On success it passes those credentials and the local path on to the upload step.
        UrlLink.getInstance().getHuaweiToken(SharedUtils.getInstance(this).getToken(), imageMessageBean, new MessageCallBack.getHuaweiToken() {
            @Override
            public void getHuaweiToken(HuaWeiTokenGsonBean token) {
                // A refused request (e.g. an expired login) carries no data.
                if (token.getData() == null) {
                    uploadFailed();
                    return;
                }
                // The storage address is written to the static Url.HUAWEIURL, which the whole app
                // shares, before the upload call is made.
                Url.HUAWEIURL = token.getData().getUrl();
                initUpLoadVideoCover(token, url);
            }

            @Override
            public void error(String error) {
                uploadFailed();
            }

            @Override
            public void systemError(int error) {
                uploadFailed();
            }
        });
    }

    /**
     * Uploads the file at url using the token's authorization, request date and object name. Each
     * success adds the token's file id and passes the done and total counts to the dialog.
     * Example: with three banner items, the second success passes 2 and 3.
     */
    private void initUpLoadVideoCover(HuaWeiTokenGsonBean gsonBean, String url) {
        UrlLinkHUAWEI.getInstance().uploadVideoCover(gsonBean.getData().getAuthorization(),
                gsonBean.getData().getReqDate(), url, gsonBean.getData().getObjectName(), new MessageCallBack.uploadVideoCover() {
                    @Override
                    public void uploadVideoCover(String result) {
                        fileId.add(gsonBean.getData().getFileId());
                        Log.d("daike", "uploadVideoCover: " + fileId.size() + " , " + banner_view.getData().size());
                        loadingDialog.setNumner(fileId.size(), banner_view.getData().size());
                        // Only the upload that brings the count up to the banner size copies the
                        // ids into an array, reads the radio choice and saves. Earlier uploads
                        // only update the progress.
                        if (fileId.size() == banner_view.getData().size()) {
                            stringsFileId = new String[fileId.size()];
                            for (int i = 0; i < fileId.size(); i++) {
                                stringsFileId[i] = fileId.get(i);
                            }
                            initRadio();
                            savePicture(stringsFileId);
                        }
                    }

                    @Override
                    public void error(String error) {
                        uploadFailed();
                    }

                    @Override
                    public void systemError(int error) {
                        uploadFailed();
                    }
                });
    }

    /**
     * 保存图片
     */
    private void savePicture(String[] stringsFileId) {
        // Builds the post with data type "2", the first collected id as both cover and main file,
        // all ids as the multi list, the chosen group's id, title, description and visibility. It
        // then sends the post with the login token.
        VideoSaveMessageBean videoSaveMessageBean = new VideoSaveMessageBean();
        videoSaveMessageBean.setDataType("2");
        videoSaveMessageBean.setCoverFileId(fileId.get(0));
        videoSaveMessageBean.setFileId(fileId.get(0));
        //分组Id
        videoSaveMessageBean.setGroupId(String.valueOf(listGsonBean.getRows().get(spinnerItem).getId()));
        videoSaveMessageBean.setVideoTitle(text_title);
        videoSaveMessageBean.setVideoDesc(text_message);
        videoSaveMessageBean.setMulti(stringsFileId);
        //是否公开
        videoSaveMessageBean.setRestrictType(restrictType);
        UrlLink.getInstance().upDateVideo(SharedUtils.getInstance(this).getToken(), videoSaveMessageBean,
                new MessageCallBack.upDateVideo() {
                    @Override
                    public void upDateVideo(CallBackBean bean) {
                        // Code 200 means the post was saved: the activity stack is cleared and
                        // MainActivity opened.
                        if (bean.getCode() == 200) {
                            Toasty.success(PictureUpLoadActivity.this, "上传成功！！", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            startActivity(new Intent(PictureUpLoadActivity.this, MainActivity.class));
                            finishAffinity();
                        } else {
                            loadingDialog.dismiss();
                            // Any other code shows the server message; network and system errors
                            // say the upload failed.
                            Toasty.error(PictureUpLoadActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(String error) {
                        Log.d(TAG, "error: ");
                        uploadFailed();
                    }

                    @Override
                    public void systemError(int error) {
                        Log.d(TAG, "systemError: ");
                        uploadFailed();
                    }
                });
    }

    /**
     * Closes the progress after a failed upload or save and asks the user to upload again.
     */
    private void uploadFailed() {
        loadingDialog.dismiss();
        Toasty.error(PictureUpLoadActivity.this, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows live character counts against 20 for the title and 1000 for the description. The
     * watchers only update the counters.
     */
    private void initEditChange() {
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
        edit_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text_message_number.setText(s.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_upload_pictrue;
    }

    private void initChoiseImage() {
        upload_picture.setOnClickListener(view -> {
            // Images only, up to 9, with free-style crop and editing; the request code is
            // checked in onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .isEnableCrop(true)
                    .isEditorImage(true)
                    .freeStyleCropEnabled(true)
                    .isCropDragSmoothToCenter(true)
                    .freeStyleCropMode(1)
                    .setCropDimmedColor(getResources().getColor(R.color.search_entry_1))
                    .isMultipleSkipCrop(true)
                    .hideBottomControls(true)
                    .isMultipleRecyclerAnimation(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
    }

    /**
     * Each new pick replaces all earlier picks, and the three parallel lists are rebuilt from
     * scratch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                result = PictureSelector.obtainMultipleResult(data);
                imagePath = new String[result.size()];
                bitmapList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    // The cropped copy is used when present; otherwise the original file's real
                    // path serves for both the preview and the upload.
                    if (result.get(i).getCutPath() != null) {
                        bitmapList.add(decodePreview(result.get(i).getCutPath()));
                        imagePath[i] = result.get(i).getCutPath();
                    } else {
                        bitmapList.add(decodePreview(result.get(i).getRealPath()));
                        imagePath[i] = result.get(i).getRealPath();
                    }
                }
                // A new adapter is built and the banner recreated on every pick, with looping and
                // the page indicator turned off.
                bannerViewAdapter = new BannerViewAdapter(this, bitmapList);
                banner_view.setLifecycleRegistry(getLifecycle())
                        .setScrollDuration(1000)
                        .setCanLoop(false)
                        .setAdapter(bannerViewAdapter)
                        .setIndicatorVisibility(View.GONE)
                        .create();
                delete_image.setVisibility(View.VISIBLE);
                banner_view.refreshData(bitmapList);
            }
        }
    }

    /**
     * Decodes a picked image for the preview, subsampled until its longer side fits the screen
     * width; the upload still sends the file itself.
     */
    private Bitmap decodePreview(String path) {
        // The first decode reads only the size. Example: a 4000×3000 image on a screen 1080 pixels
        // wide gives 4000 at size 1 and 2000 at 2, then stops at 4 with 1000, so the decoded
        // preview is about 1000×750.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (side / sampleSize > getResources().getDisplayMetrics().widthPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Stops the banner while the screen is hidden; onResume starts it again.
     */
    @Override
    public void onPause() {
        if (banner_view != null) {
            //停止轮播
            banner_view.stopLoop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner_view != null) {
            //开始轮播
            banner_view.startLoop();
        }
    }

    /**
     * Closing the screen also clears the picker's cache directories, including crop and edit
     * results.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner_view != null) {
            //停止轮播
            banner_view.stopLoop();
        }
        PictureCacheManager.deleteCacheDirFile(PictureUpLoadActivity.this, PictureMimeType.ofImage());
        PictureCacheManager.deleteAllCacheDirFile(PictureUpLoadActivity.this);
        PictureCacheManager.deleteAllCacheDirRefreshFile(PictureUpLoadActivity.this);
    }
}
