package jallerex.app.fox008;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheHomeTabWithTheServersData() {
        MainActivity main = startApp();
        ListView list = main.findViewById(R.id.data);
        waitFor("the home feed", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        System.out.println(texts(content(main)));
        assertTrue(texts(content(main)).length() > 0);
    }
}
