package com.qy.qyvideo.activity;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.MessageLetterAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.gsonbean.MessageSessionListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.LogUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/****
 *
 * 消息  -- 私信
 **/
public class MessageLetterActivity extends BaseActivity {


    private static final String TAG = "MessageLetterActivity";

    @BindView(R.id.title_image)
    ImageView title_image;

    @BindView(R.id.title_message)
    TextView title_message;

    @BindView(R.id.message_letter_recyclerview)
    RecyclerView message_letter_recyclerview;

    @BindView(R.id.message_letter_SmartRefreshLayout)
    SmartRefreshLayout message_letter_SmartRefreshLayout;

    private MessageLetterAdapter messageLetterAdapter;
    private SharedPreferences sharedPreferences;
    /**
     * True means the next response replaces mlist and rebuilds the adapter; false means it is
     * appended. Each listener sets this before it issues its request.
     */
    private boolean isRefres = true;
    /**
     * Last page reached by load-more. onResume uses it to reload everything shown so far in a
     * single request.
     */
    private int page = 1;
    /**
     * oldListSize, newListSize and addListSize only serve to work out the range of newly appended
     * rows for the adapter.
     */
    private int oldListSize;
    private int newListSize;
    private int addListSize;
    private boolean isSuccess;
    private List<MessageSessionListGsonBean.Rows> mlist = new ArrayList<>();

    @Override
    protected int getViewID() {
        return R.layout.activity_message_letter;
    }

    @Override
    protected void initmain() {
        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        title_message.setText("私信");
        title_image.setOnClickListener(view -> finish());

        // First load: page 1, while isRefres is still at its initial true.
        initSetRecycerview(1,TouchUtils.pageSize);
        initPull();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads all pages seen so far as one page, replacing the list. For example, after two
        // load-mores page is 3, so this asks for page 1 with 3 pages' rows.
        isRefres = true;
        initSetRecycerview(1,page*TouchUtils.pageSize);

    }

    private void initPull() {
        // Pull to refresh goes back to page 1. Load-more is turned on again because an empty page
        // earlier may have turned it off.
        message_letter_SmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefres = true;
            initSetRecycerview(1, TouchUtils.pageSize);
            message_letter_SmartRefreshLayout.setEnableLoadMore(true);
            // Reset after the request is issued, so the next load-more asks for page 2.
            page = 1;

        });

        message_letter_SmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request, so the first load-more after a refresh fetches page
            // 2.
            ++page;

            isRefres = false;
            initSetRecycerview(page, TouchUtils.pageSize);
        });

    }

    /**
     * Asks the server for one page and applies the response to mlist; the reply ends a pull in
     * progress with its outcome (finishPull).
     */
    private boolean initSetRecycerview(int page_pageNumber, int page_pageSize) {

        Gson gson = new Gson();

        // The token is read from the "user" preferences. It is null if none was stored.
        UrlLink.getInstance().getMessageList(sharedPreferences.getString("token", null),
                page_pageNumber, page_pageSize, new MessageCallBack.getMessageList() {
                    @Override
                    public void error(String msg) {

                    }

                    @Override
                    public void getMessageList(MessageSessionListGsonBean bean) {
                        if (isDestroyed()) {
                            return; // the screen was closed before the reply came
                        }


                        LogUtils.e(TAG, gson.toJson(bean));


                        // A code of 200 with rows means there is data. A code of 200 with no rows
                        // means the end of the list. Any other code means failure.
                        if (bean.getCode()==200 && !bean.getRows().isEmpty()){

                            if (isRefres) {
                                // On refresh the old rows are dropped, so the whole list counts as
                                // newly added.
                                mlist.clear();
                                oldListSize = 0;

                            }else {
                                oldListSize = mlist.size();
                            }

                            for (MessageSessionListGsonBean.Rows row : bean.getRows()){

                                mlist.add(row);

                            }

                            newListSize = mlist.size();
                            addListSize = newListSize - oldListSize;

                            if (isRefres || messageLetterAdapter == null){

                                // On refresh (or the first page that brings rows) a new layout manager and adapter are built over
                                // mlist, instead of notifying the old adapter.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MessageLetterActivity.this);
                                message_letter_recyclerview.setLayoutManager(linearLayoutManager);
                                messageLetterAdapter = new MessageLetterAdapter(MessageLetterActivity.this,mlist);
                                message_letter_recyclerview.setAdapter(messageLetterAdapter);


                            }else {
                                // For example, with 15 rows held and 15 appended, mlist.size() is
                                // 30, so positions 15 to 29 are reported as inserted.
                                messageLetterAdapter.notifyItemRangeInserted(mlist.size() - addListSize,addListSize);
                                messageLetterAdapter.notifyItemRangeChanged(mlist.size() - addListSize,addListSize);



                            }

                            isSuccess = true;

                        }else if (bean.getCode()==200 && bean.getRows().isEmpty()){

                            isSuccess = true;

                            // An empty page means there is nothing more to load. Load-more stays
                            // off until the next pull to refresh.
                            message_letter_SmartRefreshLayout.setEnableLoadMore(false);

                            // The toast only appears when rows are already shown, so an empty
                            // first page shows nothing.
                            if (!mlist.isEmpty()){
                                Toast.makeText(MessageLetterActivity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            isSuccess = false;
                            stepBack();
                        }
                        finishPull();



                    }

                    @Override
                    public void systemError(int code) {
                        if (isDestroyed()) {
                            return; // the screen was closed before the reply came
                        }
                        isSuccess = false;
                        stepBack();
                        finishPull();

                    }
                });


        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        message_letter_SmartRefreshLayout.finishRefresh(isSuccess);
        message_letter_SmartRefreshLayout.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        if (!isRefres) {
            page--;
        }
    }
}
