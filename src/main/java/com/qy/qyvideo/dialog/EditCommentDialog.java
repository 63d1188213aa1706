/*
 * Shows a comment input box without dimming what is behind it, pops up the soft keyboard shortly
 * after setup, and posts the typed text as a comment on the video held in rows. initmain sets up
 * the window and keyboard, while onStart attaches the send handler. Sending first checks that a
 * stored token is present, then that the text is not empty, and only then calls the server. On a
 * 200 reply the box is cleared and the owner is told through the OnClick callback; any other code
 * shows an error toast.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseOutSpaceSuspensionDialog;
import com.qy.qyvideo.bean.PutVideoComment;
import com.qy.qyvideo.gsonbean.CallBackBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;

import es.dmoral.toasty.Toasty;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发表评论对话框
 */
public class EditCommentDialog extends BaseOutSpaceSuspensionDialog {
    private static final String TAG = "EditCommentDialog";

    @BindView(R.id.edit_send_comment)
    EditText edit_send_comment;
    @BindView(R.id.button_send_comment)
    Button button_send_comment;
    /**
     * The video being commented on; its videoId is copied into each request.
     */
    private VideoListBean.Rows rows;
    /**
     * Rebuilt on every send, so each request carries only the text present at that click.
     */
    private PutVideoComment putVideoComment;
    /**
     * Called without a null check after the server accepts a comment, so it must be set before a
     * send can succeed.
     */
    OnClick onClick;

    public EditCommentDialog(@NonNull Context context, VideoListBean.Rows rows) {
        super(context);
        this.rows = rows;
    }

    @Override
    protected void initmain() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        edit_send_comment.requestFocus();
        // 延迟弹出软键盘，等待输入框获得焦点
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs 300 ms after initmain on the Timer's own thread, not the UI thread;
                // showSoftInput asks for the keyboard on the focused box, and toggleSoftInput with
                // SHOW_FORCED then flips the keyboard state.
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_send_comment, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }

        }, 300);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The click handler is attached on each start, and setting it again replaces the earlier
        // listener, so showing the dialog twice does not send twice.
        initSend();

    }

    private void initSend() {
        button_send_comment.setOnClickListener(l -> {
            String comm = edit_send_comment.getText().toString();
            // An empty token string means no user is logged in; this check comes first, so a
            // logged-out user sees the login warning even when the box is empty.
            if (!SharedUtils.getInstance(getContext()).getToken().equals("")) {
                if (!edit_send_comment.getText().toString().equals("")) {
                    putVideoComment = new PutVideoComment();
                    putVideoComment.setContent(comm);
                    putVideoComment.setVideoId(rows.getVideoId());
                    // The token is read again here; the callback clears the box only on code 200,
                    // so on any other code the text stays for another try.
                    UrlLink.getInstance().putVideoComment(SharedUtils.getInstance(getContext()).getToken(), putVideoComment, new MessageCallBack.putVideoComment() {
                        @Override
                        public void putVideoComment(CallBackBean callBackBean) {
                            if (callBackBean.getCode() == 200) {
                                edit_send_comment.setText("");
                                onClick.sendOnClick();
                            } else {
                                Toasty.error(getContext(), "发送失败!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void error(String error) {

                        }

                        @Override
                        public void systemError(int error) {

                        }
                    });
                } else {
                    Toasty.warning(getContext(), "你还没有输入！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toasty.warning(getContext(), "请先登录！", Toast.LENGTH_SHORT).show();
            }

        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses toggleSoftInput, so whether the keyboard ends up shown or hidden depends on its
        // state at this point.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

    }

    @Override
    protected int getView() {
        return R.layout.dialog_view_send_commnet;
    }

    public interface OnClick {
        void sendOnClick();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
}
