/*
 * Plain LinearLayout subclass; with only a Context constructor, it is built from code.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearContainer extends LinearLayout {
    public LinearContainer(Context context) {
        super(context);
    }
}
