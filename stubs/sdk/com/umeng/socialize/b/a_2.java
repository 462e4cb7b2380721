// Stand-in for the Umeng social SDK's exception (obfuscated name com.umeng.socialize.b.a; the "_2"
// suffix comes from the decompiler, as a package of the same name exists; in the SDK it is
// SocializeException), handed to UMAuthListener's error callback.
package com.umeng.socialize.b;

public class a_2 extends RuntimeException {

    public a_2(String message) {
        super(message);
    }
}
