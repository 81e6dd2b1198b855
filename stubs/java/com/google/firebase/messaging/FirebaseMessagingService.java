/*
 * Stand-in for Firebase Messaging's service, whose served versions need AndroidX beside the
 * support library and whose backend is a remote service: the app's service extends it, and the
 * messages and tokens it would hand on are delivered by calling these methods directly.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each message pushed to this device. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when this device gets a new push token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
