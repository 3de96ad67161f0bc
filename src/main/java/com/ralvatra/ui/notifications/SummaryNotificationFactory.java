package com.ralvatra.ui.notifications;

import com.pushwoosh.notification.PushwooshSummaryNotificationFactory;
import com.ralvatra.R;
import com.ralvatra.application.LallantopApplication;

/**
 * Supplies the icon, text and color of the group summary notification.
 */
public class SummaryNotificationFactory extends PushwooshSummaryNotificationFactory {

    /**
     * Use this method for load summary notification icon by resources identifier.
     */
    @Override
    public int summaryNotificationIconResId() {
        return R.drawable.stat_notify_icon;
    }

    /**
     * Use this method for load summary notification text.
     */
    @Override
    public String summaryNotificationMessage(int count) {
        // The count is inserted as-is, e.g. 3 gives "3 new notifications".
        return count + " new notifications";
    }

    @Override
    public int summaryNotificationColor() {
        return androidx.core.content.ContextCompat.getColor(LallantopApplication.getInstance(), R.color.primaryColor);
    }
}
