/*
 * Builds explicit intents for an activity class, optionally with flags, and starts them from the
 * given context; it also reads a bit from this app's own package flags.
 */
package jallerex.app.fox008.util.animation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentUtil {

	public static void startActivityWithFlags(Context context, Class<?> cls, int flags) {
		context.startActivity(buildIntentWithFlags(context, cls, flags));
	}

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(buildIntent(context, cls));
	}

	public static void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
	}

	public static Intent buildIntentWithFlags(Context context, Class<?> cls, int flags) {
		Intent opentent = new Intent(context, cls);
		// setFlags replaces any flags already on the intent instead of adding to them.
		opentent.setFlags(flags);
		return opentent;
	}

	public static Intent buildIntent(Context context, Class<?> cls) {
		return new Intent(context, cls);
	}

	public static boolean isDebuggable(Context context) {
		try {
			// Masks the application flags with 2; a failed package lookup falls through to false.
			if (0 != (context.getPackageManager().getPackageInfo(context.getPackageName(), 64).applicationInfo.flags & 2))
				return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}
}
