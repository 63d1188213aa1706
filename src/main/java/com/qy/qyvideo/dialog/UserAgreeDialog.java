/*
 * A consent dialog that builds one text from string resources with two red tappable phrases, each
 * opening a WebViewDialog on a hosted document. The agree button dismisses it, while the close
 * button ends the whole process. The text is assembled in a fixed order in initmain, and the link
 * spans only react to taps because LinkMovementMethod is installed at the end. The view fields
 * come from UserAgreeDialog_ViewBinding.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseDialog;

public class UserAgreeDialog extends BaseDialog {

    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.close_btn)
    Button close_btn;
    @BindView(R.id.agree_btn)
    Button agree_btn;

    private Context context;

    /**
     * Holds only the most recently opened page dialog, since each link tap creates a new one.
     */
    private WebViewDialog webViewDialog;

    public UserAgreeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initmain() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initBtn();

        // setText replaces any layout text; each append afterwards adds in order: opening text,
        // service link, connector, privacy link, closing text.
        xieyi.setText(R.string.zhence_start);

        SpannableString fuwu = new SpannableString("服务协议");
        // The span covers offsets 0 to 4, the whole four-character phrase;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended beside it from joining the link.
        fuwu.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                webViewDialog = new WebViewDialog(getContext(), "用户协议",
                        "http://h5.app.example/agreement");
                webViewDialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the default link styling such as the underline, and the color set
                // afterwards overrides the default link color with red.
                ds.setColor(getContext().getResources().getColor(R.color.red));
            }

        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xieyi.append(fuwu);
        xieyi.append(new SpannableString(getContext().getString(R.string.zhengce_and)));


        SpannableString yinsi = new SpannableString("隐私政策");
        yinsi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                webViewDialog = new WebViewDialog(getContext(), "隐私政策",
                        "http://h5.app.example/privacyPolicy");
                webViewDialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.red));
            }
        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xieyi.append(yinsi);
        // A fully transparent highlight stops a tapped link from flashing a background color.
        xieyi.setHighlightColor(Color.parseColor("#00000000"));
        xieyi.append(new SpannableString(getContext().getString(R.string.zhengce_end)));
        // Without this movement method the ClickableSpan objects never receive touch events.
        xieyi.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void initBtn() {
        close_btn.setOnClickListener(v -> {
            // Ends the entire app process, not just this dialog.
            System.exit(0);
        });

        agree_btn.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getView() {
        return R.layout.dialog_user_agree;
    }
}
