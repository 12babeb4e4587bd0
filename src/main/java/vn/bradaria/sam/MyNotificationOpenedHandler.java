package vn.bradaria.sam;

import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    /**
     * Brings MainActivity to the front and flags it to show the notifications.
     *
     * @param result The opened notification
     */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Intent intent = new Intent(App.getContext(), MainActivity.class);
        // MainActivity checks only that this extra exists.
        intent.putExtra("show_notification","1");
        // NEW_TASK is required when starting from the application context. REORDER_TO_FRONT brings
        // an existing MainActivity forward instead of creating another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        App.getContext().startActivity(intent);
        App.bShowNotification = true;
    }
}
