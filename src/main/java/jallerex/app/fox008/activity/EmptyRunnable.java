/*
 * A Runnable whose run does nothing; it only holds its MainActivity.
 */
package jallerex.app.fox008.activity;

class EmptyRunnable implements Runnable {
	final MainActivity activity;
	EmptyRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
	
}
