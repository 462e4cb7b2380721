package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.MobileBindRequest;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * Two-stage bind screen in one class. With no "mobile" argument it asks for a phone number; with
 * one it asks for the verification code and binds that number.
 */
public class MobileBindFragment extends BaseFragment implements View.OnClickListener, LotteryRequestObserver<String> {

    EditText mobileInput;
    TextView tipView;
    MobileBindRequest verifyRequest;
    boolean needsPhoneNumber = true;
    String boundMobile = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.user_mobilecheck, container, false);

        Bundle bd = getArguments();
        if (bd != null) {
            // An empty string counts as absent, so the phone-number stage is shown.
            boundMobile = bd.getString("mobile") != null && !bd.getString("mobile").equals("") ? bd.getString("mobile") : null;
        }

        tipView = (TextView) rootView.findViewById(R.id.user_mobilestr);
        mobileInput = (EditText) rootView.findViewById(R.id.user_mobile);
        Button btnSend = (Button) rootView.findViewById(R.id.user_mobilebt);

        if (boundMobile == null) {
            needsPhoneNumber = true;
            tipView.setVisibility(View.GONE);
        } else {
            needsPhoneNumber = false;

            tipView.setText("验证码已发到" + boundMobile + ",请注意查收");
            mobileInput.setHint("请输入验证码");
            btnSend.setText("绑定手机");
        }

        btnSend.setOnClickListener(this);

        verifyRequest = new MobileBindRequest();
        verifyRequest.setObserver(this);

        mobileInput.requestFocus();
        mobileInput.setFocusableInTouchMode(true);
        mobileInput.setFocusable(true);
        getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        SildingFinishLayout finishLayout = (SildingFinishLayout) rootView;
        finishLayout.setOnSildingFinishListener(new SlidingFinishListener(this));
        finishLayout.setTouchView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View view) {

        final String mobile = "" + mobileInput.getText();
        if (mobile.equals("")) {
            MessageDialog tipDialog = new MessageDialog(getMainActivity(), "", needsPhoneNumber ? "请填写手机号码" : "请填写验证码", 1001);
            tipDialog.dialog.show();
        } else if (mobile.length() != 11 && needsPhoneNumber) {
            MessageDialog tipDialog = new MessageDialog(getMainActivity(), "", "请填写正确的手机号码", 1001);
            tipDialog.dialog.show();
        } else {

            // The loading view goes in at child index 1, and onLotteryRequestCompleted removes
            // index 1, so nothing else may be inserted there while a request is pending.
            View loadingView = ViewFactory.createLoadingView(getMainActivity(), true);
            ((SildingFinishLayout) rootView).addView(loadingView, 1);

            if (needsPhoneNumber) {
                verifyRequest.submitMobile(mobile);
            } else {
                // Binds the number from the first stage, using the entered text as the code.
                verifyRequest.bindMobile(boundMobile, mobile);
            }
        }

    }

    @Override
    public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
        ((SildingFinishLayout) rootView).removeViewAt(1);

        // A null message means success; any message is shown as the bind error.
        if (response.getMsg() == null) {
            if (needsPhoneNumber) {
                refreshMain();
                // Opens a fresh instance in the code stage, passing it the number just entered.
                MobileBindFragment checkFragment = new MobileBindFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobileInput.getText() + "");
                checkFragment.setArguments(bundle);
                showFragment(checkFragment);
            } else {
                // The stored account gets the number, so the user centre shows it bound.
                UserModel user = LotteryApplication.loadUser();
                user.setMobile(boundMobile);
                LotteryApplication.saveUser(user);
                MessageDialog bindDialog = new MessageDialog(getMainActivity(), "", "绑定成功", 1001);

                bindDialog.setListener(new BindSuccessDialogListener(this));
                bindDialog.dialog.show();

                com.umeng.analytics.MobclickAgent.onEvent(this.getMainActivity(), "mobile_bind");

            }

        } else {
            MessageDialog tipDialog = new MessageDialog(getMainActivity(), "绑定错误", response.getMsg(), 1001);
            tipDialog.dialog.show();
        }


    }
}
