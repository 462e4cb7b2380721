package jallerex.app.fox008;

import static jallerex.app.fox008.TestSupport.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.activity.MainActivity;

/**
 * The start command (README): runs the app under Robolectric against the replacement server, from
 * the launcher to the home tab, and prints what the screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity main = startApp();
        ListView list = main.findViewById(R.id.data);
        waitFor("the home feed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        layout(main.getWindow().getDecorView(), 1920);
        System.out.println("=== " + main.getClass().getSimpleName() + " shows:");
        System.out.println(texts(content(main)));
    }
}
