/*
 * Payment request for action "213". The constructor fixes an amount and a channel, and buildParams
 * puts both into a URL-encoded JSON value under wParam. The String result is read under "memo".
 */
package jallerex.app.fox008.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayRequest extends LotteryRequest<String> {
    float amount;
    PayChannel payChannel;
    public enum PayChannel{
        alipay,
        llpay
    }
    public PayRequest(float amount,PayChannel channel){
        this.amount=amount;
        this.payChannel=channel;
    }
    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public String getAction() {
        return "213";
    }

    @Override
    public String getDataKey() {
        return "memo";
    }

    @Override
    public String buildParams() {
        String result="";
        try {
            // Alipay gets "ALIPAY_PHONE"; every other channel, including null, gets "LLPAY_PHONE".
            // Example: 10f with alipay encodes {"amount":10.0,"payWay":"ALIPAY_PHONE"} as
            // %7B%22amount%22%3A10.0%2C%22payWay%22%3A%22ALIPAY_PHONE%22%7D.
            if(payChannel==PayChannel.alipay)
                result="&wParam="+ URLEncoder.encode("{\"amount\":"+amount+",\"payWay\":\"ALIPAY_PHONE\"}", "utf-8");
            else result="&wParam="+ URLEncoder.encode("{\"amount\":"+amount+",\"payWay\":\"LLPAY_PHONE\"}", "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 is unsupported, which the Java platform rules out; the method
            // would then return an empty string.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
