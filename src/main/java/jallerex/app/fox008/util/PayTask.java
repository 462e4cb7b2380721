/*
 * Runs one payment against the payer's service and reports the outcome to a Handler. It blocks on
 * payer.lock until PayServiceConnection stores the service, registers the callback, pays, clears
 * paying, unregisters and unbinds, then sends the result string; any exception is sent as its
 * toString under the same what.
 */
package jallerex.app.fox008.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PayTask implements Runnable {

	final String payData;
	final int messageWhat;
	final Handler handler;
	final MobileSecurePayer payer;

	PayTask(MobileSecurePayer payer, String payData, int messageWhat,
	        Handler handler) {
		super();
		this.payData = payData;
		this.messageWhat = messageWhat;
		this.handler = handler;
		this.payer = payer;
	}

	@Override
	public void run() {
		try {
			synchronized (payer.lock) {
				// Checked under the lock, so a service stored before this point is used instead of
				// waited for.
				if (payer.service == null)
					payer.lock.wait();
			}

			payer.service.registerCallback(payer.callback);
			String strRet = payer.service.pay(payData);
			Log.v("MobileSecurePayer", "服务端支付结果：" + strRet);
			payer.paying = false;
			payer.service.unregisterCallback(payer.callback);
			payer.context.getApplicationContext().unbindService(
			        payer.serviceConnection);

			Message ret = new Message();
			ret.what = messageWhat;
			ret.obj = strRet;
			handler.sendMessage(ret);

		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = messageWhat;
			msg.obj = e.toString();
			handler.sendMessage(msg);
		}
	}
}
