/*
 * Receives Firebase Cloud Messaging messages and turns each notification body into a system
 * notification that opens NavigationDrawer. onMessageReceived passes only the body to
 * showNotification. showNotification builds the notification with the app name as its title, the
 * default notification sound and auto-cancel. Because every notification is posted with id 0, a
 * new message replaces the one already shown.
 */
package com.WelraBex.PushNotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	private static String TAG = MyFirebaseMessagingService.class
			.getSimpleName();

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		Log.d(TAG, "From: " + remoteMessage.getFrom());
		// A data-only message carries no notification part, so there is nothing to show.
		if (remoteMessage.getNotification() == null) {
			return;
		}
		Log.d(TAG, "Notification Message Body: "
				+ remoteMessage.getNotification().getBody());
		showNotification(remoteMessage.getNotification().getBody());

	}

	private void showNotification(String body) {
		try {
			Intent intent = new Intent(this, NavigationDrawer.class);

			// With CLEAR_TOP, if NavigationDrawer is already in the task, the activities above it
			// are closed rather than another copy being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 is used every time, and FLAG_ONE_SHOT lets the pending intent be sent
			// only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					intent, PendingIntent.FLAG_ONE_SHOT);
			Uri defaultSoundUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
					this).setSmallIcon(R.drawable.ic_notification)
					.setContentTitle(getResources().getString(R.string.app_name))
					.setContentText(body).setAutoCancel(true)
					.setSound(defaultSoundUri)
					.setContentIntent(pendingIntent);

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// The constant id 0 makes each notification overwrite the previous one instead of
			// adding another.
			notificationManager.notify(0, notificationBuilder.build());
		} catch (Exception e) {
			// Failures while building or posting are printed and go no further, so message
			// handling does not throw.
			e.printStackTrace();
		}
	}
}
