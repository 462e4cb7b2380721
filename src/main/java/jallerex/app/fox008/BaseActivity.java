/*
 * Base activity that adds slide animations to page switches, a back-button hookup and a login
 * gate. requireLogin runs a callback at once when LoginStore reports a session; otherwise
 * startLogin stores the callback and opens LoginActivity for a result. onActivityResult later runs
 * the stored callback when the result code is 1000. A separate ResultListener, set before starting
 * an activity with request code 1002, receives onSuccess or onFailure from the same handler.
 * Subclasses can switch touch handling on or off.
 */
package jallerex.app.fox008;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import jallerex.app.fox008.activity.LoginActivity;
import jallerex.app.fox008.util.LoginStore;

public abstract class BaseActivity extends FragmentActivity {
    // 当前回调
    private LoginActivity.LoginCallback pendingLoginCallback;
    // 结果回调
    private BaseActivity.ResultListener resultListener;
    /**
     * Defaults to true; subclasses change it through setTouchHandlingEnabled, and
     * dispatchTouchEvent checks it before looking at the focused view.
     */
    private boolean touchHandlingEnabled = true;

    /**
     * Data is attached under a fixed extra key only when it is non-null; the animation pair is set
     * both inside the overridden startActivity and again here.
     */
    public void startActivityWithExtra(Intent nextActivity, Parcelable data) {
        if (data != null) {
            nextActivity.putExtra("", data);
        }
        startActivity(nextActivity);

        // activity切换的动画
        // overridePendingTransition设置动画，在startActivity(intent)方法之后。
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every startActivity call, including those from startActivityByClass and
        // startActivityWithExtra, passes through here and gets the slide animation pair.
        super.startActivity(intent);
        super.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected boolean isTouchHandlingEnabled() {
        return touchHandlingEnabled;
    }

    protected void enableTouchHandling() {
        setTouchHandlingEnabled(true);
    }

    protected void setTouchHandlingEnabled(boolean enabled) {
        this.touchHandlingEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTouchHandlingEnabled()) {
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    switch (ev.getAction()) {

                    }
                }
            }
        }
        // Events always continue to the normal dispatch, whatever the flag and focus checks above
        // find.
        return super.dispatchTouchEvent(ev);
    }


    // 切换界面
    public void startActivityByClass(Class activityName) {
        Intent intent = new Intent();
        intent.setClass(this, activityName);
        startActivity(intent);

        // activity切换的动画
        // overridePendingTransition设置动画，在startActivity(intent)方法之后。
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // 页面返回
    protected void closeWithAnimation() {
        // BackClickListener calls this; it differs from a plain finish() only by the slide
        // animations.
        finish();

        // activity切换的动画
        // overridePendingTransition设置动画，在finish()方法之后。
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // 页面返回
    protected void setupBackButton() {
        // The layout must contain an ImageButton with id left; otherwise findViewById returns null
        // and the calls below throw.
        ImageButton backBtn = (ImageButton) findViewById(R.id.left);
        backBtn.setImageResource(R.drawable.top_nav_back_black);
        backBtn.setOnClickListener(new BackClickListener(this));
    }

    // 是否已登录
    public boolean isLoggedIn() {
        return LoginStore.isLoggedIn(this);
    }

    // 已登录回调
    protected boolean requireLogin(LoginActivity.LoginCallback callback) {
        // Returns true when the callback ran immediately; false means login was started and the
        // callback waits until onActivityResult sees result code 1000.
        if (isLoggedIn()) {
            callback.onComplete();
            return true;
        }

        startLogin(callback);
        return false;
    }

    // 打开登录页面，结果在 onActivityResult 中处理
    public void startLogin(LoginActivity.LoginCallback callback) {
        // The callback is stored before the launch so that onActivityResult can find it; a later
        // startLogin replaces it.
        setLoginCallback(callback);
        LoginActivity activity = new LoginActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 1000; for the login case onActivityResult switches on the result code, not
        // on this request code.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by result code first: 0 reports failure to the 1002 listener, 1000 runs the
        // pending login callback whatever the request code, and any other code reports success to
        // the 1002 listener. Example: requestCode 1002 with resultCode -1 calls
        // resultListener.onSuccess(data).
        switch (resultCode) {
            case 0:// 手工取消
                if (requestCode == 1002) {
                    if (resultListener != null)
                        resultListener.onFailure(data);
                }
                break;
            case 1000:// 登录成功
                if (pendingLoginCallback != null) {
                    // The callback is not cleared here, so a later result with code 1000 runs it
                    // again.
                    pendingLoginCallback.onComplete();
                }
                break;
            default:
                if (requestCode == 1002 && resultListener != null)
                    resultListener.onSuccess(data);
                break;
        }
    }

    public void setLoginCallback(LoginActivity.LoginCallback loginCallback) {
        this.pendingLoginCallback = loginCallback;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Receives results for activities started with request code 1002: onFailure for result code 0,
     * onSuccess for any code other than 0 and 1000.
     */
    public interface ResultListener {
        public void onSuccess(Intent data);

        public void onFailure(Intent data);
    }
}
