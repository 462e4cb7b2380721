/*
 * Click handler that turns a row's recent-five flag off and rebuilds its columns; it does nothing
 * when the flag is null or already false. Position 3 also clears and rebuilds the row at index 4,
 * so the adapter must then hold at least five rows, and notifyDataSetChanged redraws the list
 * last.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

/**
 * 将recentFive设为false并刷新列表
 */
 class DeselectOnClickListener implements View.OnClickListener{
    final AnalysisHistoryAdapter.RowItem holder;
    final int position;
    final AnalysisHistoryAdapter adapter;

    DeselectOnClickListener(AnalysisHistoryAdapter adapter, AnalysisHistoryAdapter.RowItem holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.recentFive == null) {
            return;
        }

        if (!this.holder.recentFive) {
            return;
        }

        this.holder.recentFive = false;
        //位置3时同步更新下标4的行
        if (this.position == 3) {
            AnalysisHistoryAdapter.RowItem localRow = this.adapter.rows.get(4);
            localRow.recentFive = false;
            localRow.addColumns(4);
        }
        this.holder.addColumns(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
