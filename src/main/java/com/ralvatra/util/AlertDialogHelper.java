/*
 * Shows one-button message dialogs from a string resource, plain text or an ApiError. Every path
 * goes through one private show method, which drops the request for a null context or a finishing
 * activity. The last dialog built is held through a weak reference, so isShowing can report on it
 * without keeping the dialog, or its context, alive.
 */
package com.ralvatra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.ralvatra.R;
import com.ralvatra.vo.ApiError;

import java.lang.ref.WeakReference;

/**
 * Static helpers that show a simple message dialog with an OK button. Nothing is shown for a null
 * context or a finishing activity.
 */
public final class AlertDialogHelper {

    /**
     * Replaced on every show, so isShowing only reflects the most recent dialog. The garbage
     * collector clears it once nothing else holds that dialog.
     */
    private static WeakReference<AlertDialog> lastDialog;

    private AlertDialogHelper() {
    }

    public static void showMessage(Context context, @StringRes int messageRes) {
        // The null check is needed here because getString runs before show reaches its own null
        // check.
        if (context != null) {
            show(context, null, context.getString(messageRes));
        }
    }

    public static void showAlert(Context context, String title, String message) {
        show(context, title, message);
    }

    /**
     * Shows the error's message, or a generic text when it has none.
     */
    public static void showApiError(ApiError error, Activity activity) {
        if (activity != null) {
            String message = error != null ? error.getMessage() : null;
            if (TextUtils.isEmpty(message)) {
                message = activity.getString(R.string.api_error_message);
            }
            show(activity, null, message);
        }
    }

    /**
     * Whether a dialog shown here is still on screen.
     */
    static boolean isShowing() {
        AlertDialog dialog = lastDialog != null ? lastDialog.get() : null;
        return dialog != null && dialog.isShowing();
    }

    private static void show(Context context, String title, String message) {
        // A dialog built on a finishing activity would attach to a window that is going away, so
        // such requests are silently dropped.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        lastDialog = new WeakReference<>(dialog);
        dialog.show();
    }
}
