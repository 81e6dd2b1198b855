/*
 * Drives the sign-in screen through its mobile field and submit button against the portal that
 * PortalTestCase provides. The cases are a registered number, a blank number, an unregistered
 * number and no network. signInWith fills the field and taps in one step, then returns the
 * activity so each test can inspect what that activity started, stored or showed. Tests that reach
 * the portal wait with await, because its answer comes back asynchronously. Checks that fail on
 * the spot do not wait.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class LoginActivityTest extends PortalTestCase {

    /**
     * Each call builds a fresh activity through the full create, start and resume cycle, so tests
     * share no screen state. The text is set before the tap so that validation sees it.
     */
    private LoginActivity signInWith(String mobile) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_login_mobile)).setText(mobile);
        click(activity.findViewById(R.id.tv_login));
        return activity;
    }

    @Test
    public void aKnownNumberGetsAnOtpAndOpensTheOtpScreen() throws Exception {
        final LoginActivity activity = signInWith(MOBILE);
        // Waiting for the activity to finish marks the point after which the stored prefs and the
        // started intent can be checked.
        await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, SharedPrefs.getString(context, "mobile"));
        // The nodal id stored here is read back later, as OtpActivityTest does for its direct
        // verifyOtp call.
        assertEquals("101", SharedPrefs.getString(context, "nodal_id"));
        assertEquals("OTP sent to your mobile", snackbar(activity));
    }

    @Test
    public void anEmptyNumberIsRefusedOnTheField() {
        // Spaces alone count as empty: the field error is set at once and no activity is started,
        // so no await is needed.
        LoginActivity activity = signInWith("  ");
        assertEquals(context.getString(R.string.error_mobile),
                ((EditText) activity.findViewById(R.id.et_login_mobile)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownNumberShowsThePortalsMessage() throws Exception {
        final LoginActivity activity = signInWith("9000000000");
        await(() -> snackbar(activity) != null);
        assertEquals("This mobile number is not registered", snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineTheNetworkDialogShowsAndNothingIsSent() throws Exception {
        // Clearing the active network info makes the device look offline to code that asks
        // ConnectivityManager.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // A push token is stored so the final assertion can show it was never sent:
        // portal.fcmToken stays null for MOBILE.
        SharedPrefs.putRememberString(context, "fcm_token_id", "push-token");
        LoginActivity activity = signInWith(MOBILE);
        // Nothing signals when the dialog appears, so a fixed 200 ms sleep gives it time to show.
        Thread.sleep(200);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.network_error_message), shadowOf(dialog).getMessage().toString());
        assertNull(portal.fcmToken(MOBILE));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
