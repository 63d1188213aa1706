/*
 * Screen that only supplies its layout to BaseActivity; initmain does nothing.
 */
package com.qy.qyvideo.activity;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;

public class OverallSituationActivity extends BaseActivity{
    @Override
    protected int getViewID() {
        return R.layout.activity_overall_situation;
    }

    @Override
    protected void initmain() {
    }

}
