/*
 * Sends action 200 with an empty parameter string and returns the reply as a raw String;
 * UserRequest.fetchUserInfo uses the same action code.
 */
package jallerex.app.fox008.request;

/**
 * 获取登陆后用户信息
 */
public class ConfigRequest extends LotteryRequest<String> {
    boolean enabled;

    @Override
    public String getAction() {
        return "200";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        return "";
    }


    @Override
    public Class<String> getResultClass() {
        return String.class;
    }

}
