/*
 * On click, creates a HistoryScreenDialog for the position stored as the clicked view's Integer
 * tag and hands it the adapter's confirmListener; the tag must be set, or the unboxing fails.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

import jallerex.app.fox008.widget.dialog.HistoryScreenDialog;

/**
 * 按点击位置打开筛选对话框
 */

class OpenPickerListener implements View.OnClickListener {
    final AnalysisHistoryAdapter adapter;

    OpenPickerListener(AnalysisHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = ((Integer)view.getTag()).intValue();
        this.adapter.selector = new HistoryScreenDialog(this.adapter.context, position);
        this.adapter.selector.setListener(this.adapter.confirmListener);
    }
}
