/*
 * Binds MineFragment's view fields from an inflated layout and later clears them. The constructor
 * finds each id under source and writes the typed view straight into the fragment's fields.
 * unbind() sets them back to null and may run only once per binding.
 */
package com.qy.qyvideo.fragment;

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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment so unbind() can reach the same fields; null means the bindings are already
   * cleared.
   */
  private MineFragment target;

  /**
   * source must be the inflated root that contains every id below; a missing or wrongly typed view
   * stops binding with an exception naming the field from its description string.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.fragment_mine_viewpager = Utils.findRequiredViewAsType(source, R.id.fragment_mine_viewpager, "field 'fragment_mine_viewpager'", NoScrollViewPager.class);
    target.text_works = Utils.findRequiredViewAsType(source, R.id.text_works, "field 'text_works'", TextView.class);
    target.text_collection = Utils.findRequiredViewAsType(source, R.id.text_collection, "field 'text_collection'", TextView.class);
    target.text_mine_fans_number = Utils.findRequiredViewAsType(source, R.id.text_mine_fans_number, "field 'text_mine_fans_number'", TextView.class);
    target.text_mine_follow_number = Utils.findRequiredViewAsType(source, R.id.text_mine_follow_number, "field 'text_mine_follow_number'", TextView.class);
    target.text_mine_nice_number = Utils.findRequiredViewAsType(source, R.id.text_mine_nice_number, "field 'text_mine_nice_number'", TextView.class);
    target.text_user_nikeName = Utils.findRequiredViewAsType(source, R.id.text_user_nikeName, "field 'text_user_nikeName'", TextView.class);
    target.text_user_qyId = Utils.findRequiredViewAsType(source, R.id.text_user_qyId, "field 'text_user_qyId'", TextView.class);
    target.text_user_sign = Utils.findRequiredViewAsType(source, R.id.text_user_sign, "field 'text_user_sign'", TextView.class);
    // The layout must declare a Button at this id, or the type check in findRequiredViewAsType
    // fails.
    target.button_user_sex = Utils.findRequiredViewAsType(source, R.id.button_user_sex, "field 'button_user_sex'", Button.class);
    target.setting_image_click = Utils.findRequiredViewAsType(source, R.id.setting_image_click, "field 'setting_image_click'", ImageView.class);
    // The layout entry must be a CircleImageView for the type check to pass.
    target.mine_user_head_iamge = Utils.findRequiredViewAsType(source, R.id.mine_user_head_iamge, "field 'mine_user_head_iamge'", CircleImageView.class);
    target.mine_fans_click = Utils.findRequiredViewAsType(source, R.id.mine_fans_click, "field 'mine_fans_click'", LinearLayout.class);
    target.mine_follow_click = Utils.findRequiredViewAsType(source, R.id.mine_follow_click, "field 'mine_follow_click'", LinearLayout.class);
    target.mine_nice_click = Utils.findRequiredViewAsType(source, R.id.mine_nice_click, "field 'mine_nice_click'", LinearLayout.class);
    target.mine_guanzhu = Utils.findRequiredViewAsType(source, R.id.mine_guanzhu, "field 'mine_guanzhu'", LinearLayout.class);
    target.change_my_message = Utils.findRequiredViewAsType(source, R.id.change_my_message, "field 'change_my_message'", Button.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment.
    this.target = null;

    // Once every field is null, the fragment keeps no reference to its old views, and later use of
    // them shows up as null.
    target.fragment_mine_viewpager = null;
    target.text_works = null;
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
  }
}
