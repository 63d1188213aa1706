/*
 * Binds a list of feed rows into two-column cards. Each card is sized from the screen width, its
 * cover is loaded with Glide and its avatar is decoded from Base64. A tap on a video row posts the
 * whole list as a sticky EventBus event, sets static fields in TouchUtils, and opens
 * VideoMainActivity with only the tapped index in the intent. A tap on a picture row opens
 * PictureActivity with that row as JSON. setGroupRows and searchKey only store values that a later
 * tap copies into TouchUtils, so they must be called before the user taps for them to take effect.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.PictureActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;
import com.qy.qyvideo.utils.TouchUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeImageAdapter extends RecyclerView.Adapter<HomeImageAdapter.MyViewHolder> {

    private Context context;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();
    private List<VideoListBean.Rows> rows;
    private static final String TAG = "HomeImageAdapter";//自定义日志标签
    /**
     * Copied into TouchUtils.in_to_type on a video tap; the adapter reads it nowhere else.
     */
    private int in_to_type;
    /**
     * Empty until searchKey is called; passed to TouchUtils.search_key on each video tap.
     */
    private String searchKey = "";
    /**
     * -1 means no group: a video tap then leaves TouchUtils.model_id as it was.
     */
    private int groupRows = -1;

    public HomeImageAdapter(Context context, List<VideoListBean.Rows> rows, int in_to_type) {
        this.context = context;
        this.rows = rows;
        this.in_to_type = in_to_type;
    }

    public void setGroupRows(int group_rows) {
        groupRows = group_rows;
    }

    public void searchKey(String key) {
        this.searchKey = key;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_image_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();//获取屏幕宽高
        // The cast needs adapter_re to be the item's root, laid out directly in the RecyclerView;
        // by the next cast, cardView's parent is a RelativeLayout.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) myViewHolder.adapter_re.getLayoutParams();
        // Values are pixels. On a 1080-pixel-wide screen, (1080 - 70) / 2 = 505, and with 10 px on
        // each side two cards fill 2 × 525 = 1050 px, leaving 30 px.
        params.width = (metrics.widthPixels - 70) / 2; //动态的修改最外层的布局的宽度
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.topMargin = 20;
        myViewHolder.adapter_re.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myViewHolder.cardView.getLayoutParams();
        // For the 505 px example, 505 × 1.26 = 636.3, which the cast cuts to 636.
        layoutParams.height = (int) (((double) (params.width) * 1.26));//卡片高度按宽度的固定比例计算
        myViewHolder.cardView.setLayoutParams(layoutParams);
        String cover = null;
        // With a null list nothing below runs, so the cards counted by getItemCount keep only
        // their size.
        if (rows != null) {
            cover = rows.get(position).getCoverUrl();
            // A row without a cover URL shows no cover (a reused card's old one is cleared); the
            // rest of the card is bound all the same.
            if (cover == null || cover.equals("")) {
                Glide.with(context).clear(myViewHolder.video_cover);
            } else {
                Glide.with(context).load(rows.get(position).getCoverUrl()).into(myViewHolder.video_cover);
            }
            if (rows.get(position).getHeadImg() != null)
                myViewHolder.user_head_image.setImageBitmap(base64ChangeToBitmap.Base64ChageToBitmap(rows.get(position).getHeadImg()));
            // getDataType and getIsFavorite are called without a null check, so every row must
            // carry both.
            if (rows.get(position).getDataType().equals("1")) {//这个1代表是视频
                myViewHolder.image_isPlay.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.image_isPlay.setVisibility(View.GONE);
            }
            if (rows.get(position).getIsFavorite().equals("1")) {//视频图片点赞图标
                myViewHolder.is_like_image.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_on));

            } else {
                myViewHolder.is_like_image.setImageResource(R.mipmap.nice_unclick_image);
            }

            myViewHolder.user_nikeName.setText(rows.get(position).getNickName());
            myViewHolder.like_number.setText(String.valueOf(rows.get(position).getFavoriteCount()));
            myViewHolder.text_video_title.setText(rows.get(position).getVideoTitle());
            // The listener reads the row at the position captured when this holder was bound, and
            // looks up the type again at tap time; types other than "1" and "2" do nothing.
            myViewHolder.itemView.setOnClickListener(v -> {
                String type = rows.get(position).getDataType();
                if (type.equals("1")) {
                    if (groupRows != -1) {
                        TouchUtils.model_id = String.valueOf(groupRows);
                    }
                    // The intent carries only the index; the list itself reaches its reader as a
                    // sticky event, which a subscriber registered after this post still receives.
                    EventBus.getDefault().postSticky(rows);
                    Intent intent = new Intent(context, VideoMainActivity.class);
                    intent.putExtra("position", position);
                    // These static fields are written before startActivity is called, next to the
                    // intent rather than inside it.
                    TouchUtils.in_to_type = in_to_type;

                    TouchUtils.search_key = searchKey;
                    context.startActivity(intent);
                } else if (type.equals("2")) {
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("data", new Gson().toJson(rows.get(position)));
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Without a list, 11 items are reported; onBindViewHolder sizes them but binds no data.
        if (rows != null) {
            return rows.size();
        } else {
            return 11;
        }
    }

    /**
     * Looks up every child view once per inflated item, so each bind reuses the references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView video_cover, is_like_image, image_isPlay;
        private TextView text_video_title, user_nikeName, like_number;
        private CircleImageView user_head_image;
        private CardView cardView;
        private RelativeLayout adapter_re;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            adapter_re = itemView.findViewById(R.id.adapter_re);
            video_cover = itemView.findViewById(R.id.home_new_video_cover);
            is_like_image = itemView.findViewById(R.id.is_like_image);
            user_head_image = itemView.findViewById(R.id.user_head_image);
            user_nikeName = itemView.findViewById(R.id.user_nikeName);
            like_number = itemView.findViewById(R.id.like_number);
            text_video_title = itemView.findViewById(R.id.text_video_title);
            image_isPlay = itemView.findViewById(R.id.image_isPlay);
        }
    }

    @Override
    public void onViewRecycled(@NonNull HomeImageAdapter.MyViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            Glide.get(context).clearMemory();
        }
    }
}
