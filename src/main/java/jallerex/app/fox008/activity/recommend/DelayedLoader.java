/*
 * Runs once after a short delay. It refreshes the send fragment's list if the current tab's
 * response has already arrived, then sets dataReady so later responses refresh at once.
 */
package jallerex.app.fox008.activity.recommend;

class DelayedLoader implements Runnable {
	final RecommendSendFragment fragment;

	DelayedLoader(RecommendSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Type 3 responses fill the match models, while the other types fill the result list, so
		// each type checks its own field.
		if (fragment.pageTypes[fragment.currentTab] == 3) {
			if (fragment.analysisData.getMatchs() != null) {
				fragment.refreshList();
			}
		} else {
			if (fragment.analysisData.getResultListByList() != null) {
				fragment.refreshList();
			}
		}
		fragment.dataReady = true;
	}
}
