/*
 * Touch listener that returns true for every event, so the view it is attached to consumes each
 * touch.
 */
package jallerex.app.fox008;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    final BaseFragment fragment;

    TouchConsumer(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
