package telralio.eci.gov.in.nodalofficerapp.app;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

/**
 * Receives the portal's pushes: keeps the push token, which the OTP calls send, and raises the
 * notification badge on the main screen.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        SharedPrefs.putRememberString(this, "fcm_token_id", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        SharedPrefs.putBoolean(this, "is_notifications_read", true);
        sendBroadcast(new Intent("telralio.eci.gov.in.nodalofficerapp.NOTIFICATION_BADGE_UPDATE_FILTER"));
    }
}
