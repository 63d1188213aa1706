/*
 * Shows three message rows, sixin, hudong and system, each with a fixed title and image plus the
 * latest item of one message type from the server. initmain sets up the title bar and the
 * pull-to-refresh layout, then initSetMsg binds the rows and starts the requests if the "user"
 * preferences hold a token. Each request callback writes its row text and success flag and calls
 * finishPull, which counts answers in answered so a pull ends with the third. The can_open flags
 * let a tapped row open its screen once until onResume clears them.
 */
package com.qy.qyvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.AtCommentListActovity;
import com.qy.qyvideo.activity.MessageLetterActivity;
import com.qy.qyvideo.activity.SystemMessageListActivity;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.gsonbean.LatestOneGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFragment extends BaseFragment {

    private static final String TAG = "MessageFragment";
    /**
     * Set by MessageFragment_ViewBinding and set back to null by its unbind, which is why
     * finishPull checks message_pull for null before ending a pull.
     */
    @BindView(R.id.message_pull)
    SmartRefreshLayout message_pull;
    @BindView(R.id.title_message)
    TextView title_message;
    @BindView(R.id.title_image)
    ImageView title_image;

    /**
     * Opened in initmain on the "user" file; only its "token" entry is read here.
     */
    private SharedPreferences sharedPreferences;


    /**
     * Views of the three rows. Each row is an include whose children share the ids
     * message_item_click, message_item_image, message_item_title and message_item_data, so every
     * lookup starts from that row's own view.
     */
    private ImageView sixin_image;
    private TextView sixin_title;
    private TextView sixin_data;
    private LinearLayout sixin_lay;
    private LinearLayout hudong_lay;
    private ImageView hudong_image;
    private TextView hudong_title;
    private TextView hudong_data;
    private LinearLayout system_lay;
    private ImageView system_iamge;
    private TextView system_title;
    private TextView system_data;
    /**
     * Outcome of each row's latest answered request: true for code 200, false for another code or
     * systemError. They are not reset when a new round starts, so until a row answers, its flag
     * still holds the previous result.
     */
    private boolean sixin_success;
    private boolean hudong_success;
    private boolean system_success;
    // How many of the three requests of the latest intiLinkServer have answered.
    private int answered;
    /**
     * A tap opens the row's screen and sets its flag false, so further taps do nothing; onResume
     * sets all three back to true.
     */
    private boolean sixin_can_open = true;
    private boolean hudong_can_open = true;
    private boolean system_can_open = true;

    @Override
    protected void initmain() {
        sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        message_pull.setRefreshHeader(new ClassicsHeader(getContext()));
        // A pull reports success once all three requests have answered, and only if all three
        // message flags are true.
        message_pull.setOnRefreshListener(refreshlayout -> intiLinkServer());
        // Loading more is turned off; the layout is used for pull-to-refresh only.
        message_pull.setEnableAutoLoadMore(false);
        message_pull.setEnableLoadMore(false);

        title_message.setText("消息");
        title_image.setVisibility(View.GONE);
        initSetMsg();
    }


    /**
     * 所有设置开始
     * 包括3个list的联网以及3个消息的设置
     */
    private void initSetMsg() {
        // Rows are bound before intiLinkServer so its callbacks find sixin_data, hudong_data and
        // system_data already set.
        initsixin();
        inithudong();
        initSystem();

        // Without a stored token no request is sent and the rows show only their titles and
        // images; a later pull still runs intiLinkServer, which then passes a null token.
        if (sharedPreferences.contains("token")) {
            intiLinkServer();
        }
    }


    /**
     * 联网获取三类消息的最新一条
     */
    private boolean intiLinkServer() {
        // Reset before the three requests so that finishPull ends the pull when the count reaches
        // three.
        answered = 0;
        String token = sharedPreferences.getString("token", null);
        //私信
        UrlLink.getInstance().getNewMessage(token, 0, new MessageCallBack.getNewMessage() {
            @Override
            public void getNewMessage(LatestOneGsonBean bean) {
                if (bean.getCode() == 200) {
                    // An empty list keeps the row's previous text but still counts as success;
                    // only the first entry is shown.
                    if (bean.getData().size() != 0) {
                        // With time remark T and content C the row reads "服务提醒：T    C", the two
                        // parts four spaces apart.
                        sixin_data.setText("服务提醒：" + bean.getData().get(0).getTimeRemark() + "    " + bean.getData().get(0).getContent());
                    }
                    sixin_success = true;
                } else {
                    sixin_success = false;
                }
                finishPull();
            }

            @Override
            public void systemError(int code) {
                sixin_success = false;
                finishPull();
            }

            @Override
            public void error(String error) {

            }
        });

        //互动
        UrlLink.getInstance().getNewMessage(token, 1, new MessageCallBack.getNewMessage() {
            @Override
            public void getNewMessage(LatestOneGsonBean bean) {
                if (bean.getCode() == 200) {
                    if (bean.getData().size() != 0) {
                        hudong_data.setText("服务提醒：" + bean.getData().get(0).getTimeRemark() + bean.getData().get(0).getContent());
                    }
                    hudong_success = true;
                } else {
                    hudong_success = false;
                }
                finishPull();
            }

            @Override
            public void systemError(int code) {
                hudong_success = false;
                finishPull();
            }

            @Override
            public void error(String error) {

            }
        });
        //系统消息
        UrlLink.getInstance().getNewMessage(token, 2, new MessageCallBack.getNewMessage() {
            @Override
            public void getNewMessage(LatestOneGsonBean bean) {
                if (bean.getCode() == 200) {

                    if (bean.getData().size() != 0) {
                        system_data.setText("服务提醒：" + bean.getData().get(0).getTimeRemark() + "    " + bean.getData().get(0).getContent());
                    }
                    system_success = true;
                } else {
                    system_success = false;
                }
                Log.d(TAG, "getNewMessage: " + new Gson().toJson(bean));
                finishPull();
            }

            @Override
            public void systemError(int code) {
                system_success = false;
                finishPull();
            }

            @Override
            public void error(String error) {

            }
        });

        // This gives the flag values of the previous requests, before these answer; finishPull
        // reports these. It is true only when all three are true.
        if (sixin_success && hudong_success && system_success) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ends a pull in progress once all three requests have answered, with their joint outcome; not
     * once the view is gone.
     */
    private void finishPull() {
        // answered is incremented before the comparison, so the call that brings it to 3 ends the
        // pull. The outcome needs all three flags, e.g. sixin 200, hudong 200 and system
        // systemError give finishRefresh(false). A null message_pull means the bindings were
        // cleared.
        if (++answered == 3 && message_pull != null) {
            message_pull.finishRefresh(sixin_success && hudong_success && system_success);
        }
    }

    /**
     * 系统消息
     */
    private void initSystem() {
        // Looked up in the activity's view tree, not the fragment's, so this relies on the
        // fragment's layout being in that tree when initmain runs.
        View system_view = getActivity().findViewById(R.id.system);
        system_lay = system_view.findViewById(R.id.message_item_click);
        system_iamge = system_view.findViewById(R.id.message_item_image);
        system_title = system_view.findViewById(R.id.message_item_title);
        system_data = system_view.findViewById(R.id.message_item_data);
        // The click is set on the whole include view, not on system_lay; it opens
        // SystemMessageListActivity once until onResume.
        system_view.setOnClickListener(view -> {
            if (system_can_open) {
                startActivity(new Intent(getContext(), SystemMessageListActivity.class));
                system_can_open = false;
            }
        });

        system_iamge.setImageResource(R.mipmap.message_system_image);
        system_title.setText("系统消息");
    }

    /**
     * 互动消息
     */
    private void inithudong() {
        // Bound the same way as initSystem, starting from the include R.id.hudong.
        View hudong_view = getActivity().findViewById(R.id.hudong);
        hudong_lay = hudong_view.findViewById(R.id.message_item_click);
        hudong_image = hudong_view.findViewById(R.id.message_item_image);
        hudong_title = hudong_view.findViewById(R.id.message_item_title);
        hudong_data = hudong_view.findViewById(R.id.message_item_data);
        hudong_view.setOnClickListener(view -> {
            if (hudong_can_open) {
                startActivity(new Intent(getContext(), AtCommentListActovity.class));
                hudong_can_open = false;
            }
        });

        hudong_image.setImageResource(R.mipmap.message_hudong_image);
        hudong_title.setText("互动消息");
    }

    /**
     * 私信
     */
    private void initsixin() {
        // Bound the same way as initSystem, starting from the include R.id.sixin.
        View sixin_view = getActivity().findViewById(R.id.sixin);
        sixin_lay = sixin_view.findViewById(R.id.message_item_click);
        sixin_image = sixin_view.findViewById(R.id.message_item_image);
        sixin_title = sixin_view.findViewById(R.id.message_item_title);
        sixin_data = sixin_view.findViewById(R.id.message_item_data);
        sixin_view.setOnClickListener(view -> {
            if (sixin_can_open) {
                startActivity(new Intent(getContext(), MessageLetterActivity.class));
                sixin_can_open = false;
            }
        });

        sixin_image.setImageResource(R.mipmap.message_sixin_image);
        sixin_title.setText("私信");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this fragment re-enables all three rows after one of them opened its
        // screen.
        sixin_can_open = true;
        hudong_can_open = true;
        system_can_open = true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_message;
    }
}
