/*
 * Lists report reasons in a vertical RecyclerView using the upload-type list layout, with the
 * title bar hidden and no dimming behind. Picking a row passes its text and index to the OnClick
 * callback and then dismisses the dialog. With five or more reasons the window is sized to the
 * full display width and half the display height.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.UpLoadTypeAdapter;
import com.qy.qyvideo.base.BaseOutSpaceDialog;

/**
 * 视频举报功能的dialog
 */
public class ReportVideoDialog extends BaseOutSpaceDialog {
    @BindView(R.id.dialog_upload_type)
    RecyclerView dialog_upload_type;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.dialog_upload_card)
    CardView dialog_upload_card;

    private UpLoadTypeAdapter upLoadTypeAdapter;
    private OnClick onClick;
    /**
     * Labels shown as rows; their count decides whether the window height is limited.
     */
    private String[] report;

    public ReportVideoDialog(Context context, String[] report) {
        super(context);
        this.report = report;
    }

    @Override
    protected void initmain() {
        // 选项较多时限制弹窗高度为屏幕的一半
        if (report.length >= 5) {
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = display.getWidth();
            // On a 1080 x 2340 display this gives a 1080 x 1170 window; with four or fewer reasons
            // the window keeps its default size.
            params.height = display.getHeight() / 2;
            getWindow().setAttributes(params);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        title_layout.setVisibility(View.GONE);
        dialog_upload_card.setRadius(10);
        dialog_upload_type.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        dialog_upload_type.setLayoutManager(layoutManager);
        upLoadTypeAdapter = new UpLoadTypeAdapter(getContext(), report, 0);
        dialog_upload_type.setAdapter(upLoadTypeAdapter);

        // The callback runs before dismiss, so the owner gets the choice while the dialog is still
        // showing; onClick must be set before any row is tapped.
        upLoadTypeAdapter.setOnClick((item, position) -> {
            onClick.itemOnClick(item, position);
            dismiss();
        });
    }

    @Override
    protected int getView() {
        return R.layout.dialog_upload_type;
    }

    public interface OnClick {
        void itemOnClick(String item, int position);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
}
