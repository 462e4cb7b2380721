/*
 * Handler for AnalysisDetailFragment that maps message codes to loading steps. 1000 starts the
 * report panel loading; 1001 and 1005 load the stats and record panels; 1003 and 1004 fill the
 * first and second rank adapters from the match's two curve lists and redraw them; 1006 loads the
 * form panel. Any other code does nothing.
 */
package jallerex.app.fox008.activity.analysis;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final AnalysisDetailFragment owner;

    MessageHandler(AnalysisDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            owner.reportPanel.startLoading();
            break;
        case 1001:
            owner.statsPanel.loadData();
            break;
        case 1003:
            owner.rankAdapters.get(0).setItems(owner.match.getStandardCurveRegionList());
            owner.rankAdapters.get(0).notifyDataSetChanged();
            break;
        case 1004:
            owner.rankAdapters.get(1).setItems(owner.match.getAsiaCurveRegionRegionList());
            owner.rankAdapters.get(1).notifyDataSetChanged();
            break;
        case 1005:
            owner.recordPanel.loadData();
            break;
        case 1006:
            owner.formPanel.load();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
