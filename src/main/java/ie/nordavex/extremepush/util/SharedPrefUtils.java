/*
 * Stores notification routing settings, namely a whitelist of activity names and a default
 * activity, in one private SharedPreferences file. It also looks up the app's launcher activity.
 * Setters use apply, which writes to disk asynchronously but makes the new value visible to later
 * getters at once. Getters return null when nothing has been stored.
 */
package ie.nordavex.extremepush.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPrefUtils {

    private static final String PREFS_NAME = "ie.nordavex.extremepush.preferences";
    private static final String NOTIFICATION_WHITELIST = "notification_whitelist";
    private static final String NOTIFICATION_DEFAULT_ACTIVITY = "notification_default_activity";

    private static Intent newIntent;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getMainActivityName(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns null when the package has no launcher activity, and otherwise the launcher's
        // fully qualified class name.
        return launchIntent == null ? null : launchIntent.getComponent().getClassName();
    }

    public static void setNotificationWhitelist(Context context, Set<String> activities) {
        getPreferences(context).edit().putStringSet(NOTIFICATION_WHITELIST, activities).apply();
    }

    public static Set<String> getNotificationWhitelist(Context context) {
        return getPreferences(context).getStringSet(NOTIFICATION_WHITELIST, null);
    }

    public static void setNotificationDefaultActivity(Context context, String activity) {
        getPreferences(context).edit().putString(NOTIFICATION_DEFAULT_ACTIVITY, activity).apply();
    }

    public static String getNotificationDefaultActivity(Context context) {
        return getPreferences(context).getString(NOTIFICATION_DEFAULT_ACTIVITY, null);
    }

    public static void setNewIntent(Intent intent) {
        newIntent = intent;
    }
}
