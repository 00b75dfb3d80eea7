/*
 * Walks the app's screens with Robolectric: the launcher splash opens OpenActivity, whose buttons
 * lead to MainActivity and BlinkActivity. It checks MainActivity's optimize flow, MainActivity2's
 * colours and menu, and the boost in BlinkActivity. Ad SDK calls are read back from the messages
 * logged under the StartApp tag.
 */
package torvavo.goodsignals.bestsignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ucweb.union.ads.AdServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

public class AppScreensTest extends AdServerTest {

    /**
     * Joins every StartApp-tagged message, one per line, so tests can look for calls such as init,
     * showAd or onBackPressed.
     */
    private static String startApp() {
        final StringBuilder calls = new StringBuilder();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartApp")) {
            calls.append(item.msg).append('\n');
        }
        return calls.toString();
    }

    private static String nextScreen(final Activity activity) {
        final Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, otherwise the started component's class name. Each
        // call consumes one started intent.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherSplashOpensOpenActivity() throws Exception {
        // Starts from the package's launch intent, so the test follows whichever activity the
        // manifest marks as the launcher and expects it to be MainSplashScreen.
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final MainSplashScreen splash = (MainSplashScreen) Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash hides its action bar, and its first content view shows the app name.
        assertFalse(splash.getActionBar().isShowing());
        assertEquals("Best Signals",
            ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // Init with the app id runs during setup, but no next screen has been started yet.
        assertTrue(startApp().contains("init YOUR_APP_ID"));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The splash finishes later; after that, the started screen must be OpenActivity.
        idleUntil(splash::isFinishing);
        final String screen = nextScreen(splash);
        assertEquals(OpenActivity.class.getName(), screen);
        System.out.println("Screen opened: " + screen);
    }

    @Test
    public void openActivityLeadsToMainAndBlink() {
        final OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
        // Each click is checked before the next one, because nextScreen consumes the started
        // intent.
        open.findViewById(R.id.button_main).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(open));
        open.findViewById(R.id.button_blink).performClick();
        assertEquals(BlinkActivity.class.getName(), nextScreen(open));
    }

    @Test
    public void mainActivityOptimizesAndGoesBack() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before optimizing, all six rows show yellow text.
        for (final int row : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6}) {
            assertEquals(Color.YELLOW, ((Button) main.findViewById(row)).getCurrentTextColor());
        }

        final Button optimize = main.findViewById(R.id.button7);
        // One click must open MainActivity2, call showAd, and switch the screen to its optimized
        // look: the button text, an ON toggle in green, and green checkbox backgrounds.
        optimize.performClick();
        assertEquals(MainActivity2.class.getName(), nextScreen(main));
        assertTrue(startApp().contains("showAd"));
        assertTrue(optimize.getText().toString().startsWith("OPTIMIZED SUCCESSFULLY"));
        final ToggleButton toggle = main.findViewById(R.id.toggleButton1);
        assertEquals("ON", toggle.getText().toString());
        assertEquals(Color.GREEN, toggle.getCurrentTextColor());
        for (final int box : new int[] {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6}) {
            assertEquals(Color.GREEN, ((ColorDrawable) main.findViewById(box).getBackground()).getColor());
        }

        // The parent activity is OpenActivity, and the home menu item must be handled.
        assertEquals(OpenActivity.class.getName(), main.getParentActivityIntent().getComponent().getClassName());
        assertTrue(shadowOf(main).clickMenuItem(android.R.id.home));

        // A back press must be logged under StartApp and finish the activity.
        main.onBackPressed();
        assertTrue(startApp().contains("onBackPressed"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainActivity2ColoursAndMenu() {
        final MainActivity2 second = Robolectric.buildActivity(MainActivity2.class).setup().get();
        final Button done = second.findViewById(R.id.button8);
        // The done button has a green background and blue text, while the other rows use green
        // text.
        assertEquals(Color.GREEN, ((ColorDrawable) done.getBackground()).getColor());
        assertEquals(Color.BLUE, done.getCurrentTextColor());
        for (final int row : new int[] {R.id.button1, R.id.button3, R.id.button4, R.id.button6}) {
            assertEquals(Color.GREEN, ((Button) second.findViewById(row)).getCurrentTextColor());
        }
        // Calls onCreateOptionsMenu directly on a RoboMenu; it must return true and add a Settings
        // item.
        final Menu menu = new RoboMenu(second);
        assertTrue(second.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
    }

    @Test
    public void blinkBoostRunsTheProgressToTheEnd() throws Exception {
        // openBlink waits for both ads, so the boost runs on a fully loaded screen.
        final BlinkActivity blink = openBlink();
        final Button boost = blink.findViewById(R.id.button);
        // Right after the click, every row already reads 100% and the message is visible and
        // animated. The progress dialog shows at once and must later close by itself with progress
        // at 100.
        boost.performClick();

        assertEquals("BOOSTED SUCCESSFULLY", boost.getText().toString());
        assertTrue(((Button) blink.findViewById(R.id.button1)).getText().toString().endsWith("100% BOOSTED"));
        assertTrue(((Button) blink.findViewById(R.id.button2)).getText().toString().endsWith("100% CLEARED"));
        assertTrue(((Button) blink.findViewById(R.id.button3)).getText().toString().endsWith("100% CLEARED"));
        assertTrue(((Button) blink.findViewById(R.id.button4)).getText().toString().endsWith("100% KILLED"));
        final View message = blink.findViewById(R.id.txtMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(message.getAnimation() != null);
        assertTrue(blink.progressDialog.isShowing());

        idleUntil(() -> !blink.progressDialog.isShowing());
        assertEquals(100, blink.progressDialog.getProgress());
    }
}
