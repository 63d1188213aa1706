/*
 * A fragment that inflates fragment_mine_challenge and does no setup of its own in initmain.
 */
package com.qy.qyvideo.fragment;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseFragment;

public class MineChallengeFragment extends BaseFragment {
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine_challenge;
    }

    @Override
    protected void initmain() {

    }
}
