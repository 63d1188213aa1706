/*
 * Lets the user pick one of two rows, highlighting the chosen row with the sex_bg colour and the
 * other with white, and reports the choice on confirm. type starts at the value passed in: 0 marks
 * dialog_man, 1 marks dialog_woman, and any other value leaves both rows as the layout draws them.
 * Tapping a row changes type and the highlight; the OK button sends the current type to OnClick,
 * and the close button calls close.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseDialog;

/**
 * 性别选择器
 */
public class SexChoseDialog extends BaseDialog {
    private Context context;
    private OnClick onClick;
    /**
     * Holds 0 or 1 once a row has been tapped; before that it holds whatever int the constructor
     * was given.
     */
    private int type;

    @BindView(R.id.dialog_update_close)
    Button dialog_update_close;
    @BindView(R.id.dialog_update_ok)
    Button dialog_update_ok;
    @BindView(R.id.dialog_man)
    LinearLayout dialog_man;
    @BindView(R.id.dialog_woman)
    LinearLayout dialog_woman;

    public SexChoseDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void initmain() {
        if (type == 0) {
            dialog_man.setBackgroundColor(context.getResources().getColor(R.color.sex_bg));
            dialog_woman.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (type == 1) {
            dialog_woman.setBackgroundColor(context.getResources().getColor(R.color.sex_bg));
            dialog_man.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        dialog_woman.setOnClickListener(l -> {
            type = 1;
            dialog_woman.setBackgroundColor(context.getResources().getColor(R.color.sex_bg));
            dialog_man.setBackgroundColor(context.getResources().getColor(R.color.white));
        });
        dialog_man.setOnClickListener(l -> {
            type = 0;
            dialog_man.setBackgroundColor(context.getResources().getColor(R.color.sex_bg));
            dialog_woman.setBackgroundColor(context.getResources().getColor(R.color.white));
        });
        // OK skips the callback when none is set and does not dismiss the dialog; for example,
        // starting with type 0 and tapping dialog_woman and then OK reports 1.
        dialog_update_ok.setOnClickListener(l -> {
            if (onClick != null) {
                onClick.updateOnClick(type);
            }
        });
        // Unlike OK, close has no null check, so setOnClick must be called before this button is
        // pressed.
        dialog_update_close.setOnClickListener(l -> {
            onClick.close();
        });

    }

    @Override
    protected int getView() {
        return R.layout.dialog_update_sex;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void close();

        void updateOnClick(int type);
    }
}
