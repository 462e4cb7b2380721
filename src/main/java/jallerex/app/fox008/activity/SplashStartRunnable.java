/*
 * Starts the main activity if the splash's isViewHome flag is already set; otherwise it only sets
 * the flag.
 */
package jallerex.app.fox008.activity;

class SplashStartRunnable implements java.lang.Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        if (activity.isViewHome) {
            activity.startMainActivity();
        } else {
            activity.isViewHome = true;
        }
    }
}
