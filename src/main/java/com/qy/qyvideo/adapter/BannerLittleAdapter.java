/*
 * Drives a strip of banner thumbnails in which one card is highlighted at a time. A list of flags,
 * one per image, records the selection, and the first image starts selected. A tap or a call to
 * setCurrentItem clears every flag, sets the chosen one and rebinds all rows; the chosen card is
 * painted in the chengse color and the rest in white. A tap also reports its position to the
 * listener given to SteOnClick, which must be set before the first tap.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qy.qyvideo.R;

import java.util.ArrayList;
import java.util.List;

public class BannerLittleAdapter extends RecyclerView.Adapter<BannerLittleAdapter.MyViewHolder> {

    private static final String TAG = "BannerLittleAdapter";

    public interface OnClick {
        void ItemClick(int position);
    }

    private Context context;
    private String[] imageUrl;
    private BannerLittleAdapter.OnClick onClick;
    /**
     * Runs parallel to imageUrl: entry i is true only for the highlighted thumbnail.
     */
    private List<Boolean> isOnClick;

    public BannerLittleAdapter(Context context, String[] imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
        isOnClick = new ArrayList<>();
        isOnClick.add(true);
        for (int i = 1; i < imageUrl.length; i++) {
            isOnClick.add(false);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_little_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Glide.with(context)
                .load(imageUrl[position])
                .into(holder.little_image);
        // The radius is reapplied on every bind, in pixels, which is the unit CardView takes.
        holder.cardView.setRadius(10);
        if (isOnClick.get(position)) {
            holder.cardView.setCardBackgroundColor(context.getResources()
                    .getColor(R.color.chengse));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources()
                    .getColor(R.color.white));
        }
        // The listener closes over the position of this bind. Every selection change calls
        // notifyDataSetChanged, so all rows are rebound and the captured position stays current.
        holder.itemView.setOnClickListener(v -> {
            for (int i = 0; i < isOnClick.size(); i++) {
                isOnClick.set(i, false);
            }
            isOnClick.set(position, true);
            notifyDataSetChanged();
            onClick.ItemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        return imageUrl.length;
    }

    /**
     * Moves the highlight from code without invoking the listener. The position must lie between 0
     * and imageUrl.length - 1, or List.set throws IndexOutOfBoundsException.
     */
    public void setCurrentItem(int position) {
        for (int i = 0; i < isOnClick.size(); i++) {
            isOnClick.set(i, false);
        }
        isOnClick.set(position, true);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView little_image;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            little_image = view.findViewById(R.id.adapter_banner_little_image);
            cardView = view.findViewById(R.id.adapter_banner_little_big);
        }
    }

    public void SteOnClick(BannerLittleAdapter.OnClick onClick) {
        this.onClick = onClick;
    }


}
