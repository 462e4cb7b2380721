// Stand-in for the Umeng social SDK's user (obfuscated name com.umeng.socialize.bean.o; in the SDK
// it is SocializeUser): the accounts bound to the signed-in user, in field a.
package com.umeng.socialize.bean;

import java.util.List;

public class o {
    /** The user's platform accounts (SocializeUser.mAccounts). */
    public List<k> a;

    public o(List<k> accounts) {
        this.a = accounts;
    }
}
