/*
 * Shows system messages, one row per element of the list passed to the constructor. Each row is
 * filled with that element's title, creation time and content.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.gsonbean.SystemMessageListGsonBean;

import java.util.List;

public class SystemMessageListAdapter extends RecyclerView.Adapter<SystemMessageListAdapter.MyViewHolder>{

    private Context context;
    /**
     * Kept by reference, so rows reflect caller changes to this list once the adapter is notified.
     */
    private List<SystemMessageListGsonBean.Rows> mlist;

    public SystemMessageListAdapter(Context context, List<SystemMessageListGsonBean.Rows> mlist){
        this.context = context;
        this.mlist = mlist;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView system_message, system_time, system_title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            system_message = itemView.findViewById(R.id.system_message);
            system_time = itemView.findViewById(R.id.system_time);
            system_title = itemView.findViewById(R.id.system_title);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_system_message, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Values are shown exactly as returned by the bean, with no formatting of the time.
        holder.system_title.setText(mlist.get(position).getTitle());
        holder.system_time.setText(mlist.get(position).getCreateTime());
        holder.system_message.setText(mlist.get(position).getContent());

    }

    @Override
    public int getItemCount() {
        // Row count always matches the current size of the shared list.
        return mlist.size();
    }
}
