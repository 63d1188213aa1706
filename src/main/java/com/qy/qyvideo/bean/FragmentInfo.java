package com.qy.qyvideo.bean;

import androidx.fragment.app.Fragment;

/**
 * One tab page: the title shown on the tab and the fragment shown under it.
 */
public class FragmentInfo {

    private String title;
    private Fragment fragment;

    public FragmentInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
