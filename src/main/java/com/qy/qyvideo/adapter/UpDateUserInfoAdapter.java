/*
 * Shows four fixed editable rows for nickname, sex, birthday and signature, prefilled from a
 * UserInfoBean, with the avatar view hidden in every row. Each row's title comes from the title
 * array by position. The matching field of userInfoBean.getData() fills that row's text box. A
 * GetListener can be registered through setCallBack and is stored in mGetListener.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.gsonbean.UserInfoBean;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpDateUserInfoAdapter extends RecyclerView.Adapter<UpDateUserInfoAdapter.MyViewHolder>{

    private static final String TAG = "UpDateUserInfoAdapter";

    private Context context;
    private UserInfoBean userInfoBean;
    private GetListener mGetListener;

    /**
     * Indexed by position, so its order must match the switch in onBindViewHolder and its length
     * the fixed count of four.
     */
    private String[] title = new String[]{
            "更改昵称", "更改性别", "更改生日", "更改签名"
    };
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();

    public UpDateUserInfoAdapter(Context context, UserInfoBean userInfoBean){
        this.context = context;
        this.userInfoBean = userInfoBean;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private EditText update_user_info_message;
        private CircleImageView update_user_info_headImage;
        private TextView update_user_info_title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            update_user_info_message = itemView.findViewById(R.id.update_user_info_message);
            update_user_info_headImage = itemView.findViewById(R.id.update_user_info_headImage);
            update_user_info_title = itemView.findViewById(R.id.update_user_info_title);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_update_userinfo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // The shared row layout includes an avatar view; every row here hides it.
        holder.update_user_info_headImage.setVisibility(View.GONE);
        holder.update_user_info_title.setText(title[position]);

        switch (position){

            case 0:
                holder.update_user_info_message.setText(userInfoBean.getData().getNickName());
                break;
            case 1:
                // Sex is a numeric string: 1 shows the female label and any other number the male
                // label. A non-numeric value makes parseInt throw NumberFormatException.
                holder.update_user_info_message.setText(Integer.parseInt(userInfoBean.getData().getSex()) == 1 ? "女" : "男");
                break;
            case 2:
                holder.update_user_info_message.setText(userInfoBean.getData().getBirthday());
                break;
            case 3:
                holder.update_user_info_message.setText(userInfoBean.getData().getSign());
                break;
            default:
                break;
        }

        holder.update_user_info_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

    }

    /**
     * Keeps one listener; a later call replaces the earlier one.
     */
    public void setCallBack(GetListener listener){
        mGetListener = listener;
    }

    interface GetListener{
        void callback(String name, int gender, String birthday, String Signature);
    }

    @Override
    public int getItemCount() {
        // Fixed at four to match the title array and the switch cases.
        return 4;
    }
}
