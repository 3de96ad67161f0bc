/*
 * Supplies the Cast framework's configuration. It targets the default media receiver, resumes
 * saved sessions and enables reconnection. The same activity serves as the expanded controller and
 * as the notification's target. A nested picker chooses which metadata image each Cast UI surface
 * shows.
 */
package com.ralvatra.util.cast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;
import com.ralvatra.ui.splash.SplashActivity;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(final Context context) {
        final NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(SplashActivity.class.getName())
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();
        // The custom image picker and the notification options are wrapped together here. Cast
        // media UI then uses ExpandedControlsActivity as its full-screen controller.
        final CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new ImagePickerImpl())
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // setResumeSavedSession and setEnableReconnectionService let a dropped or backgrounded
        // session be picked up again instead of starting fresh.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setResumeSavedSession(true)
                .setEnableReconnectionService(true)
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(final Context context) {
        return null;
    }

    private static class ImagePickerImpl extends ImagePicker {
        @Override
        public WebImage onPickImage(final MediaMetadata mediaMetadata, final int type) {
            WebImage image = null;
            // Null metadata, or metadata with no images, makes the picker return null.
            if ((mediaMetadata != null) && mediaMetadata.hasImages()) {
                final List<WebImage> images = mediaMetadata.getImages();
                // A single image is used for every type, since there is no alternative to choose
                // from.
                if (images.size() == 1) {
                    image = images.get(0);
                } else if (images.size() > 1) {
                    // With two or more images, these four thumbnail and background types take
                    // index 1 and every other type takes index 0. For example, with three images a
                    // notification thumbnail gets images.get(1).
                    if ((type == ImagePicker.IMAGE_TYPE_MINI_CONTROLLER_THUMBNAIL)
                            || (type == ImagePicker.IMAGE_TYPE_NOTIFICATION_THUMBNAIL)
                            || (type == ImagePicker.IMAGE_TYPE_MEDIA_ROUTE_CONTROLLER_DIALOG_BACKGROUND)
                            || (type == ImagePicker.IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND)) {
                        image = images.get(1);
                    } else {
                        image = images.get(0);
                    }
                }
            }
            return image;
        }
    }
}
