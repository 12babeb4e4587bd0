/* Stand-in for the OneSignal push SDK: what a notification's opened handler receives. */
package com.onesignal;

public class OSNotificationOpenResult {
}
