/*
 * Shows a progress count that cannot be cancelled, as current / total; for example, setNumner(3,
 * 10) shows "3 / 10". setNumner relies on text_number, which initmain looks up.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.widget.TextView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseDialog;

/**
 * 进度对话框，显示 当前 / 总数
 */
public class LoadingDialog extends BaseDialog {
    private static final String TAG = "LoadingDialog";
    TextView text_number;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setNumner(int current, int total) {
        text_number.setText(current + " / " + total);
    }

    @Override
    protected void initmain() {
        // Neither back nor an outside touch closes it, so the owner must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        text_number = findViewById(R.id.text_number);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getView() {
        return R.layout.dialog_loading;
    }
}
