package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.PayRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.util.MobileSecurePayer;
import jallerex.app.fox008.util.PayConstants;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * 充值: the amount is sent to the server (213), which answers with the signed order; the order is
 * paid through the LianLian secure-pay service. After a paid order the account is read again from
 * the server and the callback, when one is set, is told.
 */
public class LoginGateFragment extends BaseFragment implements View.OnClickListener,
		LotteryRequestObserver<String>, Handler.Callback, LoginStore.LoginCallback {

	public interface LoginGateCallback {
		void onRechargeDone();
	}

	static final int PAY_RESULT = 1;

	LoginGateCallback callback;
	EditText amountText;
	MessageDialog loadingDialog;

	public void setCallback(LoginGateCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_cz, container, false);
		setupBackButton();
		amountText = (EditText) rootView.findViewById(R.id.cz_money);
		rootView.findViewById(R.id.cz_bt).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		float amount;
		try {
			amount = Float.parseFloat(amountText.getText().toString().trim());
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			MessageDialog.createTip(getMainActivity(), "请输入充值金额");
			return;
		}
		loadingDialog = new MessageDialog(getMainActivity(), "", "", 1002);
		loadingDialog.dialog.show();
		PayRequest request = new PayRequest(amount, PayRequest.PayChannel.llpay);
		request.setObserver(this);
		request.execute();
	}

	/**
	 * The payload (key memo) is the order string handed to the pay service.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
		loadingDialog.dialog.dismiss();
		if (response.isSuccess() && response.getData() != null) {
			// false: a payment is still running or the pay service cannot be bound.
			if (!new MobileSecurePayer().pay(response.getData(), new Handler(this), PAY_RESULT, getMainActivity()))
				MessageDialog.createTip(getMainActivity(), "支付服务不可用");
		} else {
			new MessageDialog(getMainActivity(), "", response.getMsg() != null ? response.getMsg() : "", 1001).dialog.show();
		}
	}

	/**
	 * The pay service answers with JSON holding ret_code and ret_msg; ret_msg is shown as it is.
	 * Text that is not JSON (an error from the payer) is shown as it is.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != PAY_RESULT)
			return false;
		String result = (String) msg.obj;
		String text = result;
		try {
			JSONObject json = new JSONObject(result);
			text = json.optString("ret_msg");
			if (PayConstants.RESULT_CODE_OK.equals(json.optString("ret_code"))) {
				LoginStore.requireLogin(getMainActivity(), this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new MessageDialog(getMainActivity(), "", text, 1001).dialog.show();
		return true;
	}

	/**
	 * Reached after the account was read again, so the stored balance is the new one.
	 */
	@Override
	public void onLoginSuccess() {
		if (callback != null)
			callback.onRechargeDone();
	}

	@Override
	public void onLoginCancel() {
	}
}
