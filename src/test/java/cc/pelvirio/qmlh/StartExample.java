package cc.pelvirio.qmlh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.pelvirio.qmlh.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches the app's launcher screen in Robolectric with the backend stand-in
 * running, agrees to the privacy dialog and prints the screen it lands on. Not part of the test run.
 */
public class StartExample extends AppTest {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_yes).performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("The app landed on " + next.getComponent().getShortClassName());
    }
}
