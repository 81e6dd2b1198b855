/*
 * Covers both halves of the push service. A message sets the notification flag and broadcasts,
 * which shows the badge on the main screen, and opening the notification list clears the flag
 * again. A new token goes into the remember store, survives clearAll, and the next OTP request on
 * the login screen sends it to the portal.
 */
package telralio.eci.gov.in.nodalofficerapp.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;
import telralio.eci.gov.in.nodalofficerapp.features.activity.LoginActivity;
import telralio.eci.gov.in.nodalofficerapp.features.activity.MainActivity;
import telralio.eci.gov.in.nodalofficerapp.features.activity.NotificationListActivity;

public class PushMessagingServiceTest extends PortalTestCase {

    @Test
    public void aPushShowsTheBadgeUntilTheListIsOpened() throws Exception {
        signIn();
        // Checks that the manifest routes Firebase messaging events to this service, so the real
        // push path reaches the same code.
        assertEquals(PushMessagingService.class.getName(), context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0)
                .serviceInfo.name);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets queued main-thread work finish before the badge is first checked.
        shadowOf(Looper.getMainLooper()).idle();
        View badge = main.get().findViewById(R.id.badge);
        assertEquals(View.GONE, badge.getVisibility());

        // An empty message is enough, because onMessageReceived ignores the payload.
        Robolectric.buildService(PushMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(new Bundle()));
        // Idling delivers the badge broadcast to the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());

        click(main.get().findViewById(R.id.frame_notification));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is paused and stopped here and restarted later, so it passes through its
        // restart and resume steps. The last assertion depends on it updating the badge then.
        main.pause().stop();
        Robolectric.buildActivity(NotificationListActivity.class, next).setup();
        // Waits for the list screen to clear the flag once it has loaded.
        await(() -> !SharedPrefs.getBoolean(context, "is_notifications_read"));
        main.restart().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aNewTokenOutlastsLogoutAndGoesWithTheNextOtpRequest() throws Exception {
        // Saved in the remember file, where the clearAll below does not reach.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("push-token-7");
        // Clears the session as a logout does.
        SharedPrefs.clearAll(context);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(MOBILE);
        click(login.findViewById(R.id.tv_login));
        // The login screen finishes once the OTP request has succeeded.
        await(login::isFinishing);
        // The portal server records the fcm_token that came with that mobile's request.
        assertEquals("push-token-7", portal.fcmToken(MOBILE));
    }
}
