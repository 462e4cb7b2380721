/*
 * Click handler for shirts without score data that shows a no-data message dialog using the host
 * view's context.
 */
package jallerex.app.fox008.activity.analysis;

import android.view.View;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class NoDataClickListener implements View.OnClickListener {

	
	final AnalysisHeadToHeadView host;
	NoDataClickListener(AnalysisHeadToHeadView host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		new MessageDialog(host.context, "", "抱歉，暂无数据", 1001).dialog.show();
	}

}
