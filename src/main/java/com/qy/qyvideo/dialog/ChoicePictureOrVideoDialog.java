/*
 * Bottom sheet with three text choices. Video starts VideoRecordActivity with six recorder
 * settings taken from ConfigActivity, picture starts PictureUpLoadActivity, and close only
 * dismisses. Layout, gravity, width and binding come from BaseOutSpaceSuspensionDialog, which
 * calls initmain once the views are bound. Both launch choices dismiss the dialog after starting
 * the activity.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.ConfigActivity;
import com.qy.qyvideo.activity.PictureUpLoadActivity;
import com.qy.qyvideo.activity.VideoRecordActivity;
import com.qy.qyvideo.base.BaseOutSpaceSuspensionDialog;

public class ChoicePictureOrVideoDialog extends BaseOutSpaceSuspensionDialog {


    @BindView(R.id.dialog_picture)
    TextView dialog_picture;
    @BindView(R.id.dialog_video)
    TextView dialog_video;
    @BindView(R.id.dialog_close)
    TextView dialog_close;

    public ChoicePictureOrVideoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getView() {
        return R.layout.dialog_picture_or_video;
    }

    @Override
    protected void initmain() {
        initChoice();
    }

    private void initChoice() {

        dialog_video.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), VideoRecordActivity.class);
            // Each of the six settings goes under its own extra key, and the receiving activity
            // must read it by that same name.
            intent.putExtra("PreviewSizeRatio", ConfigActivity.PREVIEW_SIZE_RATIO_POS);
            intent.putExtra("PreviewSizeLevel", ConfigActivity.PREVIEW_SIZE_LEVEL_POS);
            intent.putExtra("EncodingMode", ConfigActivity.ENCODING_MODE_LEVEL_POS);
            intent.putExtra("EncodingSizeLevel", ConfigActivity.ENCODING_SIZE_LEVEL_POS);
            intent.putExtra("EncodingBitrateLevel", ConfigActivity.ENCODING_BITRATE_LEVEL_POS);
            intent.putExtra("AudioChannelNum", ConfigActivity.AUDIO_CHANNEL_NUM_POS);
            // In both launch handlers the activity is started first and the dialog is dismissed
            // afterwards.
            ActivityUtils.startActivity(intent);
            dismiss();
        });
        dialog_close.setOnClickListener(v -> ChoicePictureOrVideoDialog.this.dismiss());
        dialog_picture.setOnClickListener(v -> {
            ActivityUtils.startActivity(new Intent(getContext(), PictureUpLoadActivity.class));
            dismiss();
        });
    }
}
