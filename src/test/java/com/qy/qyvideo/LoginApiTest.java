/*
 * Checks UrlLink's SMS and password login calls against the test server. Each call reports through
 * a MessageCallBack whose handler stores its result in a one-element array.
 * TestSupport.idleMainUntil then runs the main looper until that slot is filled or 10 seconds
 * pass, and the assertions read the slot afterwards.
 */
package com.qy.qyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qy.qyvideo.bean.UserLogin;
import com.qy.qyvideo.bean.UserLoginPsd;
import com.qy.qyvideo.gsonbean.PsdLoginGsonBean;
import com.qy.qyvideo.gsonbean.UserInfoBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login calls of UrlLink against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    @Test
    public void smsLoginHandsOverTheIssuedTokenAndAWrongCodeIsRefused() {
        String token = TestSupport.loginToken("13800000001");
        assertNotNull(token);
        // the token is the server's: it opens the user's own profile
        UserInfoBean[] info = new UserInfoBean[1];
        // Only the success handler records anything. If the call goes to error or systemError,
        // info[0] stays null, the wait runs its full time and the assertion below fails.
        UrlLink.getInstance().getUserInfo(token, "", new MessageCallBack.getUserInfo() {
            @Override
            public void getUserInfo(UserInfoBean userInfoBean) {
                info[0] = userInfoBean;
            }

            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        });
        TestSupport.idleMainUntil(() -> info[0] != null, 10000);
        // Code 200 means the server accepted the token it issued for this number.
        assertEquals(200, info[0].getCode());

        // Same phone number with a code the server never issued. The refusal must arrive through
        // error with a message, and userLogin must not be called.
        UserLogin wrong = new UserLogin();
        wrong.setPhoneNumber("13800000001");
        wrong.setSmsCode("not-the-code");
        String[] result = new String[2];
        UrlLink.getInstance().userLogin(wrong, new MessageCallBack.userLogin() {
            @Override
            public void userLogin(String t, int expires) {
                result[0] = t;
            }

            @Override
            public void error(String msg) {
                result[1] = msg;
            }

            @Override
            public void systemError(int code) {
            }
        });
        // The wait ends on whichever handler fires first. A systemError fills neither slot, so
        // after 10 seconds result[1] is still null and the second assertion fails.
        TestSupport.idleMainUntil(() -> result[1] != null || result[0] != null, 10000);
        assertNull(result[0]);
        assertNotNull(result[1]);
    }

    @Test
    public void passwordLoginRefusesAWrongPassword() {
        // The returned token is not used. The call is made only for its effect on the server
        // before the password attempt.
        TestSupport.loginToken("13800000002");
        UserLoginPsd psd = new UserLoginPsd();
        psd.setPhoneNumber("13800000002");
        psd.setPassword("wrong-password");
        PsdLoginGsonBean[] reply = new PsdLoginGsonBean[1];
        UrlLink.getInstance().psdLogin(psd, new MessageCallBack.psdLogin() {
            @Override
            public void psdLogin(PsdLoginGsonBean bean) {
                reply[0] = bean;
            }

            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        });
        // A refused password comes back through psdLogin as a bean with a non-200 code and a
        // message, not through error, so the test waits on reply[0].
        TestSupport.idleMainUntil(() -> reply[0] != null, 10000);
        assertTrue(reply[0].getCode() != 200);
        assertNotNull(reply[0].getMsg());
    }
}
