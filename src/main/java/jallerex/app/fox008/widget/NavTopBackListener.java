/*
 * Back action for NavTop: in MainActivity it pops a fragment, and in any other activity it
 * finishes that activity.
 */
package jallerex.app.fox008.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import jallerex.app.fox008.activity.MainActivity;

class NavTopBackListener implements View.OnClickListener {
    final NavTop top;
    final Context context;

    NavTopBackListener(NavTop top, Context context) {
        this.top = top;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The class must match exactly, so a subclass of MainActivity takes the finish branch. Any
        // context other than MainActivity must be an Activity.
        if (context.getClass() == MainActivity.class) {
            ((MainActivity) context).popBackStack();
        } else {
            ((Activity) context).finish();
        }
    }
}
