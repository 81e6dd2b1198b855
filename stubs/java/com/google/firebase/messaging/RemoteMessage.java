/*
 * Stand-in for Firebase Messaging's pushed message (see FirebaseMessagingService here): it holds
 * the message's data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
