/*
 * Follows the disclaimer screen's three exits. Yes opens the splash screen, which after its
 * two-second delay replaces itself with the election type screen. No closes the app. A stored
 * is_login flag sends the officer straight to the main screen without any click.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class DisclaimerActivityTest extends PortalTestCase {

    @Test
    public void yesGoesThroughTheSplashToTheElectionTypeScreen() {
        DisclaimerActivity disclaimer = Robolectric.setupActivity(DisclaimerActivity.class);
        click(disclaimer.findViewById(R.id.tv_yes));
        // The intent the click would have started; Robolectric records it instead of launching it.
        Intent splashIntent = shadowOf(disclaimer).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Advances the main looper by 3 seconds, past the splash screen's 2000 ms delay, so the
        // posted runnable runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ElectionTypeSelectionActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // replaceScreen finishes the splash after starting the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noCloses() {
        DisclaimerActivity disclaimer = Robolectric.setupActivity(DisclaimerActivity.class);
        click(disclaimer.findViewById(R.id.tv_no));
        assertTrue(disclaimer.isFinishing());
    }

    @Test
    public void aSignedInOfficerGoesStraightToTheMainScreen() {
        // Only the flag is set; no portal sign-in is needed for this path.
        SharedPrefs.putBoolean(context, "is_login", true);
        DisclaimerActivity disclaimer = Robolectric.setupActivity(DisclaimerActivity.class);
        // The redirect happens during setup, before any click.
        assertEquals(MainActivity.class.getName(),
                shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(disclaimer.isFinishing());
    }
}
