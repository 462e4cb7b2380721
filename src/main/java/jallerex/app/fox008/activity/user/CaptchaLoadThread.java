/*
 * Downloads the captcha image on a worker thread and reports the outcome through a Handler. A
 * bitmap goes out as a Message whose obj is the bitmap, as CaptchaHandler expects. A failure
 * instead posts CaptchaErrorDialogTask to the same handler.
 */
package jallerex.app.fox008.activity.user;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jallerex.app.fox008.R;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.net.NetworkException;
import jallerex.app.fox008.net.ServerException;

class CaptchaLoadThread extends Thread {
    final RegUserActivity activity;
    final Handler handler;

    CaptchaLoadThread(RegUserActivity a, Handler h) {
        super();
        activity = a;
        handler = h;
    }

    public void run() {
        // Gives this worker thread a Looper of its own before the download starts.
        Looper.prepare();
        Bitmap bmp = null;
        try {
            // The URL is the configured lottery URL with "/mobile/index" replaced by "/", followed
            // by "kaptcha.jpg"; a base ending in /mobile/index therefore becomes one ending in
            // /kaptcha.jpg.
            bmp = HttpUtil.downloadBitmap(
                    activity.getResources().getString(R.string.CONFIG_LOTTERY_URL).replace("/mobile/index", "/") + "kaptcha.jpg");
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        // Both caught exceptions leave bmp null, so server and network failures take the same
        // error-dialog path.
        if (bmp == null) {
            handler.post(new CaptchaErrorDialogTask(this));
        } else {
            Message msg = Message.obtain();
            msg.obj = bmp;
            handler.sendMessage(msg);
        }
    }
}
