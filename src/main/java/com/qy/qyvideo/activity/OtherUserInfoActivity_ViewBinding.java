/*
 * Binds twenty views of OtherUserInfoActivity into its fields, looking each one up by id in a
 * source view. unbind sets the same fields back to null. The one-argument constructor takes the
 * activity window's decor view as the source. The other constructor accepts any view that contains
 * these ids. A binding can be cleared only once.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.qy.qyvideo.view.customize.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherUserInfoActivity_ViewBinding implements Unbinder {
    private OtherUserInfoActivity target;

    /**
     * Works only after the activity's content view has been set, because the lookups search the
     * decor view's hierarchy.
     */
    public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every field is required. Any id that is absent from the source, or any view of a different
     * type, stops the binding with an error that names the quoted field.
     */
    public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target, View source) {
        this.target = target;

        // The pager is bound as NoScrollViewPager, so the layout must declare that class for this
        // id and not a plain ViewPager.
        target.fragment_mine_viewpager = Utils.findRequiredViewAsType(source, R.id.fragment_mine_viewpager, "field 'fragment_mine_viewpager'", NoScrollViewPager.class);
        target.text_works = Utils.findRequiredViewAsType(source, R.id.text_works, "field 'text_works'", TextView.class);
        target.text_challenge = Utils.findRequiredViewAsType(source, R.id.text_challenge, "field 'text_challenge'", TextView.class);
        target.text_collection = Utils.findRequiredViewAsType(source, R.id.text_collection, "field 'text_collection'", TextView.class);
        target.text_mine_fans_number = Utils.findRequiredViewAsType(source, R.id.text_mine_fans_number, "field 'text_mine_fans_number'", TextView.class);
        target.text_mine_follow_number = Utils.findRequiredViewAsType(source, R.id.text_mine_follow_number, "field 'text_mine_follow_number'", TextView.class);
        target.text_mine_nice_number = Utils.findRequiredViewAsType(source, R.id.text_mine_nice_number, "field 'text_mine_nice_number'", TextView.class);
        target.text_user_nikeName = Utils.findRequiredViewAsType(source, R.id.text_user_nikeName, "field 'text_user_nikeName'", TextView.class);
        target.text_user_qyId = Utils.findRequiredViewAsType(source, R.id.text_user_qyId, "field 'text_user_qyId'", TextView.class);
        target.text_user_sign = Utils.findRequiredViewAsType(source, R.id.text_user_sign, "field 'text_user_sign'", TextView.class);
        target.button_user_sex = Utils.findRequiredViewAsType(source, R.id.button_user_sex, "field 'button_user_sex'", Button.class);
        // This image view is the one whose size, picture and click handler OtherUserInfoActivity
        // changes when another user's profile is shown.
        target.setting_image_click = Utils.findRequiredViewAsType(source, R.id.setting_image_click, "field 'setting_image_click'", ImageView.class);
        target.mine_user_head_iamge = Utils.findRequiredViewAsType(source, R.id.mine_user_head_iamge, "field 'mine_user_head_iamge'", CircleImageView.class);
        target.mine_fans_click = Utils.findRequiredViewAsType(source, R.id.mine_fans_click, "field 'mine_fans_click'", LinearLayout.class);
        target.mine_follow_click = Utils.findRequiredViewAsType(source, R.id.mine_follow_click, "field 'mine_follow_click'", LinearLayout.class);
        target.mine_nice_click = Utils.findRequiredViewAsType(source, R.id.mine_nice_click, "field 'mine_nice_click'", LinearLayout.class);
        target.mine_guanzhu = Utils.findRequiredViewAsType(source, R.id.mine_guanzhu, "field 'mine_guanzhu'", LinearLayout.class);
        target.change_my_message = Utils.findRequiredViewAsType(source, R.id.change_my_message, "field 'change_my_message'", Button.class);
        target.siliao = Utils.findRequiredViewAsType(source, R.id.siliao, "field 'siliao'", Button.class);
        target.guanzhu = Utils.findRequiredViewAsType(source, R.id.guanzhu, "field 'guanzhu'", Button.class);
    }

    /**
     * Clears the stored target before nulling the views, so a later call hits the null check
     * instead of touching the activity again.
     */
    @Override
    public void unbind() {
        OtherUserInfoActivity target = this.target;
        // A second unbind throws IllegalStateException rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this runs, any code in the activity that touches these fields, such as a late
        // network callback, would find null views.
        target.fragment_mine_viewpager = null;
        target.text_works = null;
        target.text_challenge = null;
        target.text_collection = null;
        target.text_mine_fans_number = null;
        target.text_mine_follow_number = null;
        target.text_mine_nice_number = null;
        target.text_user_nikeName = null;
        target.text_user_qyId = null;
        target.text_user_sign = null;
        target.button_user_sex = null;
        target.setting_image_click = null;
        target.mine_user_head_iamge = null;
        target.mine_fans_click = null;
        target.mine_follow_click = null;
        target.mine_nice_click = null;
        target.mine_guanzhu = null;
        target.change_my_message = null;
        target.siliao = null;
        target.guanzhu = null;
    }
}
