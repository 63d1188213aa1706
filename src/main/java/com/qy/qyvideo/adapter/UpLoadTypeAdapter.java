/*
 * Lists category labels for choosing an upload type and passes the tapped label and its position
 * to the listener set with setOnClick. With type 0, each label is drawn black and centred; any
 * other type keeps the layout's own styling.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;

//点击上传时选择分类
public class UpLoadTypeAdapter extends RecyclerView.Adapter<UpLoadTypeAdapter.MyViewHolder>{

    private Context context;
    private OnClick onClick;
    private String[] texts;
    /**
     * Styling mode fixed at construction; only 0 changes how labels look.
     */
    private int type;

    public UpLoadTypeAdapter(Context context, String[] texts, int type){
        this.context = context;
        this.texts = texts;
        this.type = type;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_type);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.textView.setText(texts[position]);
        if (type == 0){
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            holder.textView.setGravity(Gravity.CENTER);
        }

        // Sends the label and the position captured at bind time; setOnClick must be called before
        // any row is tapped.
        holder.itemView.setOnClickListener(v -> {
            onClick.itemOnClick(texts[position], position);
        });

    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    /**
     * Keeps one listener; a later call replaces the earlier one.
     */
    public void setOnClick(OnClick onClick){
        this.onClick = onClick;
    }

    public interface OnClick{
        void itemOnClick(String label, int position);
    }
}
