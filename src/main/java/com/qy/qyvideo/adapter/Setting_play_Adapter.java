/*
 * Builds the playback settings list from parallel arrays, with a label, an icon, and an optional
 * tag per row. Every row except position 3 is passed false to RecyclerItemUtils.setVisibility.
 * Tapping row 3 opens AboutUsActivity, tapping rows 0 to 2 shows an under-development warning, and
 * tapping any later row does nothing.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.AboutUsActivity;
import com.qy.qyvideo.utils.RecyclerItemUtils;

import es.dmoral.toasty.Toasty;

public class Setting_play_Adapter extends RecyclerView.Adapter<Setting_play_Adapter.MyViewHolder> {

    private Context context;
    /**
     * Its length sets the row count; the icon array, and the tag array when it is present, are
     * indexed by the same position and must be at least as long.
     */
    private String[] set_message;
    private int[] set_image;
    /**
     * Null means tags are left as the layout defines them.
     */
    private String[] set_mesage_tag;

    public Setting_play_Adapter(Context context, String[] set_message, int[] set_image, String[] set_mesage_tag) {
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
        // Only row 3 skips the visibility call, so with four labels rows 0 to 2 get false and the
        // last row does not.
        if(position != 3){
            RecyclerItemUtils.setVisibility(false, holder.itemView);
        }
        holder.itemView.setOnClickListener(view -> {
            // Actions depend only on position, so the About entry must stay at index 3 in the
            // arrays.
            switch (position){
                case 0:
                    Toasty.warning(context,R.string.under_development,Toasty.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toasty.warning(context,R.string.under_development,Toasty.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toasty.warning(context,R.string.under_development,Toasty.LENGTH_SHORT).show();
                    break;
                case 3:
                    context.startActivity(new Intent(context,AboutUsActivity.class));
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // With fewer than four labels no row opens the About screen.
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
}
