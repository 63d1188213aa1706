/*
 * Runs the phone login screen, offering SMS-code and password sign-in through one shared pair of
 * text fields. initmain wires the listeners: the mode link flips isCode, which decides whether the
 * login button calls initLogin or initPsdLogin, and both paths stop until the agreement box is
 * checked. The SMS button asks the server for a code and, on success, starts a 60-second countdown
 * that locks the button. A successful login writes the token and session facts through the shared
 * editor into the "user" preferences, then opens MainActivity and closes the activities in this
 * task.
 */
package com.qy.qyvideo.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.UserLogin;
import com.qy.qyvideo.bean.UserLoginPsd;
import com.qy.qyvideo.dialog.WebViewDialog;
import com.qy.qyvideo.gsonbean.PsdLoginGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;

    /**
     * True in SMS-code mode and false in password mode; every login click reads it to choose which
     * request to send.
     */
    private boolean isCode = true;

    private WebViewDialog webViewDialog;

    //用户信息存储
    private SharedPreferences sharedPreferences_loginToken;
    /**
     * One editor, reused by both login callbacks, so it must be created before any login response
     * can arrive.
     */
    private SharedPreferences.Editor editor;

    @BindView(R.id.button_login)
    Button button_login;
    @BindView(R.id.button_getsms)
    Button button_getsms;
    @BindView(R.id.edit_phone_number)
    EditText edit_phone_number;
    @BindView(R.id.edit_sms_number)
    EditText edit_sms_number;
    @BindView(R.id.psd_login)
    TextView psd_login;
    @BindView(R.id.login_dialog_xieyi)
    TextView login_dialog_xieyi;
    @BindView(R.id.login_dialog_yinsi)
    TextView login_dialog_yinsi;
    @BindView(R.id.agree_layout)
    LinearLayout agree_layout;
    @BindView(R.id.radio_is_agree)
    CheckBox radio_is_agree;

    @Override
    protected void initmain() {

        sharedPreferences_loginToken = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Opened before any listener is set, so every later callback finds the editor ready.
        editor = sharedPreferences_loginToken.edit();

        initGetSms();

        // The password reuses edit_sms_number: password mode hides the SMS button and masks the
        // input, while SMS mode shows the button again and displays the typed digits in clear.
        psd_login.setOnClickListener(v -> {
            if (isCode) {
                button_getsms.setVisibility(View.GONE);
                psd_login.setText("验证码登录");
                isCode = false;
                edit_sms_number.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                button_getsms.setVisibility(View.VISIBLE);
                psd_login.setText("密码登录");
                isCode = true;
                edit_sms_number.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        // Both branches gate on the agreement checkbox; only the request that is sent differs.
        button_login.setOnClickListener(v -> {
            if (!isCode) {
                if (radio_is_agree.isChecked()) {
                    initPsdLogin();
                } else {
                    Toasty.warning(LoginActivity.this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                    // The keyframes swing the agreement row 100 px left and right twice within 200
                    // ms and end at 0, so the row always settles back in its original place.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(agree_layout, "translationX", 0f, -100f, 0f, 100f, 0f, -100f, 0f, 100f, 0f);
                    animator.setDuration(200L);
                    animator.start();
                }
            } else {
                if (radio_is_agree.isChecked()) {
                    initLogin();
                } else {
                    Toasty.warning(LoginActivity.this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(agree_layout, "translationX", 0f, -100f, 0f, 100f, 0f, -100f, 0f, 100f, 0f);
                    animator.setDuration(200L);
                    animator.start();
                }
            }
        });
        initDialog();
    }

    /**
     * Each call builds and starts a new 60 s timer that ticks once per second.
     */
    final void initDaoJiShi() {
        timer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59,400 ms left shows "59 s"; disabling
                // on each tick keeps the button locked for the whole countdown.
                button_getsms.setText(millisUntilFinished / 1000 + " s");
                button_getsms.setEnabled(false);
            }

            // Restores the label and re-enables the button so another code can be requested.
            public void onFinish() {
                button_getsms.setText("发送验证码");
                button_getsms.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was sent, so it may still be null here; cancelling
        // stops ticks from updating a destroyed view.
        if (timer != null)
            timer.cancel();
    }

    private void initDialog() {
        // Each tap builds a fresh WebViewDialog with the matching title and document, replacing
        // the earlier reference.
        login_dialog_xieyi.setOnClickListener(v -> {
            webViewDialog = new WebViewDialog(LoginActivity.this, "用户协议", "http://docs.example/agreement");
            webViewDialog.show();
        });
        login_dialog_yinsi.setOnClickListener(v -> {
            webViewDialog = new WebViewDialog(LoginActivity.this, "隐私政策", "http://docs.example/privacyPolicy");
            webViewDialog.show();
        });
    }

    /**
     * Reads the phone and password fields, rejects the request locally if either is empty, and
     * otherwise posts both and handles the reply.
     */
    private void initPsdLogin() {
        String user_phone = edit_phone_number.getText().toString();
        String password = edit_sms_number.getText().toString();
        // The timestamp is taken at click time, so "startData" records when the request was made,
        // not when the reply arrived.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        if (user_phone.equals("") || password.equals("")) {
            Toasty.error(LoginActivity.this, R.string.input_complete, Toast.LENGTH_SHORT).show();
        } else {
            UserLoginPsd userLoginPsd = new UserLoginPsd();
            userLoginPsd.setPhoneNumber(user_phone);
            userLoginPsd.setPassword(password);
            UrlLink.getInstance().psdLogin(userLoginPsd, new MessageCallBack.psdLogin() {
                @Override
                public void psdLogin(PsdLoginGsonBean psdLoginGsonBean) {
                    // A reply counts as success only when its code is 200; any other code shows
                    // the server's message and stays on this screen.
                    if (psdLoginGsonBean.getCode() == 200) {
                        editor.putString("token", psdLoginGsonBean.getData().getAccess_token());
                        editor.putInt("expires_in", psdLoginGsonBean.getData().getExpires_in());
                        editor.putString("phone_number", user_phone);
                        editor.putBoolean("islogin", true);
                        editor.putString("startData", sdf.format(date));
                        // commit writes synchronously, so the token is stored before MainActivity
                        // starts.
                        editor.commit();
                        Toasty.success(LoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back from MainActivity does not return here.
                        finishAffinity();
                    } else
                        Toasty.warning(LoginActivity.this, psdLoginGsonBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(String message) {
                    Toasty.error(LoginActivity.this, R.string.login_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void systemError(int errorCode) {
                    Toasty.error(LoginActivity.this, errorCode, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * The phone number is sent as typed, with no local empty check; the server's reply decides the
     * outcome.
     */
    private void initGetSms() {
        button_getsms.setOnClickListener(view -> {
            Log.d(TAG, "sms_onClick");
            String user_phone = edit_phone_number.getText().toString();
            UrlLink.getInstance().getSMSCode(user_phone, new MessageCallBack.getSMSCode() {
                @Override
                public void getSMSCode() {
                    Toasty.success(LoginActivity.this, R.string.sms_successed, Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the server confirms sending, so a failed
                    // request leaves the button usable.
                    initDaoJiShi();
                }

                @Override
                public void error(String message) {
                    Toasty.error(LoginActivity.this, "2131886389," + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void systemError(int errorCode) {
                    Toasty.error(LoginActivity.this, errorCode, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Follows the same flow as initPsdLogin but sends the SMS code; its success callback gets the
     * token and lifetime directly, with no status code to check.
     */
    private void initLogin() {
        String user_phone = edit_phone_number.getText().toString();
        String sms_number = edit_sms_number.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        if (user_phone.equals("") || sms_number.equals("")) {
            Toasty.error(LoginActivity.this, R.string.input_complete, Toast.LENGTH_SHORT).show();
        } else {
            UserLogin userLogin = new UserLogin();
            userLogin.setPhoneNumber(user_phone);
            userLogin.setSmsCode(sms_number);
            UrlLink.getInstance().userLogin(userLogin, new MessageCallBack.userLogin() {
                @Override
                public void userLogin(String access_token, int expires_in) {
                    // Uses the same keys as password login, so stored session data has one shape
                    // whichever way the user signed in.
                    editor.putString("token", access_token);
                    editor.putInt("expires_in", expires_in);
                    editor.putString("phone_number", user_phone);
                    editor.putBoolean("islogin", true);
                    editor.putString("startData", sdf.format(date));
                    editor.commit();
                    Toasty.success(LoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finishAffinity();
                }

                @Override
                public void error(String message) {
                    Toasty.error(LoginActivity.this, R.string.login_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void systemError(int errorCode) {
                    Toasty.error(LoginActivity.this, errorCode, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    protected int getViewID() {
        // Supplies the layout that must contain every id bound with @BindView above.
        return R.layout.activity_login;
    }

}
