/*
 * Stand-in for the OneSignal push SDK, which no package registry serves. It holds only the members
 * that the app calls. init() subscribes this device under a generated player id; nothing is sent
 * to or received from a push service, so no notification is ever opened through it.
 */
package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static OSSubscriptionState subscription = new OSSubscriptionState(false, null);
    private static final List<OSSubscriptionObserver> observers = new ArrayList<>();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(subscription);
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        observers.add(observer);
    }

    public static class Builder {
        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /** Subscribes this device once; a later init keeps the player id it was given. */
        public void init() {
            if (subscription.getSubscribed()) {
                return;
            }
            OSSubscriptionState from = subscription;
            subscription = new OSSubscriptionState(true, UUID.randomUUID().toString());
            for (OSSubscriptionObserver observer : new ArrayList<>(observers)) {
                observer.onOSSubscriptionChanged(new OSSubscriptionStateChanges(from, subscription));
            }
        }
    }
}
