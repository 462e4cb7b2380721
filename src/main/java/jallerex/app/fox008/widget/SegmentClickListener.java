/*
 * Turns a click on a segment item into segment.selectItem for that item's index, read from the
 * view's tag.
 */
package jallerex.app.fox008.widget;

import android.view.View;

/**
 * 为每一个Segment项目设置监听器
 */
class SegmentClickListener implements View.OnClickListener {
    final segment segment;

    SegmentClickListener(segment segment) {
        this.segment = segment;
    }

    @Override
    public void onClick(View v) {
        // Each item's tag must hold its index as a decimal string or number; otherwise parseInt
        // throws.
        int index = Integer.parseInt(v.getTag().toString());
        segment.selectItem(index, true);
    }
}
