/*
 * Slides between two stacked views with translate animations, keeping them in a two-element list
 * where index 0 is the view on show and index 1 the hidden one. setViews must run first to fill
 * the list. Each switchView animates index 0 out and index 1 in, then swaps the entries at once.
 * So onAnimationEnd, reached through the incoming animation's listener, hides the view now at
 * index 1 and then notifies the SwitchListener.
 */
package jallerex.app.fox008.util.animation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

public class ViewSwitcher<T extends View> implements AnimationListener {

	public ArrayList<T> views = new ArrayList<T>(2);
	public SwitchListener listener;

	public void setViews(T viewTop, T viewBottom, SwitchListener listener) {
		this.listener = listener;
		views.clear();
		views.add(viewTop);
		views.add(viewBottom);
	}

	public T getSecondView() {
		return views.get(1);
	}

	public T getFirstView() {
		return views.get(0);
	}

	/**
	 * Direction 0 pushes the current view right by its own width while the other enters from the
	 * left; any other value mirrors this. Both animations run for the platform's long animation
	 * time.
	 */
	public void switchView(int direction) {
		View from = views.get(0);
		View to = views.get(1);

		Animation moveOut;
		Animation moveIn;
		if (direction == 0) {
			moveOut = new TranslateAnimation(Animation.ABSOLUTE, 0,
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0);
			moveIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0);
		} else {
			moveOut = new TranslateAnimation(Animation.ABSOLUTE, 0,
					Animation.RELATIVE_TO_SELF, -1.0f, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0);
			moveIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0);
		}

		Context context = from.getContext();
		Resources res = context.getResources();
		moveOut.setDuration(res
				.getInteger(android.R.integer.config_longAnimTime));
		moveIn.setDuration(res
				.getInteger(android.R.integer.config_longAnimTime));
		moveIn.setAnimationListener(this);

		// Brings the incoming view forward so it draws over the outgoing one while both move.
		to.bringToFront();
		from.startAnimation(moveOut);
		to.startAnimation(moveIn);
		to.setVisibility(View.VISIBLE);

		// Appending and then removing index 0 turns [from, to] into [to, from] before the
		// animations end, so the next call reverses the pair.
		views.add((T) from);
		views.remove(0);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		T hidden = views.get(1);
		hidden.setVisibility(View.GONE);

		if (listener != null) {
			listener.onSwitch();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public interface SwitchListener {

		public void onSwitch();

	}
}
