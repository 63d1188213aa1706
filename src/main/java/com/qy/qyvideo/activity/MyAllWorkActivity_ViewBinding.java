/*
 * Binds four views from MyAllWorkActivity's layout into its fields: the title image and text, the
 * list and its pull-to-refresh wrapper. Each view is looked up by id in a source view, and unbind
 * nulls the fields again. The one-argument constructor takes the window's decor view as the
 * source. Unbinding works only once.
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

public class MyAllWorkActivity_ViewBinding implements Unbinder {
    private MyAllWorkActivity target;

    public MyAllWorkActivity_ViewBinding(MyAllWorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyAllWorkActivity_ViewBinding(MyAllWorkActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the source or the view has a
        // different type; the quoted field name is used in that error message.
        target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
        target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
        target.my_all_work_recyclerview = Utils.findRequiredViewAsType(source, R.id.my_all_work_recyclerview, "field 'my_all_work_recyclerview'", RecyclerView.class);
        target.myallwork_pull = Utils.findRequiredViewAsType(source, R.id.myallwork_pull, "field 'myallwork_pull'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyAllWorkActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding instance can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_image = null;
        target.title_message = null;
        target.my_all_work_recyclerview = null;
        target.myallwork_pull = null;
    }
}
