/*
 * Drives two steps of binding a phone number, both sent as POST with the reply kept as a String.
 * Each public method first swaps the action code and the parameter string on this one object, then
 * executes. getAction and buildParams just return whatever the last call stored.
 */
package jallerex.app.fox008.request;

import android.util.Log;

/**
 * 绑定手机
 */
public class MobileBindRequest extends LotteryRequest<String> {
    public static final String TAG = "MobileBindRequest";
    String requestParams = "";
    String requestCode = "0";

    /**
     * Action 211 carries the given mobileDto text as its only parameter.
     */
    public void submitMobile(String mobileDto) {
        this.requestCode = "211";
        this.requestParams = "&mobileDto=" + mobileDto;
        super.execute();
    }


    /**
     * Action 209 sends the number with the received code as randomWord and always uses bindType
     * COMMON.
     */
    public void bindMobile(String mobile, String authCode) {
        this.requestCode = "209";
        this.requestParams = "&mobile=" + mobile + "&randomWord=" + authCode + "&bindType=COMMON";
        Log.d(TAG, "this.requestCode = " + this.requestCode);
        super.execute();
    }

    @Override
    public boolean isPostMethod() {
        return true;
    }

    @Override
    public String getAction() {
        return this.requestCode;
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        return this.requestParams;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
