package jallerex.app.fox008.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import jallerex.app.fox008.BaseActivity;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;

/**
 * Launcher screen. MainActivity starts when both the minimum display time has passed and the
 * start-up work has finished (SplashStartRunnable runs once for each).
 */
public class SplashActivity extends BaseActivity {
    // 启动画面最短显示时间（毫秒）
    private static final int SPLASH_DELAY = 2000;

    // 第一个事件完成后为true
    boolean isViewHome = false;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);

        handler = new Handler();
        handler.postDelayed(new SplashStartRunnable(this), SPLASH_DELAY);
        // Loads the home screen's font off the main thread, then reports back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LotteryApplication.getTypeface(getApplicationContext());
                handler.post(new SplashStartRunnable(SplashActivity.this));
            }
        }).start();
    }

    public void startMainActivity() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
