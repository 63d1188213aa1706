/*
 * Shows the top-level module groups as circular images with names, loading each image from the
 * row's URL with Glide. A tap is routed by the group's name rather than its position. Four names
 * open SevenModelActivity with the row serialised to JSON, two names open the in-app web view with
 * a fixed page, one name does nothing, and any other name shows an "error" toast.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.SevenModelActivity;
import com.qy.qyvideo.gsonbean.GroupListGsonBean;
import com.qy.qyvideo.webview.GameAndShopWebView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SevenModelAdapter extends RecyclerView.Adapter<SevenModelAdapter.MyViewHolder> {
    private Context context;
    /**
     * Read both when binding and when clicking, so the list must still hold the same rows when a
     * tap happens.
     */
    private List<GroupListGsonBean.Rows> rows;
    private int[] bg;
    private int[] image;
    /**
     * Recreated on each module tap; it is only used inside initIntent.
     */
    private Gson gson;
    /**
     * Reused for every launch; each helper overwrites it before starting the activity.
     */
    private Intent intent;

    public SevenModelAdapter(Context context, List<GroupListGsonBean.Rows> rows, int[] bg, int[] image) {
        this.context = context;
        this.rows = rows;
        this.bg = bg;
        this.image = image;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_seven_model_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.seven_model_name.setText(rows.get(position).getGroupName());
        // Only the background view is loaded; seven_model_image is looked up but nothing is set on
        // it here.
        Glide.with(context).load(rows.get(position).getUrl()).into(holder.seven_model_bg);
        holder.click.setOnClickListener(view -> {
            // Matching on the group name means a name from the server that matches no case falls
            // through to the error toast.
            switch (rows.get(position).getGroupName()) {
                case "草根制作":
                    initIntent(SevenModelActivity.class, rows.get(position));
                    break;
                case "风土民情":
                    initIntent(SevenModelActivity.class, rows.get(position));
                    break;
                case "宗族文化":
                    initIntent(SevenModelActivity.class, rows.get(position));
                    break;
                case "农耕趣味":
                    initIntent(SevenModelActivity.class, rows.get(position));
                    break;
                case "特色游戏":
                    //创建特色游戏的方法
                    initGameAndShop("http://gameh5.videoapp.example?platform_type=Android&random=" + System.currentTimeMillis());
                    break;
                case "我的商城":
                    //在这里创建商城的方法
                    initGameAndShop("http://buyerh5.shop.videoapp.example");
                    break;
                case "援助客服":
                    // This name is matched on purpose so it does not fall into the default error
                    // toast.
                    break;
                default:
                    Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    /**
     * Passes the whole row as a JSON string under "data", so the receiving activity has to parse
     * it back into GroupListGsonBean.Rows.
     */
    private void initIntent(Class sevenModelActivityClass, GroupListGsonBean.Rows row) {
        gson = new Gson();
        intent = new Intent(context, sevenModelActivityClass);
        intent.putExtra("data", gson.toJson(row));
        context.startActivity(intent);
    }

    /**
     * 特色游戏和我的商城
     */
    private void initGameAndShop(String url) {
        // The page address travels as the "url" extra and is the only data the web view gets.
        intent = new Intent(context, GameAndShopWebView.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Fails if the rows list passed in is null.
        return rows.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView seven_model_bg;
        private ImageView seven_model_image;
        private TextView seven_model_name;
        private LinearLayout click;

        public MyViewHolder(View itemView) {
            super(itemView);
            seven_model_bg = itemView.findViewById(R.id.seven_model_bg);
            seven_model_image = itemView.findViewById(R.id.seven_model_image);
            seven_model_name = itemView.findViewById(R.id.seven_model_name);
            click = itemView.findViewById(R.id.click_layout);
        }
    }
}
