package jallerex.app.fox008;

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
        MainActivity main = TestSupport.startApp();
        ListView list = main.findViewById(R.id.data);
        TestSupport.waitFor("the home feed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        main.getWindow().getDecorView().measure(1080 | 0x40000000, 1920 | 0x40000000);
        main.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        System.out.println("=== " + main.getClass().getSimpleName() + " shows:");
        System.out.println(TestSupport.texts(TestSupport.content(main)));
    }
}
