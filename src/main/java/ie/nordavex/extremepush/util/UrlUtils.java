/*
 * Builds the library's notifications and tracks the carousel position. generateNotification posts
 * a notification keyed by the numeric message id. Its body, carousel arrows and action buttons
 * each send a PendingIntent to NotificationOnClickHandlerService carrying the parcelled Message.
 * setCarouselDeeplink copies the current carousel item's deeplink onto the message, using
 * currentIndexes, a static map from message id to item index shared with whatever code moves the
 * carousel.
 */
package ie.nordavex.extremepush.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import ie.nordavex.extremepush.NotificationOnClickHandlerService;
import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.api.model.MessageAction;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    private static String TAG = UrlUtils.class.getSimpleName();
    private static final String CHANNEL_ID = "ie.nordavex.extremepush.notifications";
    // The carousel's items, a JSON array of objects that each carry a deeplink.
    private static final String CAROUSEL = "carousel";

    /**
     * Stored indexes may be out of range or negative; setCarouselDeeplink wraps each one back into
     * range and stores the wrapped value.
     */
    public static Map<String, Integer> currentIndexes = new HashMap<>();

    public static Message setCarouselDeeplink(Message message) {
        String carousel = message.data.get(CAROUSEL);
        if (carousel == null) {
            return message;
        }
        try {
            JSONArray items = new JSONArray(carousel);
            if (items.length() == 0) {
                return message;
            }
            Integer index = currentIndexes.get(message.id);
            // floorMod keeps the result within 0..length-1 even for negative input. With 3 items,
            // 3 becomes 0 and -1 becomes 2; a missing entry starts at 0.
            index = Math.floorMod(index == null ? 0 : index, items.length());
            currentIndexes.put(message.id, index);
            // An item without a deeplink yields the string "null", the same marker MessageAction
            // uses.
            message.deeplink = items.getJSONObject(index).optString("deeplink", "null");
        } catch (JSONException e) {
            // If the carousel JSON is malformed, the error is logged and the message keeps its
            // previous deeplink.
            LogEventsUtils.sendLogErrorMessage(TAG, e);
        }
        return message;
    }

    public static void generateNotification(Context context, Message message, Bitmap picture, boolean update) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel again with the same id on every call does not produce a
            // duplicate channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setAutoCancel(true)
                .setOnlyAlertOnce(update)
                .setContentIntent(serviceIntent(context, message, "body", null, null));
        if (picture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        }
        // The arrows appear whenever a carousel key is present, even when its JSON is empty or
        // invalid.
        if (message.data.containsKey(CAROUSEL)) {
            builder.addAction(0, "<", serviceIntent(context, message, "leftButton", "carouselButton", "leftButton"));
            builder.addAction(0, ">", serviceIntent(context, message, "rightButton", "carouselButton", "rightButton"));
        }
        if (message.actions != null) {
            for (MessageAction action : message.actions) {
                builder.addAction(0, action.title, serviceIntent(context, message, "action " + action.id,
                        "ie.nordavex.extremepush.GCMIntenService.extras_push_clicked", action.id));
            }
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric id; reusing the same id
        // replaces any notification already showing under it.
        manager.notify(Integer.valueOf(message.id), builder.build());
    }

    // The action names the message and the button, so that no PendingIntent replaces another's.
    private static PendingIntent serviceIntent(Context context, Message message, String button, String extra, String value) {
        Intent intent = new Intent(context, NotificationOnClickHandlerService.class);
        intent.setAction("ie.nordavex.extremepush." + message.id + " " + button);
        intent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        // Every call shares request code 0, so the distinct intent actions are what keep these
        // apart. FLAG_UPDATE_CURRENT refreshes the extras of a matching intent, such as the
        // message after a carousel move.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
