/*
 * Signs in, opens the main screen, chooses logout from the navigation drawer and checks the
 * two-step flow. A confirmation dialog leaves the session intact until it is confirmed. Confirming
 * then finishes the activity, clears the is_login flag and the token, and starts the election-type
 * screen.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class MainActivityTest extends PortalTestCase {

    @Test
    public void logoutAsksThenClearsTheSessionAndOpensTheElectionTypeScreen() throws Exception {
        signIn();
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // Calling onNavigationItemSelected directly skips opening the drawer, and taking the item
        // from the real NavigationView menu keeps its id the one the activity handles.
        activity.onNavigationItemSelected(navView.getMenu().findItem(R.id.nav_logout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.logout_message), shadowOf(dialog).getMessage().toString());
        // The officer is still signed in while the dialog is up, which shows that selecting logout
        // alone clears nothing.
        assertTrue(SharedPrefs.getBoolean(context, "is_login"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.isFinishing());
        assertEquals(ElectionTypeSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After confirming, the token reads back as an empty string, not as the earlier session's
        // value.
        assertTrue(!SharedPrefs.getBoolean(context, "is_login"));
        assertEquals("", SharedPrefs.getString(context, "token"));
    }
}
