package telralio.eci.gov.in.nodalofficerapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

/**
 * Runs each test against a fresh portal stand-in loaded from the shipped data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {

    protected static final String MOBILE = "9876543210";

    protected PortalServer portal;
    protected Context context;

    @Before
    public void startPortal() throws Exception {
        usePortal(new File("stubs/portal-data.json"));
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in with that data file and points the app at it. */
    protected void usePortal(File data) throws Exception {
        portal = PortalServer.start(0, data);
        System.setProperty("portal.url", portal.url());
        ApiClient.retrofit = null;
    }

    /** The app's portal calls, as its screens make them. */
    protected static ApiService api() {
        return ApiClient.getClient("https://portal.example/ac/public").create(ApiService.class);
    }

    @After
    public void stopPortal() {
        portal.stop();
        System.clearProperty("portal.url");
    }

    /** Runs the main looper until the condition holds, so that the portal's answers arrive. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the awaited state never came");
            }
            Thread.sleep(20);
        }
    }

    /** Asks the portal for an OTP for the sample officer and stores what the sign-in screen stores. */
    protected String requestOtp() throws Exception {
        JSONObject otp = new JSONObject(api().sendOtp(MOBILE, "device", "").execute().body().string());
        SharedPrefs.putString(context, "mobile", MOBILE);
        SharedPrefs.putString(context, "nodal_id", otp.getString("Id"));
        return otp.getString("mobile_otp");
    }

    /** Signs the sample officer in through the portal and stores the session as the OTP screen does. */
    protected void signIn() throws Exception {
        String otp = requestOtp();
        JSONObject login = new JSONObject(api().verifyOtp(MOBILE, otp, SharedPrefs.getString(context, "nodal_id"), "")
                .execute().body().string());
        SharedPrefs.putString(context, "token", login.getString("accessToken"));
        SharedPrefs.putString(context, "user_info", login.getJSONObject("NodalDetails").toString());
        SharedPrefs.putBoolean(context, "is_login", true);
    }

    /** The text of the snackbar shown on the screen, or null. */
    protected static String snackbar(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * Clicks and lets the main looper run, so that ButterKnife's click debouncing, which is
     * shared by every view, lets the next click through.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
