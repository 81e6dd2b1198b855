/*
 * Exercises the OTP screen. Entering the code the portal issued signs the officer in and opens the
 * main screen, whose drawer header shows the officer's name and designation. A wrong or empty code
 * is refused. requestOtp from PortalTestCase has the portal issue a code for MOBILE and returns
 * it, so the tests work with a live OTP. The resend test checks, with a direct verifyOtp call,
 * that the first code stopped working.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class OtpActivityTest extends PortalTestCase {

    /**
     * The OTP is typed before the verify tap, so the activity validates exactly this text.
     */
    private OtpActivity enter(String otp) {
        OtpActivity activity = Robolectric.setupActivity(OtpActivity.class);
        ((EditText) activity.findViewById(R.id.et_login_otp)).setText(otp);
        click(activity.findViewById(R.id.tv_verify_otp));
        return activity;
    }

    @Test
    public void theRightOtpSignsInAndOpensTheMainScreen() throws Exception {
        final OtpActivity activity = enter(requestOtp());
        // peekNextStartedActivity looks without consuming, so the intent is still there for
        // getNextStartedActivity on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPrefs.getBoolean(context, "is_login"));
        assertTrue(!SharedPrefs.getString(context, "token").isEmpty());

        // The main screen is built from the very intent the OTP screen started, so the header
        // reflects what sign-in stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Welcome Rajesh Vinayak Deshpande !", ((android.widget.TextView) header.findViewById(R.id.tv_nodalName)).getText().toString());
        assertEquals("( Nodal Officer - Executive Engineer, PWD )", ((android.widget.TextView) header.findViewById(R.id.tv_nodaldetail)).getText().toString());
    }

    @Test
    public void aWrongOtpShowsThePortalsMessage() throws Exception {
        String otp = requestOtp();
        // Picks a six-digit code that differs from the issued one: 000000, or 111111 when 000000
        // happens to be the real OTP.
        final OtpActivity activity = enter(otp.equals("000000") ? "111111" : "000000");
        await(() -> snackbar(activity) != null);
        assertEquals("Invalid OTP", snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused OTP must leave is_login false as well as start nothing.
        assertTrue(!SharedPrefs.getBoolean(context, "is_login"));
    }

    @Test
    public void anEmptyOtpIsRefusedOnTheField() {
        OtpActivity activity = enter("");
        assertEquals(context.getString(R.string.error_otp),
                ((EditText) activity.findViewById(R.id.et_login_otp)).getError().toString());
    }

    @Test
    public void resendHasANewOtpSentAndShowsNone() throws Exception {
        String first = requestOtp();
        final OtpActivity activity = Robolectric.setupActivity(OtpActivity.class);
        click(activity.findViewById(R.id.tv_resend_otp));
        await(() -> snackbar(activity) != null);
        assertEquals("OTP sent again", snackbar(activity));
        // Calls the portal directly through api() with the first OTP and the stored nodal id. The
        // body must contain Invalid OTP, which shows that resending replaced the old code. The
        // body is also the assertion message, so a failure prints the whole reply.
        String verified = api().verifyOtp(MOBILE, first, SharedPrefs.getString(context, "nodal_id"), "").execute().body().string();
        assertTrue(verified, verified.contains("Invalid OTP"));
    }
}
