/*
 * Builds the "about" settings list from parallel arrays, with an icon, a label, and an optional
 * tag per row. Binding also passes false to RecyclerItemUtils.setVisibility for row 1. Tapping row
 * 0 opens a web dialog with a fixed title and page, and tapping row 1 shows an under-development
 * warning. Tapping row 2 reads the cache size and asks through a LikeIOSDialog whether to clear
 * it, then shows a success or failure toast. Tapping any other row does nothing.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.dialog.LikeIOSDialog;
import com.qy.qyvideo.dialog.WebViewDialog;
import com.qy.qyvideo.utils.CacheUtil;
import com.qy.qyvideo.utils.RecyclerItemUtils;

import es.dmoral.toasty.Toasty;

public class Setting_about_Adapter extends RecyclerView.Adapter<Setting_about_Adapter.MyViewHolder> {

    Context context;
    /**
     * Sets the row count; set_image, and set_mesage_tag when it is present, must be at least this
     * long.
     */
    private String[] set_message;
    private int[] set_image;
    private String[] set_mesage_tag;
    /**
     * Replaced by a new dialog on every tap of row 0; the field only keeps the latest one.
     */
    private WebViewDialog webViewDialog;

    public Setting_about_Adapter(Context context, String[] set_message, int[] set_image, String[] set_mesage_tag) {
        this.context = context;
        this.set_message = set_message;
        this.set_image = set_image;
        this.set_mesage_tag = set_mesage_tag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_setting_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //初始化数据
        holder.setting_message.setText(set_message[position]);
        holder.setting_mageView.setImageResource(set_image[position]);
        if(set_mesage_tag !=null){
            holder.setting_tag.setText(set_mesage_tag[position]);
        }
        // Only row 1 gets the visibility call; case 0 deliberately does nothing at bind time.
        switch (position){
            case 0:
                //隐私设置
                break;
            case 1:
                //去掉
                RecyclerItemUtils.setVisibility(false, holder.itemView);
                break;
        }
        holder.itemView.setOnClickListener(view -> {
            switch (position){
                case 0:
                    webViewDialog = new WebViewDialog(context, "隐私政策", "http://h5.videoapp.example/privacyPolicy");
                    webViewDialog.show();

                    break;
                case 1:
                    Toasty.warning(context,R.string.under_development,Toasty.LENGTH_SHORT).show();
                    break;
                case 2:
                    // The size lookup sits inside the try because getTotalCacheSize is called
                    // inside it. If anything in the block throws, the trace is printed and no
                    // dialog is shown.
                    try {
                        likeIOSDialog = new LikeIOSDialog(context, "缓存大小：" + CacheUtil.getTotalCacheSize(context) + " ，是否清除？");
                        likeIOSDialog.show();

                        // The listener is attached after show(), so it must be in place before the
                        // user can press either button.
                        likeIOSDialog.setOnClick(new LikeIOSDialog.OnClick() {
                            @Override
                            public void ok() {
                                // clearAllCache's boolean result alone decides which toast
                                // appears; both outcomes then close the dialog.
                                if (CacheUtil.clearAllCache(context)) {
                                    Toasty.success(context, "清除成功", Toasty.LENGTH_SHORT).show();
                                } else {
                                    Toasty.error(context, "清除失败", Toasty.LENGTH_SHORT).show();
                                }
                                // Dismisses through the field, so the dialog closed is the one
                                // stored most recently, which is the one this listener was
                                // attached to unless row 2 was tapped again meanwhile.
                                likeIOSDialog.dismiss();
                            }
                            @Override
                            public void close() {
                                likeIOSDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        });
    }

    @Override
    public int getItemCount() {
        // Any label beyond index 2 gets a row that ignores taps.
        return set_message.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView setting_mageView;
        private TextView setting_message;
        private TextView setting_tag;

        public MyViewHolder(View itemView) {
            super(itemView);


            setting_mageView = itemView.findViewById(R.id.seting_image);
            setting_message = itemView.findViewById(R.id.setting_message);
            setting_tag = itemView.findViewById(R.id.set_message_tag);
        }
    }
    /**
     * Kept as a field so the anonymous listener can dismiss the same dialog it was attached to.
     */
    LikeIOSDialog likeIOSDialog;
}
