/*
 * Changes the login password through an SMS code. The phone field is filled from the "user"
 * preferences; the send button requests a code for whatever number the field holds at click time
 * and, only on success, starts a 60 s countdown that keeps the button disabled. Submitting checks
 * that phone, code and new password are not empty, puts them in a ChangePasswordBean and sends it
 * with the saved token; code 200 closes the screen. The timer field is shared with onDestroy,
 * which cancels a running countdown.
 */
package com.qy.qyvideo.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.ChangePasswordBean;
import com.qy.qyvideo.gsonbean.ChangePasswordGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;

import es.dmoral.toasty.Toasty;

/**
 * 登录密码: sets a new password after an SMS code sent to the phone number the user logged in with.
 */
public class ChangePasswordCodeActivity extends BaseActivity {

    /**
     * Kept so onDestroy can cancel the countdown; otherwise its ticks would keep updating the
     * button after the screen is gone.
     */
    private CountDownTimer timer;
    private EditText change_psd_phone;
    private EditText change_psd_code;
    private EditText change_psd_password;
    private Button change_psd_getsms;

    @Override
    protected void initmain() {
        findViewById(R.id.title_image).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_message)).setText("登录密码");
        change_psd_phone = findViewById(R.id.change_psd_phone);
        change_psd_code = findViewById(R.id.change_psd_code);
        change_psd_password = findViewById(R.id.change_psd_password);
        change_psd_getsms = findViewById(R.id.change_psd_getsms);
        // LoginActivity stores the number it logged in with here.
        change_psd_phone.setText(getSharedPreferences("user", Context.MODE_PRIVATE).getString("phone_number", ""));

        change_psd_getsms.setOnClickListener(v -> UrlLink.getInstance().getSMSCode(change_psd_phone.getText().toString(), new MessageCallBack.getSMSCode() {
            @Override
            public void getSMSCode() {
                Toasty.success(ChangePasswordCodeActivity.this, R.string.sms_successed, Toast.LENGTH_SHORT).show();
                // Because the countdown starts only on success, a failed request leaves the button
                // usable for another try.
                initDaoJiShi();
            }

            @Override
            public void error(String message) {
                Toasty.error(ChangePasswordCodeActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void systemError(int errorCode) {
                Toasty.error(ChangePasswordCodeActivity.this, errorCode, Toast.LENGTH_SHORT).show();
            }
        }));

        findViewById(R.id.change_psd_button).setOnClickListener(v -> changePassword());
    }

    /**
     * The same 60 s lockout of the send-code button as LoginActivity.
     */
    private void initDaoJiShi() {
        // Runs 60000 ms with a tick every 1000 ms.
        timer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, rounded down: 42500 ms left shows "42
                // s".
                change_psd_getsms.setText(millisUntilFinished / 1000 + " s");
                change_psd_getsms.setEnabled(false);
            }

            public void onFinish() {
                // Restores the label and enables the button so a new code can be requested.
                change_psd_getsms.setText("发送验证码");
                change_psd_getsms.setEnabled(true);
            }
        };
        timer.start();
    }

    private void changePassword() {
        String phone = change_psd_phone.getText().toString();
        String code = change_psd_code.getText().toString();
        String password = change_psd_password.getText().toString();
        // Only empty strings are rejected here; anything else goes to the server as typed.
        if (phone.equals("") || code.equals("") || password.equals("")) {
            Toasty.error(this, R.string.input_complete, Toast.LENGTH_SHORT).show();
            return;
        }
        ChangePasswordBean changePasswordBean = new ChangePasswordBean();
        changePasswordBean.setPhoneNumber(phone);
        changePasswordBean.setSmsCode(code);
        changePasswordBean.setPassword(password);
        UrlLink.getInstance().changePassword(SharedUtils.getInstance(this).getToken(), changePasswordBean, new MessageCallBack.changePassword() {
            @Override
            public void changePassword(ChangePasswordGsonBean bean) {
                // Code 200 closes the screen; any other code shows the server's msg, and
                // String.valueOf turns a null msg into the text "null".
                if (bean.getCode() == 200) {
                    Toasty.success(ChangePasswordCodeActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toasty.warning(ChangePasswordCodeActivity.this, String.valueOf(bean.getMsg()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String result) {
                Toasty.error(ChangePasswordCodeActivity.this, result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void systemError(int code) {
                Toasty.error(ChangePasswordCodeActivity.this, code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent successfully, since the timer is only created then.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_change_password;
    }
}
