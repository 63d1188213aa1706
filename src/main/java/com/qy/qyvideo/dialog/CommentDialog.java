/*
 * Comment panel for one video. initmain sizes the window to full width and two thirds of the
 * display height, wires the touch area that opens EditCommentDialog, sets up the pull layout and
 * requests page 1. Each answer either replaces mlist (a refresh) or appends to it (a load-more),
 * then updates the count text and the adapter and ends the pull in progress. isRefres, pageNum and
 * isSuccess are shared by the load-more listener, the edit-dialog callback and the request
 * callbacks, so each path sets isRefres before it requests.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.CommentAdapter;
import com.qy.qyvideo.base.BaseOutSpaceDialog;
import com.qy.qyvideo.gsonbean.CommentMessageBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.GetIsBar;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends BaseOutSpaceDialog {

    private static final String TAG = "CommentDialog";

    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    @BindView(R.id.button_send_comment)
    Button button_send_comment;
    @BindView(R.id.text_comment_number)
    TextView text_comment_number;
    @BindView(R.id.comment_clode_image)
    ImageView comment_clode_image;
    @BindView(R.id.comment_title)
    RelativeLayout comment_title;
    @BindView(R.id.comment_re_layout)
    RelativeLayout comment_re_layout;
    @BindView(R.id.touch_view)
    View touch_view;
    @BindView(R.id.comment_pull)
    SmartRefreshLayout comment_pull;

    private CommentAdapter commentAdapter;
    private EditCommentDialog editCommentDialog;

    /**
     * True when the next answer must replace the list. Load-more sets it false; the edit-dialog
     * callback and the refresh listener set it true.
     */
    private boolean isRefres = true;
    /**
     * The page to request next. It advances on load-more, steps back when a load-more fails and
     * returns to 1 after a new comment is sent.
     */
    private int pageNum = 1;
    private int pageSize = TouchUtils.commentPageSize;
    /**
     * Outcome of the latest answered request, passed to finishRefresh and finishLoadMore.
     */
    private boolean isSuccess;
    /**
     * List sizes before and after an answer, and their difference, used to notify only the
     * appended rows.
     */
    private int oldListSize;
    private int newListSize;
    private int addListSize;

    private VideoListBean.Rows rows;
    /**
     * Window height computed in initmain and reapplied to comment_re_layout whenever focus
     * changes.
     */
    int pHeight;
    private GetIsBar getIsBar = new GetIsBar();
    /**
     * Comments loaded so far: cleared on refresh, appended to on load-more, and the list the
     * adapter is built over.
     */
    private List<CommentMessageBean.Rows> mlist = new ArrayList<>();

    /**
     * The constructor's context, used to build the pull header and footer.
     */
    private Context context;

    public CommentDialog(@NonNull Context context, VideoListBean.Rows rows) {
        super(context);
        this.rows = rows;
        this.context = context;
    }

    @Override
    protected int getView() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void initmain() {
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
//一个参数表示，dialog宽度为屏幕宽度
        params.width = display.getWidth();
        // Integer division runs first. A 1920-pixel display gives 1920 / 3 = 640, times 2 = 1280;
        // a 1000-pixel one gives 333 * 2 = 666.
        params.height = display.getHeight() / 3 * 2;
        // The navigation-bar check is only logged and does not change the size.
        Log.d(TAG, "initmain: " + getIsBar.checkDeviceHasNavigationBar(getContext()));
        getWindow().setAttributes(params);
        // Kept so onWindowFocusChanged can give the inner layout the same height.
        pHeight = params.height;
        initSendComment();
        initPull();
        // pageNum is 1 and isRefres is true here, so the first answer with rows builds the
        // adapter.
        initGetMessage(pageNum, pageSize);
        comment_clode_image.setOnClickListener(v -> dismiss());
    }


    private void initPull() {
        comment_pull.setRefreshHeader(new ClassicsHeader(context));
        comment_pull.setRefreshFooter(new ClassicsFooter(context));
        // Pull-down refresh is switched off, so gestures drive only load-more; page 1 is reloaded
        // through the edit-dialog callback.
        comment_pull.setEnableRefresh(false);
        comment_pull.setOnRefreshListener(refreshLayout -> isRefres = true);
        comment_pull.setOnLoadMoreListener(refreshLayout -> {
            isRefres = false;
            // The page number advances before the request is made (a failure steps it back); its
            // answer ends the pull.
            pageNum++;
            initGetMessage(pageNum, pageSize);
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ViewGroup.LayoutParams layoutParams = comment_re_layout.getLayoutParams();
        // The inner layout is forced to the height from initmain on every focus change, for
        // example 1280 on a 1920-pixel display.
        layoutParams.height = pHeight;
        comment_re_layout.setLayoutParams(layoutParams);
    }

    private void initSendComment() {
        touch_view.setOnClickListener(v -> initEditDialog());
    }

    private void initEditDialog() {
        // A new edit dialog is made on each tap. Its callback reloads from page 1 with isRefres
        // true, so the list is replaced, and then closes the edit dialog.
        editCommentDialog = new EditCommentDialog(getContext(), rows);
        editCommentDialog.show();
        editCommentDialog.setOnClick(() -> {
            pageNum = 1;
            isRefres = true;
            initGetMessage(pageNum, pageSize);
            editCommentDialog.dismiss();
        });
    }

    private boolean initGetMessage(int pageNum, int pageSize) {
        // The token comes from SharedUtils, and the video id is parsed from the row's string,
        // which throws NumberFormatException if it is not a number. The callbacks below run when
        // the answer arrives.
        UrlLink.getInstance().getCommentManage(SharedUtils.getInstance(getContext()).getToken(), Integer.parseInt(rows.getVideoId()), 1, pageNum, pageSize, new MessageCallBack.getCommentMessage() {
            @Override
            public void getCommentMessage(CommentMessageBean bean) {
                // Code 200 with rows: a refresh clears mlist and counts from 0, while a load-more
                // counts from the current size.
                if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {
                    if (isRefres) {
                        mlist.clear();
                        oldListSize = 0;
                    } else {
                        oldListSize = mlist.size();
                    }
                    for (CommentMessageBean.Rows row : bean.getRows()) {
                        mlist.add(row);
                    }
                    newListSize = mlist.size();
                    // The comments loaded so far.
                    text_comment_number.setText("评论了" + newListSize + "条");
                    // Example: 10 rows are shown and a load-more brings 10 more, so old is 10, new
                    // is 20 and added is 10, and rows 10 to 19 are notified below.
                    addListSize = newListSize - oldListSize;
                    if (isRefres || commentAdapter == null) {
                        // On refresh, or when no page has shown yet, a new adapter is built over
                        // mlist instead of notifying the old one.
                        initSetAdapter();
                    } else {
                        // The start index mlist.size() - addListSize is the first appended row;
                        // inserted and changed are both notified for that same range.
                        commentAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                        commentAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                    }
                    isSuccess = true;
                } else if (bean.getCode() == 200 && bean.getRows().isEmpty()) {
                    isSuccess = true;
                    // An empty page with code 200 means there is nothing more to load, so
                    // load-more is switched off while mlist and the adapter stay as they were.
                    comment_pull.setEnableLoadMore(false);
                } else {
                    // Any other code is a failure, as are error and systemError.
                    isSuccess = false;
                    stepBack();
                }
                // Each of the three callbacks ends with finishPull, so the pull indicator stops
                // whatever the outcome.
                finishPull();
            }

            @Override
            public void error(String errorMessage) {
                isSuccess = false;
                stepBack();
                finishPull();
            }

            @Override
            public void systemError(int code) {
                isSuccess = false;
                stepBack();
                finishPull();
            }
        });
        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        comment_pull.finishRefresh(isSuccess);
        // Both are called on every answer, rather than one chosen by isRefres.
        comment_pull.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        // Only a load-more moved pageNum forward, so only then is it stepped back. For example, if
        // page 3 fails, pageNum returns to 2 and the next pull asks for 3 again.
        if (!isRefres) {
            pageNum--;
        }
    }

    private void initSetAdapter() {
        // Replaces any earlier adapter and layout manager, so the RecyclerView shows mlist from
        // the top again.
        commentAdapter = new CommentAdapter(getContext(), mlist);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        comment_recyclerview.setLayoutManager(manager);
        comment_recyclerview.setAdapter(commentAdapter);
    }

    @Override
    protected void onStart() {
        // Adds nothing beyond the base behaviour.
        super.onStart();

    }
}
