package jallerex.app.fox008.adapter;

import jallerex.app.fox008.widget.dialog.HistoryScreenDialog;

/**
 * 筛选确认回调：按所选场地重新筛选对应的历史行
 */
class HistoryConfirmListener implements HistoryScreenDialog.ConfirmListener {
    final AnalysisHistoryAdapter adapter;

    HistoryConfirmListener(AnalysisHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * position is the dialog mode: 0 head-to-head (row 2), 1 home form (row 3), 2 guest form (row
     * 4). values[1] is the venue choice: 3 all, 4 home only, 5 away only, applied as the row's
     * filterSide (null, true, false) and recomputed like the home/away buttons do. The game choice
     * in values[0] has no row filter to go to and is not applied.
     */
    @Override
    public void onConfirm(int[] values, int position) {
        int rowIndex = position + 2;
        AnalysisHistoryAdapter.RowItem row = this.adapter.rows.get(rowIndex);
        if (values[1] == 4) {
            row.filterSide = Boolean.TRUE;
        } else if (values[1] == 5) {
            row.filterSide = Boolean.FALSE;
        } else {
            row.filterSide = null;
        }
        row.addColumns(rowIndex);
        this.adapter.notifyDataSetChanged();
    }
}
