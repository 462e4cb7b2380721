// Stand-in for the LianLian (yintong) secure-pay SDK's callback interface
// (com.yintong.android.app.IRemoteServiceCallback). The app registers it with IPayService while a
// payment runs; the real pay service calls it to open its own pay screen. The stand-in service has
// no pay screen and never calls it.
package com.yintong.android.app;

import android.os.Bundle;
import android.os.RemoteException;

public interface IRemoteServiceCallback {

    /** Asked by the pay service to start its activity className in packageName. */
    void startActivity(String packageName, String className, int callingPid, Bundle bundle)
            throws RemoteException;
}
