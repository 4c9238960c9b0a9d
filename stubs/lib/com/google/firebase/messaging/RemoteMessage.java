// Stand-in for Firebase Cloud Messaging's RemoteMessage (the push host can't be had here): the
// sender and the notification body the app reads; a message made with no body is data-only and
// has no notification part.
package com.google.firebase.messaging;

public class RemoteMessage {

    private final String from;
    private final Notification notification;

    /**
     * Built straight from a sender and a body, unlike Firebase's RemoteMessage, which is built
     * from the delivered message data.
     */
    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
