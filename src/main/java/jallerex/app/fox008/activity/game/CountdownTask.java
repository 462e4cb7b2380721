package jallerex.app.fox008.activity.game;

import android.os.Handler;
import android.widget.TextView;

import jallerex.app.fox008.model.game.CaiQiuModel;

/**
 * Shows the time left to the match's close time once a second, as six digits HH MM SS (hours above
 * 99 show as 99). It reads the clock at each tick rather than counting its ticks, which come late
 * or in a burst when the main thread's queue runs behind or ahead of the clock. It stops at zero,
 * when the fragment is gone, or when a reload has replaced the item. The play type it is given
 * plays no part in it.
 */
class CountdownTask implements Runnable {

	final CaiQiuFragment fragment;
	final CaiQiuModel item;
	final TextView[] digits;
	final Handler handler;
	final long closeTime;

	CountdownTask(CaiQiuFragment fragment, boolean ypOrDxq, CaiQiuModel item, TextView tx1, TextView tx2, TextView tx3, TextView tx4, TextView tx5, TextView tx6, Handler handler) {
		this.fragment = fragment;
		this.item = item;
		this.digits = new TextView[] { tx1, tx2, tx3, tx4, tx5, tx6 };
		this.handler = handler;
		// The close time on this device's clock: the time the server leaves, counted from now.
		this.closeTime = System.currentTimeMillis() + item.getZcMatch().getMatchTime().getTime() - fragment.serverDate.getTime();
	}

	@Override
	public void run() {
		if (!fragment.isAdded() || fragment.matches == null || !fragment.matches.contains(item))
			return;
		long remaining = Math.max(0, closeTime - System.currentTimeMillis());
		item.setDiffTime(remaining);

		long seconds = remaining / 1000;
		long hours = Math.min(seconds / 3600, 99);
		long minutes = seconds / 60 % 60;
		long secs = seconds % 60;
		long[] values = { hours / 10, hours % 10, minutes / 10, minutes % 10, secs / 10, secs % 10 };
		for (int i = 0; i < digits.length; i++) {
			if (digits[i] != null)
				digits[i].setText(String.valueOf(values[i]));
		}

		if (remaining > 0)
			handler.postDelayed(this, 1000);
	}
}
