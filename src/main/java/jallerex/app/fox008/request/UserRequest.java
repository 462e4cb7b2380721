/*
 * Runs the account calls, which are login, user info, openId binding and logout. Each one reuses
 * this object's action code and parameter string. Every public call sets the code, the params and
 * the POST flag before executing, so the getters always reflect the latest call. The "user" entry
 * of the reply is returned as a String, and parseUser turns such a value into a UserModel.
 */
package jallerex.app.fox008.request;

import android.util.Log;

import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.util.DesCipher;
import jallerex.app.fox008.util.LoginStore;

public class UserRequest extends LotteryRequest<String> {
    String requestParams;
    String requestCode;
    /**
     * Only loginWithToken sets this to true, which makes isPostMethod return true; every other
     * call resets it to false, so those go out without POST.
     */
    boolean loggedIn;

    /**
     * Builds the login token through LoginStore from the name and the already hashed password,
     * then logs in with it.
     */
    public void loginEncoded(String user_name, String pwdHashString) {
        String val = LoginStore.buildLoginJson(user_name, pwdHashString);
        loginWithToken(val);
    }

    /**
     * 使用token登陆
     */
    public void loginWithToken(String loginToken) {
        this.setRequestCode("201");
        this.loggedIn = true;
        // The token is the whole parameter string, sent unchanged as the POST body of action 201.
        this.setRequestParams(loginToken);
        super.execute();
    }


    /**
     * 获取用户积分信息
     */
    public void fetchUserInfo() {
        this.setRequestCode("200");
        this.setRequestParams("");
        this.loggedIn = false;
        super.execute();
    }


    /**
     * 绑定APP——openId
     */
    public void bindOpenId(String openId) {
        this.setRequestCode("218");
        this.setRequestParams("&openId=" + openId);
        this.loggedIn = false;
        super.execute();
    }

    /**
     * 用户登出
     */
    public void logout() {
        this.setRequestCode("214");
        this.setRequestParams("");
        this.loggedIn = false;
        super.execute();
    }

    @Override
    public boolean isPostMethod() {
        return loggedIn;
    }

    @Override
    public String getAction() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public String getDataKey() {
        return "user";
    }

    @Override
    public String buildParams() {
        return requestParams;
    }

    public void setRequestParams(String loginToken) {
        this.requestParams = loginToken;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }

    /**
     * Decrypts the value with DesCipher. It then drops escaped quotes, removes the remaining
     * double quotes and turns single quotes into double quotes. So a decrypted {'id':'5'} becomes
     * {"id":"5"} before being handed to UserModel.
     */
    public UserModel parseUser(String dataKeyVal) {
        // on failure the raw value is used as is
        String str = dataKeyVal;
        try {
            str = DesCipher.decrypt(dataKeyVal).replace("\\\"", "").replace("\"", "").replace("'", "\"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(this.getClass().getName(), "str = " + str);
        return new UserModel(str);
    }


}
