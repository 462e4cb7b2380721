/*
 * Marks the fragment's start-up delay as over and fills in the detail view right away if the
 * request result has already been stored.
 */
package jallerex.app.fox008.activity.recommend;

class DelayedLoadTask implements Runnable {

		final RecommendDetailFragment outer;
		
		DelayedLoadTask(RecommendDetailFragment fragment) {
			outer = fragment;
		}

		@Override
		public void run() {
			outer.delayElapsed = true;
			if (outer.detail != null) {
				outer.populateDetail();
			}
		}

	}
