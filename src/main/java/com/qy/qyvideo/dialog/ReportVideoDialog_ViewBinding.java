/*
 * Connects the RecyclerView, title bar and card of ReportVideoDialog to their layout ids, and
 * nulls them on unbind. The one-argument constructor searches the dialog window's decor view.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class ReportVideoDialog_ViewBinding implements Unbinder {
    private ReportVideoDialog target;

    @UiThread
    public ReportVideoDialog_ViewBinding(ReportVideoDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportVideoDialog_ViewBinding(ReportVideoDialog target, View source) {
        this.target = target;

        // Each lookup throws at once if its view is missing or has the wrong type, so a layout
        // without one of these three ids fails here rather than later in initmain.
        target.dialog_upload_type = Utils.findRequiredViewAsType(source, R.id.dialog_upload_type, "field 'dialog_upload_type'", RecyclerView.class);
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
        target.dialog_upload_card = Utils.findRequiredViewAsType(source, R.id.dialog_upload_card, "field 'dialog_upload_card'", CardView.class);
    }

    @Override
    public void unbind() {
        ReportVideoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared on the first call, so a second unbind finds it null and throws.
        this.target = null;

        target.dialog_upload_type = null;
        target.title_layout = null;
        target.dialog_upload_card = null;
    }
}
