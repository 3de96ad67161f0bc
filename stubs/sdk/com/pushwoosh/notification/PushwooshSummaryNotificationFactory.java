// Stand-in for Pushwoosh's summary notification factory (not served here): what the group summary shows in multi-notification mode.
package com.pushwoosh.notification;

public abstract class PushwooshSummaryNotificationFactory {

    public abstract int summaryNotificationIconResId();

    public abstract String summaryNotificationMessage(int notificationsAmount);

    public abstract int summaryNotificationColor();
}
