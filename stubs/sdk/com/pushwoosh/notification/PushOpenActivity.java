// Stand-in for Pushwoosh's notification-open handler (not served here): a tapped push or group summary comes here and is passed to the app's extension.
package com.pushwoosh.notification;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Has no UI (declare it with android:theme="@android:style/Theme.NoDisplay"). */
public class PushOpenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationServiceExtension extension = PushDelivery.extension(this);
        Bundle push = getIntent().getBundleExtra(PushDelivery.EXTRA_PUSH);
        ArrayList<Bundle> pushes = getIntent().getParcelableArrayListExtra(PushDelivery.EXTRA_PUSHES);
        if (push != null) {
            PushDelivery.opened(getIntent().getIntExtra(PushDelivery.EXTRA_NOTIFICATION_ID, -1));
            extension.startActivityForPushMessage(new PushMessage(push));
        } else if (pushes != null) {
            PushDelivery.groupOpened();
            List<PushMessage> messages = new ArrayList<>();
            for (Bundle each : pushes) {
                messages.add(new PushMessage(each));
            }
            extension.onMessagesGroupOpened(messages);
        }
        finish();
    }
}
