package com.qy.qyvideo.base;

import android.content.Context;

/**
 * Dialog at the bottom of the screen at full display width; touching outside cancels it.
 * initmain runs last, so subclasses may change the window size there.
 */
public abstract class BaseOutSpaceDialog extends BaseOutSpaceSuspensionDialog {

    public BaseOutSpaceDialog(Context context) {
        super(context);
    }
}
