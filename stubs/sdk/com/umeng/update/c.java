// Stand-in for the Umeng update SDK's agent (obfuscated name com.umeng.update.c; in the SDK it is
// UmengUpdateAgent). The real one asks Umeng's outside service for a newer build. Here there is no
// such service: every check answers the listener "no update" (status 1), and there is never an
// update dialog to show.
package com.umeng.update;

import android.content.Context;

public class c {

    private static k listener;

    /**
     * setUpdateAutoPopup: whether a found update opens the dialog by itself. No update is ever
     * found here, so there is no dialog for this to allow or suppress.
     */
    public static void c(boolean popup) {
    }

    /** setUpdateListener. */
    public static void a(k updateListener) {
        listener = updateListener;
    }

    /** update: checks for a newer version and answers the listener that there is none. */
    public static void c(Context context) {
        if (listener != null) {
            listener.a(1, null);
        }
    }

    /** showUpdateDialog: the stand-in never has an update, so there is nothing to show. */
    public static void a(Context context, o response) {
    }
}
