/*
 * Cycles a row's filterSide on each click: true becomes null, while null or false becomes true, so
 * repeated clicks alternate between true and null. The row's columns are then rebuilt and the list
 * refreshed.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

/**
 * filterSide为true时清空，否则设为true
 */
class TriStateOnClickListener  implements View.OnClickListener
{
    final AnalysisHistoryAdapter.RowItem holder;
    final int position;
    final AnalysisHistoryAdapter adapter;

    TriStateOnClickListener(AnalysisHistoryAdapter adapter, AnalysisHistoryAdapter.RowItem holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.filterSide != null && this.holder.filterSide) {
            this.holder.filterSide = null;
        } else {
            this.holder.filterSide = Boolean.valueOf(true);
        }

        this.holder.addColumns(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
