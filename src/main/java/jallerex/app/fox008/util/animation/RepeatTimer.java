package jallerex.app.fox008.util.animation;

import android.os.Handler;
import android.os.Message;

/**
 * A repeating timer class you can start and stop or change the interval at
 * runtime.
 */
public final class RepeatTimer implements Handler.Callback {

	public static interface TickListener {
		public void onTick();
	}

	public static interface FinishListener {
		void onFinish();
	}

	public static interface StartListener {
		void onStart();
	}

	protected Handler handler; // schedules the ticks
	protected long interval; // how frequently to do it
	protected long maxCount; // how many times to do it
	protected long count = 0; // how many times we've done it
	protected TickListener tickListener; // the tick listener to trigger
	protected FinishListener finishListener; // triggered when maxCount is reached
	protected StartListener startListener; // triggered when the timer starts
	protected boolean running = false; // are we currently active?
	protected int messageWhat = Integer.MIN_VALUE; // the message code of the
													// ticks

	public RepeatTimer(long interval, long maxCount, TickListener tickListener) {

		this.interval = interval;
		// This value is not clamped here, unlike in setMaxCount.
		this.maxCount = maxCount;
		setTickListener(tickListener);

		// The handler binds to the looper of the constructing thread, so ticks and listener calls
		// run on that thread. Constructing on a thread without a looper throws.
		handler = new Handler(this);
	}

	/**
	 * Handler's callback.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (!running) {
			stop();
		} else if (tickListener == null) {
			stop();
		} else {
			tickListener.onTick();
			// The next tick is queued before counting, and stop removes it again once maxCount is
			// reached. A stop from onTick can leave this message queued, and the !running branch
			// then discards it.
			handler.sendEmptyMessageDelayed(messageWhat, interval);
			count++;
			// A maxCount of 0 or less still allows one tick. stop runs before onFinish, so
			// getCount reads 0 inside onFinish.
			if (count >= maxCount) {
				stop();
				if (finishListener != null) {
					finishListener.onFinish();
				}
			}
		}
		return true;
	}

	/** Resets the tick count to 0 */
	public void resetCount() {
		count = 0;
	}

	/** Starts the timer */
	public void start() {

		// Restarting removes the pending tick and resets the count.
		stop();

		// Without a tick listener, start only stops the timer. The first tick comes one interval
		// after start, not at once.
		if (tickListener != null) {
			running = true;
			handler.sendEmptyMessageDelayed(messageWhat, interval);
			if (startListener != null) {
				startListener.onStart();
			}
		}
	}

	/** Stops the timer and resets the tick count */
	public void stop() {
		resetCount();
		try {
			// Only messages with this timer's code are removed.
			handler.removeMessages(messageWhat);
		} catch (Exception ex) {
		}
		running = false;
	}

	/** Gets the milliseconds at which the timer is set */
	public final long getInterval() {
		return interval;
	}

	/**
	 * Sets the interval of the timer. This change will take effect the
	 * <em>next</em> tick after the current one.
	 */
	public final void setInterval(long interval) {
		this.interval = interval;
	}

	/** Gets the maximum count this interval is set for */
	public final long getMaxCount() {
		return maxCount;
	}

	/**
	 * Sets max count. Negative values are stored as 0.
	 */
	public final void setMaxCount(long maxCount) {
		this.maxCount = Math.max(maxCount, 0);
	}

	/** Gets the tick listener assigned to this timer */
	public final TickListener getTickListener() {
		return tickListener;
	}

	/**
	 * Sets the tick listener on the timer.
	 */
	public final void setTickListener(TickListener tickListener) {
		this.tickListener = tickListener;
	}

	public final void setFinishListener(FinishListener listener) {
		this.finishListener = listener;
	}

	public final void setStartListener(StartListener listener) {
		this.startListener = listener;
	}

	/** Gets the number of times this timer has executed since it was started */
	public final long getCount() {
		return count;
	}

	/** Whether or not the timer is currently counting */
	public final boolean isRunning() {
		return running;
	}
}
