/*
 * Runs 500 ms after a successful analysis load and closes the view's progress dialog if it is
 * still showing.
 */
package jallerex.app.fox008.activity.analysis;

class DismissTask implements Runnable {

	final AnalysisZbView view;

	DismissTask(AnalysisZbView analysisZbView) {
		this.view = analysisZbView;
	}

	@Override
	public void run() {
		if (view.progressDialog.isShowing())
			view.progressDialog.dismiss();
	}

}
