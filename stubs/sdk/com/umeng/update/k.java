// Stand-in for the Umeng update SDK's result listener (obfuscated name com.umeng.update.k; in the
// SDK it is UmengUpdateListener). Status 0 = update available, 1 = no update, 2 = update available
// but not on Wi-Fi, 3 = timed out.
package com.umeng.update;

public interface k {

    /** onUpdateReturned(status, response). */
    void a(int status, o response);
}
