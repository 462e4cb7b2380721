/*
 * Sends a login as a POST. login builds a JSON body holding the quoted user name and the hashed
 * password, encrypts it with DesCipher, and stores it with the extra value and optional switch id
 * through setParams. It then records the token and executes. The stored fields feed buildParams,
 * getCaptcha and getSource, so they must be set before execute, as login does.
 */
package jallerex.app.fox008.request;

import org.json.JSONObject;

import jallerex.app.fox008.util.DesCipher;
import jallerex.app.fox008.util.HashUtil;

public class LoginRequest extends LotteryRequest<String>{
    String requestBody;
    String extraParams;
    String spare;
    String token;

    public void login(String username,String password,String extra,String t,String switchId){
        // JSONObject.quote escapes and wraps the name, so a"b becomes "a\"b". The hash output is
        // inserted between plain quotes without escaping.
        String body="{\"userName\":"+JSONObject.quote(username)+",\"userPwd\":\""+ HashUtil.hash(password)+"\"}";
        try {
            body=DesCipher.encrypt(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setParams(body,extra,switchId);
        this.token=t;
        super.execute();
    }
    @Override
    public String getAction() {
        return "202";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        return requestBody;
    }

    @Override
    public String getCaptcha() {
        return extraParams;
    }

    @Override
    public String getSource() {
        return token;
    }

    public void setParams(String body,String extra,String switchId){
        if(switchId!=null){
            // With switchId "s", the body becomes the encrypted text followed by "&openId=s". A
            // null switchId leaves the body unchanged.
            requestBody = body+"&openId="+ switchId;
        }else{
            requestBody = body;
        }
        extraParams=extra;
    }

    @Override
    public boolean isPostMethod() {
        return true;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
