/*
 * Fills HomeNewFragment's pager, tab layout and search field from the inflated layout by id, and
 * clears them on unbind. The search field is bound as a TextView, so the lookup fails if the view
 * has another type.
 */
package com.qy.qyvideo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qy.qyvideo.R;

public class HomeNewFragment_ViewBinding implements Unbinder {
  private HomeNewFragment target;

  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    this.target = target;

    target.fragment_new_viewpager = Utils.findRequiredViewAsType(source, R.id.fragment_new_viewpager, "field 'fragment_new_viewpager'", ViewPager.class);
    target.fragment_home_tablelayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_tablelayout, "field 'fragment_home_tablelayout'", TabLayout.class);
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeNewFragment target = this.target;
    // unbind may run once; after it, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_new_viewpager = null;
    target.fragment_home_tablelayout = null;
    target.edit_input = null;
  }
}
