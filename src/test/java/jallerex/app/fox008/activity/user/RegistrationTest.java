/*
 * Tests registration in RegUserActivity against the stub server: reaching it from the login
 * prompt, submitting valid fields, the client-side field checks, and the server's captcha check.
 * Each test starts logged out, waits for a captcha image and a session, and reads the right
 * captcha straight from the server for that session. fill writes all four fields and presses
 * submit, so each case's outcome is read from the dialog or toast that follows.
 */
package jallerex.app.fox008.activity.user;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.LoginActivity;
import jallerex.app.fox008.activity.MainActivity;

/** L4: registration in RegUserActivity, its field rules and the server's captcha check. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void loggedOut() {
        // Runs before each test so that no saved user carries over.
        logOut();
    }

    static RegUserActivity withCaptcha(RegUserActivity reg) {
        ImageView image = reg.findViewById(R.id.kaptcha_img);
        // The captcha is tied to a session, so both the image and session() must exist before the
        // server can be asked for it.
        waitFor("the captcha image", () -> image.getDrawable() != null && session() != null);
        return reg;
    }

    static void fill(RegUserActivity reg, String name, String pwd, String confirm, String captcha) {
        ((TextView) reg.findViewById(R.id.username)).setText(name);
        ((TextView) reg.findViewById(R.id.userpass)).setText(pwd);
        ((TextView) reg.findViewById(R.id.confirmpass)).setText(confirm);
        ((TextView) reg.findViewById(R.id.kaptcha)).setText(captcha);
        reg.findViewById(R.id.loginBT).performClick();
    }

    /** From the gate's login screen to registration: the server's captcha, 202, then 201 and the success dialog. */
    @Test
    public void registersFromTheLoginScreen() {
        MainActivity main = startApp();
        // Tab 5 needs a login, so tapping it while logged out shows the prompt.
        main.findViewById(R.id.menu5).performClick();
        waitDialog("你还没有登录");
        clickDialog("现在登录");
        // The login screen is started for a result, and the test builds it by hand from that
        // intent.
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // rightTx on the login screen opens registration.
        login.findViewById(R.id.rightTx).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegUserActivity.class.getName(), next.getComponent().getClassName());
        RegUserActivity reg = withCaptcha(Robolectric.buildActivity(RegUserActivity.class, next).setup().get());

        String name = newName("注册");
        fill(reg, name, "abc12345", "abc12345", server().captchaOf(session()));
        waitDialog("账号注册成功！");
        // Success saves the user locally and, on the server, ties the session to the new account.
        assertEquals(name, LotteryApplication.loadUser().getName());
        assertEquals((Long) server().user(name).id, server().sessionUser(session()));
        clickDialog("关闭");
        assertTrue(reg.isFinishing());
    }

    /** Name 4-12 weighted characters, not all digits, letters/digits/_/Chinese only; password 6-15; confirmation; captcha. */
    @Test
    public void fieldRules() {
        RegUserActivity reg = withCaptcha(Robolectric.buildActivity(RegUserActivity.class).setup().get());
        // Each case breaks one name rule and expects its message: too short, too long by weight
        // (seven Chinese characters), all digits, and a comma.
        String[][] cases = {
                {"abc", "用户名为4~12个字符"},
                {"足球足球足球足", "用户名为4~12个字符"},
                {"1234567", "用户名不能是纯数字"},
                {"ab,cd", "不允许包含逗号、分号等"},
        };
        for (String[] c : cases) {
            fill(reg, c[0], "123456", "123456", "x");
            waitDialog(c[1]);
            clickDialog("关闭");
        }
        String name = newName("足球");
        // countChars weighs each of the name's two Chinese characters as 2 and the rest as 1; for
        // example, a 10-character name gives 4 + 8 = 12.
        assertEquals(4 + name.length() - 2, reg.countChars(name));
        // Five characters, one under the lower bound.
        fill(reg, name, "12345", "12345", "x");
        waitDialog("请输入6-15位字母和数字组成的密码");
        clickDialog("关闭");
        // Sixteen characters, one past the upper bound.
        fill(reg, name, "1234567890123456", "1234567890123456", "x");
        waitDialog("请输入6-15位字母和数字组成的密码");
        clickDialog("关闭");
        fill(reg, name, "123456", "1234567", "x");
        waitDialog("两次输入的登陆密码不匹配");
        clickDialog("关闭");
        // An empty captcha is caught with a toast rather than a dialog, and no user is created on
        // the server.
        fill(reg, name, "123456", "123456", "");
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tips_txt);
        assertEquals("请输入验证码", tip.getText().toString());
        assertEquals("", dialogText());
        assertNull(server().user(name));

        String right = server().captchaOf(session());
        // A wrong captcha passes the client checks and is rejected by the server, which still
        // creates no user.
        fill(reg, name, "123456", "123456", right + "x");
        waitDialog("验证码错误");
        assertNull(server().user(name));
    }
}
