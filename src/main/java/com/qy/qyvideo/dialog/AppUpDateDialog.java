/*
 * Update prompt built on BaseDialog. The constructor only stores the update data. initmain, run
 * when the dialog is first created, hides the close button when forceUpdate is "1" and routes both
 * button taps to the OnClick listener set from outside.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseDialog;
import com.qy.qyvideo.gsonbean.UpDateGsonBean;

public class AppUpDateDialog extends BaseDialog {

    private OnClick onClick;
    private UpDateGsonBean upDateGsonBean;

    @BindView(R.id.button_update_now)
    Button button_update_now;
    @BindView(R.id.button_close)
    Button button_close;

    public AppUpDateDialog(Context context, UpDateGsonBean bean) {
        super(context);
        this.upDateGsonBean = bean;
    }

    @Override
    protected int getView() {
        return R.layout.dialog_app_update;
    }

    @Override
    protected void initmain() {
        // When forceUpdate is "1", only the update button stays, so the prompt cannot be closed
        // this way. The data and its forceUpdate value must not be null when this runs.
        if (upDateGsonBean.getData().getForceUpdate().equals("1")) {
            button_close.setVisibility(View.GONE);
        }
        // The listener is read at tap time, so setOnClick must have been called before either
        // button is tapped.
        button_update_now.setOnClickListener(view -> onClick.updateOnClick());
        button_close.setOnClickListener(view -> {
            onClick.close();
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Callbacks for the two buttons; the dialog does not dismiss itself on either.
     */
    public interface OnClick {

        void updateOnClick();

        void close();
    }

}
