/*
 * Shows group names as coloured chips in one of two modes, chosen by which constructor ran. In
 * group mode the chips cycle through four colours and a tap opens SevenModelEntryActivity with the
 * row as JSON. In data mode every chip uses the first colour and taps do nothing. setIsIntent
 * controls whether tap listeners are attached at bind time at all.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.SevenModelEntryActivity;
import com.qy.qyvideo.gsonbean.ChangeEntryGsonBean;
import com.qy.qyvideo.gsonbean.GroupListGsonBean;

import java.util.List;

public class SevenModelChildTextAdapter extends RecyclerView.Adapter<SevenModelChildTextAdapter.MyViewHolder> {
    private Context context;
    /**
     * Non-null only in group mode; when it is set, binding and counting ignore data.
     */
    private GroupListGsonBean groupListGsonBean;
    /**
     * Non-null only in data mode, which is selected when groupListGsonBean is null.
     */
    private List<ChangeEntryGsonBean.Data> data;
    /**
     * Read when a row is bound, so a change affects rows bound afterwards, not rows already on
     * screen.
     */
    private boolean isIntent = true;
    private static final String TAG = "SevenModelChildTextAdapter";

    public SevenModelChildTextAdapter(Context context, GroupListGsonBean groupListGsonBean) {
        this.context = context;
        this.groupListGsonBean = groupListGsonBean;
    }

    public SevenModelChildTextAdapter(Context context, List<ChangeEntryGsonBean.Data> data) {
        this.context = context;
        this.data = data;
    }

    public void setIsIntent(boolean isIntent) {
        this.isIntent = isIntent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_seven_model_text, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (groupListGsonBean != null) {
            holder.child_text.setText(groupListGsonBean.getRows().get(position).getGroupName());
            // Colours repeat every four chips; for example position 6 gives 6 % 4 = 2, which
            // selects citiao_3. Positions are never negative, so the default branch is never
            // taken.
            int colorIndex = position % 4;
            // The cast requires the child_text background in the layout to be a GradientDrawable;
            // any other drawable throws ClassCastException. mutate() gives each chip its own colour
            // instead of recolouring the state all chips of that drawable share.
            GradientDrawable drawable = (GradientDrawable) holder.child_text.getBackground().mutate();
            switch (colorIndex) {
                case 0:
                    drawable.setColor(context.getResources().getColor(R.color.citiao_1));
                    break;
                case 1:
                    drawable.setColor(context.getResources().getColor(R.color.citiao_2));
                    break;
                case 2:
                    drawable.setColor(context.getResources().getColor(R.color.citiao_3));
                    break;
                case 3:
                    drawable.setColor(context.getResources().getColor(R.color.citiao_4));
                    break;
                default:
                    break;
            }
        } else {
            holder.child_text.setText(data.get(position).getGroupName());
            // Same GradientDrawable cast as in group mode, so the data-mode layout background has
            // the same requirement.
            GradientDrawable drawable = (GradientDrawable) holder.child_text.getBackground();
            drawable.setColor(context.getResources().getColor(R.color.citiao_1));
        }
        if (isIntent) {
            holder.child_text.setOnClickListener(view -> {
                // In data mode there is no row to send, so the tap is ignored even when isIntent
                // is true.
                if (groupListGsonBean == null) {
                    return;
                }
                Gson gson = new Gson();
                Intent intent = new Intent(context, SevenModelEntryActivity.class);
                // The tapped group row goes across as JSON under "data" for the entry screen to
                // parse.
                intent.putExtra("data", gson.toJson(groupListGsonBean.getRows().get(position)));
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same source that binding reads, so both modes stay consistent.
        if (groupListGsonBean != null) {
            return groupListGsonBean.getRows().size();
        } else {
            return data.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView child_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            child_text = itemView.findViewById(R.id.child_text);
        }
    }
}
