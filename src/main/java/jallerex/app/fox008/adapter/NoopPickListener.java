package jallerex.app.fox008.adapter;

import jallerex.app.fox008.widget.dialog.HistoryScreenDialog;

/**
 * 确认回调，不做处理
 */
class NoopPickListener implements HistoryScreenDialog.ConfirmListener {
    final AnalysisHistoryAdapter adapter;

    NoopPickListener(AnalysisHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Confirmed values and position are ignored.
     */
    @Override
    public void onConfirm(int[] values, int position) {
    }
}
