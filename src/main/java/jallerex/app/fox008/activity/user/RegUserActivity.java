/*
 * Registers a new account in one of two modes, chosen by the ssoAccount intent extra. Without it,
 * the form needs a confirmed password and a captcha loaded on a background thread; with it, the
 * avatar is shown and those rows are hidden. attemptRegister validates the form locally, then
 * sends a LoginRequest. This activity observes both that request and the follow-up UserRequest,
 * and registerPending tells the two responses apart. When both succeed, the user is saved and a
 * success dialog is shown.
 */
package jallerex.app.fox008.activity.user;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.SSOAccountModel;
import jallerex.app.fox008.request.LoginRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class RegUserActivity extends Activity implements TextView.OnEditorActionListener, LotteryRequestObserver<String>
{
	ImageView kaptchaImage;

	TextView usernameView;

	TextView passwordView;

	TextView confirmPassView;

	TextView kaptchaView;

	MessageDialog progressDialog;

	/**
	 * True from the registration request until it succeeds; tells onLotteryRequestCompleted which
	 * stage a response belongs to.
	 */
	boolean registerPending;

	/**
	 * Non-null only when the activity was started with an SSO account; switches the form to the
	 * reduced mode.
	 */
	SSOAccountModel ssoAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.user_reg);
		kaptchaImage = (ImageView) this.findViewById(R.id.kaptcha_img);

		ssoAccount = (SSOAccountModel) this.getIntent()
				.getSerializableExtra("ssoAccount");

		usernameView = (TextView) this.findViewById(R.id.username);
		usernameView.requestFocus();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// The captcha field, its Send action and the captcha image are wired only in plain mode.
		if (ssoAccount == null)
		{
			kaptchaView = (TextView) this.findViewById(R.id.kaptcha);
			kaptchaView.setOnEditorActionListener(this);

			kaptchaImage.setOnClickListener(new RegUserClickListener(this));

			fetchKaptcha();
		}
		else
		{
			ImageView logo = (ImageView) this.findViewById(R.id.reguser_logo);
			ImageLoader.getInstance().displayImage(ssoAccount.getIcon(), logo);

			EditText confirmPass = ((EditText) this
					.findViewById(R.id.confirmpass));

			LinearLayout layout = (LinearLayout) this
					.findViewById(R.id.reguser_kptview);

			confirmPass.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
		}

		((Button) findViewById(R.id.loginBT))
				.setOnClickListener(new RegUserActionListener(this));
	}

	final void fetchKaptcha()
	{
		CaptchaHandler handler = new CaptchaHandler(this);
		CaptchaLoadThread loadThread = new CaptchaLoadThread(this, handler);
		loadThread.start();
	}

	/**
	 * A null path leaves the current captcha image unchanged.
	 */
	public void loadKaptcha(final String path)
	{
		if (path != null)
		{
			File file = new File(path);
			kaptchaImage.setImageURI(Uri.fromFile(file));
		}
	}

	/**
	 * Tests for at least one character in U+4E00 to U+9FA5; countChars calls it one character at a
	 * time.
	 */
	public boolean containsChinese(String str)
	{
		Pattern pat = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher matcher = pat.matcher(str);
		boolean flag = false;
		if (matcher.find()) flag = true;
		return flag;
	}

	/**
	 * Weighted length for the username rule: characters in that range count 2, everything else 1.
	 * Example: two CJK characters plus ab gives 2+2+1+1 = 6.
	 */
	public int countChars(String username)
	{
		int length = 0;
		for (int i = 0; i < username.length(); i++)
		{
			if (containsChinese(String.valueOf(username.charAt(i))))
			{
				length += 2;
			}
			else
			{
				length++;
			}
		}
		return length;
	}

	public void attemptRegister()
	{
		// onCreate never binds passwordView or confirmPassView, and binds kaptchaView only in
		// plain mode, so they are found here.
		if (usernameView == null)
			usernameView = (TextView) this.findViewById(R.id.username);
		if (passwordView == null)
			passwordView = (TextView) this.findViewById(R.id.userpass);
		if (confirmPassView == null)
			confirmPassView = (TextView) this.findViewById(R.id.confirmpass);
		if (kaptchaView == null)
			kaptchaView = (TextView) this.findViewById(R.id.kaptcha);

		String username = usernameView.getText().toString();
		int length = countChars(username);// 应按照中文2个字符，数字字母1个字符计算

		// Example: abc weighs 3 and is rejected; six CJK characters weigh 12 and pass, seven weigh
		// 14 and fail.
		if (length < 4 || length > 12)
		{
			MessageDialog dialog = new MessageDialog(this, "注册信息错误",
					"用户名为4~12个字符\n每个中文占2个字符", 1001);
			dialog.dialog.show();
			return;
		}

		// The length already passed 4 to 12 and digits weigh 1 each, so every all-digit name that
		// reaches here matches and is rejected.
		if (username.matches("^\\d{4,12}$"))
		{
			MessageDialog dialog = new MessageDialog(this, "注册信息错误",
					"用户名不能是纯数字", 1001);
			dialog.dialog.show();
			return;
		}

		// Allowed characters are ASCII letters, digits, underscore and U+4E00 to U+9FBF; anything
		// else, such as a comma or a space, fails.
		if (!username.matches("^[a-zA-Z0-9\u4E00-\u9fbf_]+"))
		{
			MessageDialog dialog = new MessageDialog(this, "注册信息错误",
					"不允许包含逗号、分号等", 1001);
			dialog.dialog.show();
			return;
		}

		String userpass = passwordView.getText().toString();

		// Only the length, 6 to 15, is checked here.
		if (userpass.length() < 6 || userpass.length() > 15)
		{
			MessageDialog dialog = new MessageDialog(this, "",
					"请输入6-15位字母和数字组成的密码", 1001);
			dialog.dialog.show();
			return;
		}

		// SSO mode skips the password confirmation and captcha checks.
		if (ssoAccount == null)
		{

			if (!passwordView.getText().toString()
					.equals(confirmPassView.getText().toString()))
			{
				MessageDialog dialog = new MessageDialog(this, "",
						"两次输入的登陆密码不匹配", 1001);
				dialog.dialog.show();
				return;
			}

			if (kaptchaView.getText().toString().length() == 0)
			{
				MessageDialog.createTip(this, "请输入验证码");
				return;
			}
		}
		MobclickAgent.onEvent(this, "user_reg");

		progressDialog = new MessageDialog(this, "", "正在提交注册信息...",
				1002);
		progressDialog.dialog.show();

		// Set before the request so the first response is handled as the registration result.
		registerPending = true;

		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setObserver(this);
		// In SSO mode the account's uId is sent, and the hidden captcha field's text goes with it.
		loginRequest.login(
				usernameView.getText() + "",
				passwordView.getText() + "",
				kaptchaView.getText() + "",
				LoginStore.getChannels(this),
				ssoAccount != null ? ssoAccount.getuId() : null);

	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> sender,
			ApiResponse<String> result)
	{
		// Both the LoginRequest and the follow-up UserRequest report here.
		if (result.isSuccess())
		{
			if (registerPending)
			{
				registerPending = false;
				// Registration succeeded; logging in with the same username and password fetches
				// the account while the progress dialog stays open.
				UserRequest userRequest = new UserRequest();
				userRequest.setObserver(RegUserActivity.this);
				userRequest.loginEncoded(usernameView.getText() + "", passwordView.getText() + "");
				
				//改一改进度消息
				TextView dialogContent = (TextView) progressDialog.dialog.findViewById(R.id.content);
				dialogContent.setText("正在获取账号信息...");
			}
			else
			{
				progressDialog.dialog.dismiss();
				// In this stage the sender is the UserRequest, whose parseUser turns the response
				// data into the saved user.
				LotteryApplication.saveUser(((UserRequest) sender).parseUser(result.getData()));
				MessageDialog dialog = new MessageDialog(this, "", "账号注册成功！",
						1000);
				dialog.setListener(new FinishDialogListener(RegUserActivity.this));
				dialog.dialog.show();
			}
		}
		else
		{
			// A failure at either stage closes the progress dialog; the next attemptRegister sets
			// registerPending again.
			progressDialog.dialog.dismiss();
			MessageDialog dialog = new MessageDialog(this, "注册信息错误",
					result.getMsg(), 1001);
			dialog.dialog.show();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Returns true for every action, so the field never passes an editor action on.
		if (actionId == EditorInfo.IME_ACTION_SEND)
		{
			attemptRegister();
			return true;
		}
		return true;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPause for the analytics start and end to pair.
		MobclickAgent.onPageStart("用户注册");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户注册");
	}
	
}
