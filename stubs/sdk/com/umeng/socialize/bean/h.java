// Stand-in for the Umeng social SDK's platform enum (obfuscated name com.umeng.socialize.bean.h;
// in the SDK it is SHARE_MEDIA). The app signs in only with QQ.
package com.umeng.socialize.bean;

public enum h {
    QQ
}
