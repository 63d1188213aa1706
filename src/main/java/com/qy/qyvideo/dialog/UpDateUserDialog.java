/*
 * A small dialog that shows a caller-supplied title above a text field and hands the typed text to
 * an OnClick listener. getView supplies the layout id, and initmain, overriding the base class
 * hook, clears the window background and wires the two buttons on the view fields that
 * UpDateUserDialog_ViewBinding assigns. The caller registers its listener with setOnClick; the
 * dialog never dismisses itself, so closing is left to that listener.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseDialog;

import es.dmoral.toasty.Toasty;

public class UpDateUserDialog extends BaseDialog {

    @BindView(R.id.dialog_update_close)
    Button dialog_update_close;
    @BindView(R.id.dialog_update_ok)
    Button dialog_update_ok;
    @BindView(R.id.dialog_update_message)
    EditText dialog_update_message;
    @BindView(R.id.dialog_update_title)
    TextView dialog_update_title;

    private OnClick onClick;
    private String title;
    private Context context;

    public UpDateUserDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void initmain() {
        // A transparent window background lets only the layout's own drawn shape show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initEvent();
    }

    private void initEvent() {
        dialog_update_title.setText(title);

        // Only the exact empty string is rejected with a warning toast; any other text, for
        // example "   " of only spaces, is passed on unchanged.
        dialog_update_ok.setOnClickListener(v -> {
            String content = dialog_update_message.getText().toString();
            if (content.equals("")) {
                Toasty.warning(context, "请输入完整!", Toast.LENGTH_SHORT).show();
            } else {
                // With no listener registered, a valid entry is ignored and the dialog stays open.
                if (onClick != null) {
                    onClick.updateOnClick(content);
                }
            }
        });
        dialog_update_close.setOnClickListener(v -> {
            onClick.close();
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected int getView() {
        return R.layout.dialog_update_nikename;
    }

    /**
     * Implemented by the caller, which receives the entered text or the close request and decides
     * whether to dismiss.
     */
    public interface OnClick {
        void updateOnClick(String content);

        void close();
    }
}
