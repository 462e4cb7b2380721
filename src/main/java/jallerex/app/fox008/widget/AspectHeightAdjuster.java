/*
 * One-shot pre-draw listener that resizes a RemoteImageButton so its height keeps the originWidth
 * by originHeight aspect ratio at whatever width layout gave it.
 */
package jallerex.app.fox008.widget;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class AspectHeightAdjuster implements ViewTreeObserver.OnPreDrawListener {
    final RemoteImageButton view;

    AspectHeightAdjuster(RemoteImageButton view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        int h = view.getMeasuredHeight();
        int w = view.getMeasuredWidth();
        int t = view.getWidth();
        // Example: a measured width of 720 with an origin of 360×200 gives 720 / 360 * 200 = 400.
        // Float division keeps the fraction until the cast below truncates it.
        float targetFloat = (float) w / view.originWidth * view.originHeight;
        int params_h = (int) targetFloat;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = params_h;
        Log.d("dsas", "w:" + t + "params.h:" + params_h);
        view.setLayoutParams(params);

        // The listener is removed after the first pass, so setting new layout params does not run
        // the adjustment again on every pre-draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
