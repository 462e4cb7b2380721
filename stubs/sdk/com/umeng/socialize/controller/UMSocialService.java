// Stand-in for the Umeng social SDK's service (com.umeng.socialize.controller.UMSocialService),
// which signs the user in on an outside platform (QQ) and fetches the profile. There is no
// outside platform here: a sign-in is cancelled (onCancel), unless a test has handed the
// stand-in an account with setAccountForTests, in which case it completes with that account.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.k;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    private static k testAccount;

    UMSocialService() {
    }

    /**
     * For tests only: the account that the next sign-ins complete with, or null (the default) for
     * sign-ins to be cancelled.
     */
    public static void setAccountForTests(k account) {
        testAccount = account;
    }

    /**
     * Starts authorisation on the platform. Reports onStart, then onComplete with the platform's
     * answer (the account's uid) when a test account is set, otherwise onCancel.
     */
    public void doOauthVerify(Context context, h platform, SocializeListeners.UMAuthListener listener) {
        listener.b(platform);
        k account = testAccount;
        if (account == null) {
            listener.a(platform);
        } else {
            Bundle values = new Bundle();
            values.putString("uid", account.getUsid());
            listener.a(values, platform);
        }
    }

    /**
     * getUserInfo: fetches the signed-in user's accounts. Reports onStart, then onComplete with the
     * test account when one is set (status 200), otherwise with no account (status -1).
     */
    public void a(Context context, SocializeListeners.FetchUserListener listener) {
        listener.a();
        List<k> accounts = new ArrayList<k>();
        k account = testAccount;
        if (account != null) {
            accounts.add(account);
        }
        listener.a(accounts.isEmpty() ? -1 : 200, new o(accounts));
    }
}
