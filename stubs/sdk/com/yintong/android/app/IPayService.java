// Stand-in for the LianLian (yintong) secure-pay SDK's AIDL service interface
// (com.yintong.android.app.IPayService), which the app binds in the secure-pay app
// (com.yintong.secure) to pay an order. There is no such app here: pay() answers that the
// order was not paid (ret_code "1006", cancelled), always, unless a test has set another answer
// with Stub.setPayAnswerForTests.
package com.yintong.android.app;

import android.os.IBinder;
import android.os.RemoteException;

public interface IPayService {

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    /** Pays the order described by payInfo (JSON) and returns the result JSON. */
    String pay(String payInfo) throws RemoteException;

    abstract class Stub implements IPayService {

        /** Result of a payment that did not happen: the user cancelled (ret_code 1006). */
        public static final String UNPAID = "{\"ret_code\":\"1006\",\"ret_msg\":\"cancelled\"}";

        private static volatile String payAnswer = UNPAID;

        /** For tests only: the result JSON that pay() returns from now on (null restores UNPAID). */
        public static void setPayAnswerForTests(String answer) {
            payAnswer = answer == null ? UNPAID : answer;
        }

        /** Wraps the binder of the connected pay service; null when there is no binder. */
        public static IPayService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new StandInPayService();
        }

        /** It has no pay screen to open, so it keeps no callback (see IRemoteServiceCallback). */
        private static class StandInPayService extends Stub {
            @Override
            public void registerCallback(IRemoteServiceCallback cb) {
            }

            @Override
            public void unregisterCallback(IRemoteServiceCallback cb) {
            }

            @Override
            public String pay(String payInfo) {
                return payAnswer;
            }
        }
    }
}
