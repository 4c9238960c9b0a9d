// Stand-in for Firebase Cloud Messaging's service (the push host can't be had here): a plain
// Service that the messaging host would hand each RemoteMessage to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
