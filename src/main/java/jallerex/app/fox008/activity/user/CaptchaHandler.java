/*
 * Receives the downloaded captcha Bitmap as a Message's obj and puts it into the registration
 * activity's kaptchaImage view.
 */
package jallerex.app.fox008.activity.user;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CaptchaHandler extends Handler {
    final RegUserActivity activity;
    CaptchaHandler(RegUserActivity r){
        super();
        activity = r;
    }
    @Override
    public void handleMessage(Message msg){
        activity.kaptchaImage.setImageBitmap((Bitmap)msg.obj);
    }
}
