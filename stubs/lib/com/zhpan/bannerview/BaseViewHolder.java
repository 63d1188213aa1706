// Stand-in for com.zhpan:bannerview's BaseViewHolder (zhpan/BannerViewPager), which no registry here serves.
// Not generic: the app's adapter uses it raw, and a raw generic holder would erase findViewById's type.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <V extends View> V findViewById(int viewId) {
        return itemView.findViewById(viewId);
    }
}
