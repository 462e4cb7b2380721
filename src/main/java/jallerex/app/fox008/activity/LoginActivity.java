/*
 * Logs the user in either with a typed name and password or through a QQ authorization from the
 * Umeng social service. attemptLogin checks both fields, shows a progress dialog and sends the
 * login that LoginStore builds, with this activity as the observer. onLotteryRequestCompleted
 * closes that dialog, then either stores the parsed user or shows the server's message.
 * loginWithQQ starts the OAuth step, and showLogin sends the account's id to be bound, with its
 * own observer. progressDialog and loginToken are set only by attemptLogin, and the response
 * handler relies on both.
 */
package jallerex.app.fox008.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.k;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import jallerex.app.fox008.BaseActivity;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.SSOAccountModel;
import jallerex.app.fox008.model.UserSeting;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * Account login, QQ login and the way to registration. A successful login ends with
 * setResult(1000, getIntent()), which BaseActivity.onActivityResult hands to the waiting
 * LoginCallback.
 */
public class LoginActivity extends BaseActivity implements LotteryRequestObserver<String> {

    /**
     * Created anew for each login attempt; the completion handler dismisses it on success and on
     * failure alike.
     */
    MessageDialog progressDialog;

    EditText usernameView;
    EditText passwordView;
    /**
     * The encrypted login sent with 201; kept for auto-login when the login succeeds.
     */
    String loginToken;

    public LoginActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);

        usernameView = (EditText) findViewById(R.id.username);
        passwordView = (EditText) findViewById(R.id.userpass);

        findViewById(R.id.loginBT).setOnClickListener(new LoginOtherClickListener(this));
        findViewById(R.id.qqlogin).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.rightTx).setOnClickListener(new RegisterClickListener(this));
    }

    // 账号登录
    public void attemptLogin() {
        // The name is trimmed but the password is not, so spaces typed around a password stay part
        // of what is sent.
        String userName = usernameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // Because of the trim, a name of only spaces counts as empty here and nothing is sent.
        if (userName.length() == 0) {
            MessageDialog.createTip(this, "请输入用户名");
            usernameView.requestFocus();
            return;
        }
        // A password of only spaces passes this check, since it was not trimmed.
        if (password.length() == 0) {
            MessageDialog dialog = new MessageDialog(this, "", "请输入密码", MessageDialog.STYLE_HIGHLIGHT);
            dialog.setListener(new PasswordFocusListener(this));
            dialog.dialog.show();
            return;
        }

        progressDialog = new MessageDialog(this, "", "正在登录...", MessageDialog.STYLE_NO_BUTTONS);
        progressDialog.dialog.show();

        // Kept in the field so the success handler can save for auto-login exactly the login that
        // was sent.
        loginToken = LoginStore.buildLoginJson(userName, password);
        UserRequest request = new UserRequest();
        request.setObserver(this);
        request.loginWithToken(loginToken);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
        // Runs before anything else on every path, so attemptLogin must have created the dialog
        // before this response arrives.
        progressDialog.dialog.dismiss();
        String data = response.getData();
        // Success needs both the flag and real data: an empty string or the literal text "null"
        // falls through to the failure dialog with the server's message.
        if (response.isSuccess() && data != null && !"".equals(data) && !"null".equals(data)) {
            LotteryApplication.saveUser(((UserRequest) request).parseUser(data));
            // The same login is sent again at the next start when auto-login is on.
            if (new UserSeting(this).isAutoLoginModel()) {
                LoginStore.saveAutoLogin(this, loginToken);
            }
            setResult(1000, getIntent());
            finish();
        } else {
            // After the message the password field takes the focus for another try.
            MessageDialog dialog = new MessageDialog(this, "登录失败", response.getMsg(), MessageDialog.STYLE_HIGHLIGHT);
            dialog.setListener(new PasswordFocusListener(this));
            dialog.dialog.show();
        }
    }

    // QQ登录
    public void loginWithQQ() {
        // The same service instance is passed to the auth listener, so the OAuth result is handled
        // against the service that started it.
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.login");
        service.doOauthVerify(this, h.QQ, new UmengAuthListener(this, service));
    }

    /**
     * Logs in with the QQ account (218); an account not registered yet goes on to registration
     * (see SsoLoginObserver).
     */
    public void showLogin(k account) {
        // Only the account's usid and icon URL go into the model, and only the usid is sent to the
        // server.
        SSOAccountModel ssoAccount = new SSOAccountModel();
        ssoAccount.setuId(account.getUsid());
        ssoAccount.setIcon(account.getAccountIconUrl());

        UserRequest request = new UserRequest();
        request.setObserver(new SsoLoginObserver(this, ssoAccount));
        request.bindOpenId(ssoAccount.getuId());
    }

    public interface LoginCallback {
        // 登录成功后
        public void onComplete();
    }

    /**
     * Declares no method of its own, so an implementation supplies only onComplete.
     */
    public interface LoginResultListener extends LoginCallback {
    }
}
