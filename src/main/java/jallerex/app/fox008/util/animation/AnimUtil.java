/*
 * Plays animations loaded from the app's anim resources on a view; each call loads a fresh
 * Animation and starts it at once.
 */
package jallerex.app.fox008.util.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;

import jallerex.app.fox008.R;

public class AnimUtil {

	public static void slideInDown(View view) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in_down);
		view.startAnimation(animation);
	}

	public static void wiggle(View view) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.snake);
		// CycleInterpolator(5) replaces the interpolator set in the resource, so the snake motion
		// runs back and forth as five sine cycles within one duration.
		animation.setInterpolator(new CycleInterpolator(5));
		view.startAnimation(animation);
	}
}
