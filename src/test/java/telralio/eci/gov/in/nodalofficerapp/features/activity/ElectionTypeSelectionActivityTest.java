/*
 * Launches the election-type screen under Robolectric and taps its PC tile. It then checks that
 * the choice is stored in shared preferences as the is_pc flag and that the next activity started
 * is the sign-in screen.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class ElectionTypeSelectionActivityTest extends PortalTestCase {

    @Test
    public void aTileStoresTheElectionTypeAndOpensSignIn() {
        ElectionTypeSelectionActivity activity = Robolectric.setupActivity(ElectionTypeSelectionActivity.class);
        click(activity.findViewById(R.id.ll_election_pc));
        assertTrue(SharedPrefs.getBoolean(context, "is_pc"));
        // getNextStartedActivity returns the intent the tapped tile fired, and comparing class
        // names checks the target screen without depending on the intent's extras.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
