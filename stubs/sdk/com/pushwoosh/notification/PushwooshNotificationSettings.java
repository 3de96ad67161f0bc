// Stand-in for Pushwoosh's PushwooshNotificationSettings (not served here): whether each push gets its own notification.
package com.pushwoosh.notification;

public class PushwooshNotificationSettings {
    private static volatile boolean multiNotificationMode;

    public static void setMultiNotificationMode(boolean enabled) {
        multiNotificationMode = enabled;
    }

    static boolean isMultiNotificationMode() {
        return multiNotificationMode;
    }
}
