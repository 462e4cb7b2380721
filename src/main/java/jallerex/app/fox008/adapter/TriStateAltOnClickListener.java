/*
 * Cycles a row's filterSide on each click, then rebuilds that row's columns and refreshes the
 * list.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

/**
 * filterSide为false时清空，否则设为false
 */
class TriStateAltOnClickListener implements View.OnClickListener {
    final AnalysisHistoryAdapter.RowItem holder;
    final int position;
    final AnalysisHistoryAdapter adapter;

    TriStateAltOnClickListener(AnalysisHistoryAdapter adapter, AnalysisHistoryAdapter.RowItem holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Null is first turned into true, which the next test turns into false, so the states run
        // null to false to null, and true goes to false.
        if (this.holder.filterSide == null) {
            this.holder.filterSide = Boolean.valueOf(true);
        }

        if (!this.holder.filterSide) {
            this.holder.filterSide = null;
        } else {
            this.holder.filterSide = Boolean.valueOf(false);
        }

        this.holder.addColumns(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
