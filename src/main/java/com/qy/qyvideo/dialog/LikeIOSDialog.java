/*
 * Asks the user to confirm or cancel, showing a message on a transparent background and forwarding
 * each button press to the OnClick callback. Back or an outside touch also closes the dialog but
 * calls neither callback.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseDialog;

/**
 * ios风格选择弹窗
 */
public class LikeIOSDialog extends BaseDialog {
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private Context context;
    private String title;
    private OnClick onClick;

    /**
     * message is shown in tv_content.
     */
    public LikeIOSDialog(Context context, String message) {
        super(context);
        this.context = context;
        title = message;
    }

    @Override
    protected void initmain() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tv_content.setText(title);

        // Neither button dismisses the dialog itself; the callback must do that, and onClick must
        // be set before either button is pressed.
        btn_cancel.setOnClickListener(l -> onClick.close());
        btn_commit.setOnClickListener(l -> onClick.ok());
    }

    @Override
    protected int getView() {
        return R.layout.picture_wind_base_dialog;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void close();

        void ok();
    }
}
