package jallerex.app.fox008.crash;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import jallerex.app.fox008.LotteryApplication;

/**
 * Records an uncaught exception as a "crash" row of the log database (thread name, stack trace,
 * user name, version code), then hands it on to the handler that was the default before this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;

	private final Thread.UncaughtExceptionHandler previousHandler;

	private CrashHandler() {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		try {
			LotteryApplication.getRequestManager().insertLog("crash", thread.getName(),
					trace.toString(), LotteryApplication.getSavedUserData(),
					LotteryApplication.getVersionCode());
		} catch (Exception e) {
			// The crash still goes on to the previous handler when it cannot be recorded.
			Log.e(TAG, "crash not recorded", e);
		}
		if (previousHandler != null && previousHandler != this)
			previousHandler.uncaughtException(thread, ex);
	}
}
