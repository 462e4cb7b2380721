package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * A third-party (QQ) account that signed in: its open id and avatar URL. Passed to registration
 * as the Intent extra "ssoAccount".
 */
public class SSOAccountModel implements Serializable {

    private static final long serialVersionUID = -6620418352071865390L;

    private String uId;
    private String icon;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
