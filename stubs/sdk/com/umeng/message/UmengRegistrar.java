// Stand-in for the Umeng push SDK's registrar (com.umeng.message.UmengRegistrar). The app reads
// the device's push registration id; with no push service there is none, so it is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** Returns the push registration id: always "" here, as no device is registered. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
