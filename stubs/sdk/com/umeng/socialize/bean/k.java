// Stand-in for the Umeng social SDK's platform account (obfuscated name
// com.umeng.socialize.bean.k; in the SDK it is SnsAccount): the profile of the user signed in on
// the outside platform.
package com.umeng.socialize.bean;

public class k {
    private final String userName;
    private final String accountIconUrl;
    private final String usid;

    /**
     * @param userName       nickname on the platform
     * @param accountIconUrl avatar URL
     * @param usid           the user's id on the platform (the QQ openId)
     */
    public k(String userName, String accountIconUrl, String usid) {
        this.userName = userName;
        this.accountIconUrl = accountIconUrl;
        this.usid = usid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountIconUrl() {
        return accountIconUrl;
    }

    public String getUsid() {
        return usid;
    }
}
