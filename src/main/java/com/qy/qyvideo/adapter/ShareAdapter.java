/*
 * Builds the action menu shown for a video or for a user, and runs the network request for
 * whichever row is tapped. Which menu appears depends on whether a video row was passed to the
 * constructor. With a row, position 0 fetches a share link and copies it to the clipboard,
 * position 1 opens a report picker and position 2 a block picker. Without a row, position 0
 * reports the user and position 1 blacklists them. Each picker is a ReportVideoDialog kept in one
 * field, which both the click handlers and the server callbacks dismiss. Report, block and
 * blacklist first require a non-empty stored login token.
 */
package com.qy.qyvideo.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.bean.AccusationBean;
import com.qy.qyvideo.bean.ShareVideoBean;
import com.qy.qyvideo.bean.ShieldBean;
import com.qy.qyvideo.dialog.ReportVideoDialog;
import com.qy.qyvideo.gsonbean.CallBackBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.gsonbean.VideoMessageGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MyVIewHolder>{

    private static final String TAG = "ShareAdapter";

    private Context context;
    private String userid;
    /**
     * Rebuilt on every share request, so it carries only the latest uploader and video ids.
     */
    private ShareVideoBean shareVideoBean;
    /**
     * Holds the most recently opened picker; every later dismiss call acts on whatever dialog this
     * field points to at that moment.
     */
    private ReportVideoDialog reportVideoDialog;
    private ClipboardManager clipboardManager;// 用于复制到粘贴板

    //举报信息
    private String[] reports = new String[]{"色情低俗", "时政不实信息", "违法犯罪", "垃圾广告售卖假货等", "未成年相关", "涉嫌非法集资",
            "侵犯名誉、隐私、肖像权等", "盗用本人作品", "盗用他人作品", "冒充他人", "头像、昵称、签名等违规", "涉嫌欺诈",
            "疑似唆使自残自杀", "辱骂谩骂", "引导私下交易", "其他"};

    //屏蔽信息
    private String[] shield = new String[]{"屏蔽用户", "屏蔽视频"};

    //拉黑信息
    private String[] lahei = new String[]{"拉黑用户"};

    /**
     * Row labels indexed by adapter position, in step with image_id; its length sets the item
     * count, so image_id must be at least as long.
     */
    private String[] text;
    private int[] image_id;

    /**
     * Only the second constructor sets this; a non-null value selects the video menu when binding.
     */
    private VideoListBean.Rows rows;

    /**
     * Video detail response: its data supplies the uploader's user id for blocking and sharing,
     * and its code decides whether sharing is allowed.
     */
    private VideoMessageGsonBean videoMessageGsonBean;

    /**
     * User-menu constructor: rows stays null, so binding builds the report/blacklist menu, and
     * userid is the target of both actions.
     */
    public ShareAdapter(Context context, String userid, String[] text, int[] image_id){
        this.context = context;
        this.userid = userid;
        this.text = text;
        this.image_id = image_id;
    }

    /**
     * Video-menu constructor: a non-null rows selects the share/report/block menu; userid stays
     * null and this path never reads it.
     */
    public ShareAdapter(Context context, String[] text, int[] image_id, VideoMessageGsonBean videoMessage, VideoListBean.Rows rows){
        this.context = context;
        this.text = text;
        this.image_id = image_id;
        this.videoMessageGsonBean = videoMessage;
        this.rows = rows;
    }

    /**
     * Caches the icon and label views of one action row, so binding does not repeat the
     * findViewById lookups.
     */
    class MyVIewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout share_layut;
        private CircleImageView adapter_image_item;
        private TextView adapter_text_item;

        public MyVIewHolder(@NonNull View itemView) {
            super(itemView);
            share_layut = itemView.findViewById(R.id.share_layut);
            adapter_image_item = itemView.findViewById(R.id.adapter_image_item);
            adapter_text_item = itemView.findViewById(R.id.adapter_text_item);
        }
    }

    @NonNull
    @Override
    public MyVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_share_item, parent, false);

        return new MyVIewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyVIewHolder holder, final int position) {

        if (rows != null){

            holder.adapter_text_item.setText(text[position]);
            holder.adapter_image_item.setImageResource(image_id[position]);

            holder.itemView.setOnClickListener(v -> {

                // The action is chosen by the bound position, so the caller's text/image_id order
                // must be share, report, block; any other position does nothing.
                switch (position){

                    case 0: // 分享
                        initGetShare();
                        break;
                    case 1: // 举报
                        // An empty stored token means the user is not logged in, and the requests
                        // below send this token.
                        if (!SharedUtils.getInstance(context).getToken().equals("")) {
                            reportVideoDialog = new ReportVideoDialog(context, reports);
                            reportVideoDialog.show();
                            reportVideoDialog.setOnClick((text, pisition) -> {
                                // The picked label is reported against the video id, with type "2"
                                // marking a video report.
                                initReport(text, rows.getVideoId(),"2");
                                reportVideoDialog.dismiss();
                            });
                        } else {
                            Toasty.warning(context, "请先登录!", Toasty.LENGTH_SHORT).show();
                        }

                        break;

                    case 2: // 屏蔽
                        if (!SharedUtils.getInstance(context).getToken().equals("")) {
                            reportVideoDialog = new ReportVideoDialog(context, shield);
                            reportVideoDialog.show();
                            reportVideoDialog.setOnClick((text, pisition) -> {
                                // The picker index becomes the 1-based type string. Index 0 gives
                                // "1" and blocks the uploader's user id; index 1 gives "2" and
                                // blocks the video id.
                                initShield((pisition + 1) + "", (pisition + 1) == 1 ?
                                        videoMessageGsonBean.getData().getUserId() ://说明屏蔽用户
                                        rows.getVideoId());// 否则屏蔽视频
                                reportVideoDialog.dismiss();
                            });
                        } else {
                            Toasty.warning(context, "请先登录!", Toasty.LENGTH_SHORT).show();
                        }
                        break;
                }

            });

        }else {
            holder.adapter_text_item.setText(text[position]);
            holder.adapter_image_item.setImageResource(image_id[position]);

            holder.itemView.setOnClickListener(v -> {

                switch (position){

                    case 0: // 举报
                        if (!SharedUtils.getInstance(context).getToken().equals("")) {
                            reportVideoDialog = new ReportVideoDialog(context, reports);
                            reportVideoDialog.show();
                            reportVideoDialog.setOnClick((text, pisition) -> {
                                // Reports the user id given at construction, with type "1" marking
                                // a user report.
                                initReport(text, userid,"1");
                                reportVideoDialog.dismiss();
                            });
                        } else {
                            Toasty.warning(context, "请先登录!", Toasty.LENGTH_SHORT).show();
                        }

                        break;
                    case 1: // 拉黑
                        if (!SharedUtils.getInstance(context).getToken().equals("")) {
                            reportVideoDialog = new ReportVideoDialog(context, lahei);
                            reportVideoDialog.show();
                            reportVideoDialog.setOnClick((text, pisition) -> {
                                // The blacklist picker has one entry, so index 0 gives type "1"
                                // and the target is userid.
                                initShield((pisition + 1) + "", userid);
                                reportVideoDialog.dismiss();
                            });
                        } else {
                            Toasty.warning(context, "请先登录!", Toasty.LENGTH_SHORT).show();
                        }

                        break;

                }

            });
        }

    }

    //发送屏蔽数据
    private void initShield(String type, String shieldId){

        // Sends a shield request with the stored login token. type is "1" or "2" and selects
        // whether shieldId is a user or a video id.
        ShieldBean shieldBean = new ShieldBean();
        shieldBean.setType(type);// 类型 1-屏蔽用户,2-屏蔽视频
        shieldBean.setShieldId(shieldId);// 屏蔽用户id or 视频id

        // Code 200 shows a success toast and any other code shows the server's msg; in both cases
        // the current picker is dismissed.
        UrlLink.getInstance().setShield(SharedUtils.getInstance(context).getToken(),
                shieldBean, new MessageCallBack.setShield() {
                    @Override
                    public void setShield(CallBackBean callBackBean) {
                        if (callBackBean.getCode() == 200){
                            Toasty.success(context, "屏蔽成功", Toasty.LENGTH_SHORT).show();
                            reportVideoDialog.dismiss();
                        }else {
                            Toasty.error(context, callBackBean.getMsg(), Toasty.LENGTH_SHORT).show();
                            reportVideoDialog.dismiss();
                        }
                    }

                    @Override
                    public void error(String e) {

                    }

                    @Override
                    public void systemError(int code) {

                    }
                });

    }

    //举报
    private void initReport(String content, String accusationId, String type){

        AccusationBean accusationBean = new AccusationBean();
        accusationBean.setAccusationId(accusationId);// 举报用户id or 视频id
        accusationBean.setType(type);// 1 用户，2视频
        // The picker yields only a label, so that one string is sent as both category and content.
        accusationBean.setCategory(content);// 分类
        accusationBean.setContent(content);

        // The reply is handled as in initShield: code 200 shows success, any other code shows the
        // server's msg, and the picker is dismissed either way.
        UrlLink.getInstance().setAccusation(SharedUtils.getInstance(context).getToken(),
                accusationBean, new MessageCallBack.setAccusation() {
                    @Override
                    public void setAccusation(CallBackBean callBackBean) {
                        if (callBackBean.getCode() == 200){
                            Toasty.success(context, "举报成功", Toasty.LENGTH_SHORT).show();
                            reportVideoDialog.dismiss();
                        }else {
                            Toasty.error(context, callBackBean.getMsg(), Toasty.LENGTH_SHORT).show();
                            reportVideoDialog.dismiss();
                        }
                    }

                    @Override
                    public void error(String e) {

                    }

                    @Override
                    public void systemError(int code) {

                    }
                });

    }

    //获取分享视频链接
    private void initGetShare(){

        // Response codes 0 and 500 mark the video as not shareable, so no request is sent; any
        // other code proceeds.
        if (videoMessageGsonBean.getCode() == 0 || videoMessageGsonBean.getCode() == 500){

            Toasty.warning(context, "不可分享！", Toasty.LENGTH_SHORT).show();
        }else {

            shareVideoBean = new ShareVideoBean();
            // The share request pairs the uploader's user id with the current video id.
            shareVideoBean.setSuserId(videoMessageGsonBean.getData().getUserId());
            shareVideoBean.setVideoId(rows.getVideoId());

            UrlLink.getInstance().shareVideo(shareVideoBean, new MessageCallBack.shareVideo() {
                @Override
                public void shareVideo(int code, String msg, String link) {
                    // Only code 200 puts the returned link on the system clipboard as plain text
                    // and confirms with a toast.
                    if (code == 200){

                        // 获取系统剪贴板
                        clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                        ClipData clipData = ClipData.newPlainText("Label", link);
                        // 把数据集设置（复制）到剪贴板
                        clipboardManager.setPrimaryClip(clipData);

                        Toasty.success(context, "已复制到粘贴板", Toasty.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String e) {

                }

                @Override
                public void systemError(int code) {

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The menu length comes from the caller's text array.
        return text.length;
    }

}
