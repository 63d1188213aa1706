/*
 * A full-screen dialog that lists the strings given to its constructor in a vertical RecyclerView
 * through UpLoadTypeAdapter. A tap on a row is forwarded, as its text and position, to the OnClick
 * listener registered with setOnClick. The header image dismisses the dialog and the header text
 * is set to a fixed label in initmain. The view fields are assigned by
 * UpLoadTypeDialog_ViewBinding.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.UpLoadTypeAdapter;
import com.qy.qyvideo.base.BaseFullScreenDialog;

public class UpLoadTypeDialog extends BaseFullScreenDialog {

    @BindView(R.id.title_message)
    TextView title_message;
    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.dialog_upload_type)
    RecyclerView dialog_upload_type;

    private OnClick onClick;
    private UpLoadTypeAdapter upLoadTypeAdapter;

    /**
     * Kept as given until initmain passes it to the adapter; this class neither copies nor changes
     * it.
     */
    private String[] texts;

    public UpLoadTypeDialog(Context context,String[] texts) {
        super(context);
        this.texts = texts;
    }

    @Override
    protected void initmain() {
        // Only the header image dismisses; choosing an item does not, so the listener decides
        // whether to close.
        title_image.setOnClickListener(v -> dismiss());
        title_message.setText("选择标签");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        dialog_upload_type.setLayoutManager(linearLayoutManager);
        upLoadTypeAdapter = new UpLoadTypeAdapter(getContext(),texts,1);
        dialog_upload_type.setAdapter(upLoadTypeAdapter);

        // The lambda reads the onClick field at tap time, so a listener set after initmain still
        // receives taps, but one must be set before the first tap.
        upLoadTypeAdapter.setOnClick((content, position) -> {
            onClick.itemOnClick(content,position);
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected int getView() {
        return R.layout.dialog_upload_type;
    }

    public interface OnClick {
        void itemOnClick(String content,int position);
    }
}
