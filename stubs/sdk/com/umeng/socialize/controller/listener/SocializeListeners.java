// Stand-in for the Umeng social SDK's listener holder
// (com.umeng.socialize.controller.listener.SocializeListeners). The nested listener members keep
// the obfuscated names the app calls them by.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.b.a_2;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.o;

public class SocializeListeners {

    /** Result of an authorisation (sign-in) on an outside platform. */
    public interface UMAuthListener {
        /** onStart. */
        void b(h platform);

        /** onComplete: the platform granted access; values hold what it returned. */
        void a(Bundle values, h platform);

        /** onError. */
        void a(a_2 error, h platform);

        /** onCancel: the user (or the stand-in) cancelled the sign-in. */
        void a(h platform);
    }

    /** Result of fetching the signed-in user's profile. */
    public interface FetchUserListener {
        /** onStart. */
        void a();

        /** onComplete: status code and the user with its accounts. */
        void a(int status, o user);
    }
}
