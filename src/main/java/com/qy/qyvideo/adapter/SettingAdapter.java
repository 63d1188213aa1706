/*
 * Builds a settings list from parallel arrays, where each row shows a label, an icon, and an
 * optional tag. The row's position decides both its visibility call and what a tap does. Tapping
 * the first row opens the password-change screen, tapping rows 1 to 3 shows an under-development
 * warning, and tapping any later row does nothing.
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
import com.qy.qyvideo.activity.ChangePasswordCodeActivity;
import com.qy.qyvideo.utils.RecyclerItemUtils;

import es.dmoral.toasty.Toasty;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.MyViewHolder> {

    private Context context;
    /**
     * Its length sets the row count, so set_image, and set_mesage_tag when it is present, must be
     * at least this long or binding throws.
     */
    private String[] set_message;
    private int[] set_image;
    /**
     * May be null, in which case every tag view keeps whatever text its layout gives it.
     */
    private String[] set_mesage_tag;

    public SettingAdapter(Context context, String[] set_message, int[] set_image, String[] set_mesage_tag) {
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
        // Every row except position 0 is passed false; row 0 makes no visibility call at all.
        if(position != 0){
            RecyclerItemUtils.setVisibility(false, holder.itemView);
        }
        holder.itemView.setOnClickListener(view -> {
            // The switch uses the bound position, so reordering the arrays changes which row opens
            // the password screen.
            switch (position){
                case 0:
                    context.startActivity(new Intent(context,ChangePasswordCodeActivity.class));
                    break;
                case 1:
                    Toasty.warning(context,R.string.under_development,Toasty.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toasty.warning(context,R.string.under_development,Toasty.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toasty.warning(context,R.string.under_development,Toasty.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // With a three-element label array the count is 3, and case 3 in the click switch is never
        // reached.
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
