package jallerex.app.fox008.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;

/**
 * Client of the yintong (LianLian) secure-pay service: pay binds the service, and PayTask waits
 * for the connection on a worker thread, sends the order data and posts the result string to the
 * caller's handler. While the service shows its own screens, it starts them through the callback
 * from the paying activity.
 */
public class MobileSecurePayer {
	Object lock = new Object();
	IPayService service = null;
	boolean paying = false;
	Context context;
	ServiceConnection serviceConnection = new PayServiceConnection(this);

	IRemoteServiceCallback callback = new IRemoteServiceCallback() {
		@Override
		public void startActivity(String packageName, String className, int callingPid,
				Bundle bundle) {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			if (bundle == null)
				bundle = new Bundle();
			bundle.putInt("CallingPid", callingPid);
			intent.putExtras(bundle);
			intent.setClassName(packageName, className);
			// context is the paying activity
			context.startActivity(intent);
		}
	};

	/**
	 * Starts one payment of the signed order data. The result (the service's answer, or the error
	 * text) comes back as a Message with the given what and the string in obj. Returns false, and
	 * sends nothing, while another payment is running or when the service cannot be bound.
	 */
	public boolean pay(String data, Handler handler, int what, Activity activity) {
		if (paying)
			return false;
		this.context = activity;
		// PayTask unbinds after every payment, so each payment binds afresh and waits for it.
		synchronized (lock) {
			service = null;
		}
		Intent intent = new Intent(IPayService.class.getName());
		intent.setPackage(PayConstants.PACKAGE_NAME);
		if (!context.getApplicationContext().bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE))
			return false;
		paying = true;
		new Thread(new PayTask(this, data, what, handler)).start();
		return true;
	}
}
