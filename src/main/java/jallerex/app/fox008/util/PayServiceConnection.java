/*
 * Hands the bound payment service to a MobileSecurePayer: on connect it stores the interface under
 * payer.lock and wakes the PayTask waiting there; on disconnect it clears the reference.
 */
package jallerex.app.fox008.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.yintong.android.app.IPayService;

class PayServiceConnection implements ServiceConnection {
	final MobileSecurePayer payer;

	PayServiceConnection(MobileSecurePayer payer) {
		this.payer = payer;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder ibinder) {
		try {
			synchronized (payer.lock) {
				payer.service = IPayService.Stub.asInterface(ibinder);
				payer.lock.notify();
			}
		} catch (Exception e) {
			Log.d("MobileSecurePayer", e.getLocalizedMessage());
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		payer.service = null;
	}
}
