/*
 * Binds the title text, title image, refresh layout and recycler view of SystemMessageListActivity
 * into its fields by resource id, and sets them back to null on unbind. The one-argument
 * constructor searches under the window's decor view.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SystemMessageListActivity_ViewBinding implements Unbinder {
    private SystemMessageListActivity target;

    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call throws if the id is missing under source or the view has
     * another type, so the layout must contain all four ids.
     */
    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
        this.target = target;

        target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
        target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
        target.message_letter_SmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_letter_SmartRefreshLayout, "field 'message_letter_SmartRefreshLayout'", SmartRefreshLayout.class);
        target.message_letter_recyclerview = Utils.findRequiredViewAsType(source, R.id.message_letter_recyclerview, "field 'message_letter_recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SystemMessageListActivity target = this.target;
        // Clearing target before the fields means a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_message = null;
        target.title_image = null;
        target.message_letter_SmartRefreshLayout = null;
        target.message_letter_recyclerview = null;
    }
}
