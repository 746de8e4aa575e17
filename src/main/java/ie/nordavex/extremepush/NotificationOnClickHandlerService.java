/*
 * Handles taps on push notifications, which arrive as service start commands carrying a parcelled
 * Message. onStartCommand takes one of three paths. Carousel arrow extras move a per-message index
 * in UrlUtils.currentIndexes and rebuild the notification. A tap on the body opens an app
 * activity. A tap on an action button opens a URL, deeplink, custom intent or app activity, and
 * reports the click through ConnectionManager.hitAction. The chosen app activity is not started
 * directly: it is written to the intentToSave field, and startActivity() then passes it to
 * OnclickPushActivity.
 */
package ie.nordavex.extremepush;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.api.model.MessageAction;
import ie.nordavex.extremepush.network.ConnectionManager;
import ie.nordavex.extremepush.ui.OnclickPushActivity;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;
import ie.nordavex.extremepush.util.UrlUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOnClickHandlerService extends Service {

    private static String TAG = NotificationOnClickHandlerService.class.getSimpleName();
    /**
     * Target intent shared between onStartCommand and startActivity(). It is overwritten on each
     * body or foreground tap and read only by startActivity().
     */
    Intent intentToSave;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The message is read from the extras under the GCM intent-service key, and a missing
        // message ends the command at once. Every path returns START_NOT_STICKY, so if the service
        // is killed, the system does not restart it with a null intent.
        Message message = intent.getExtras().getParcelable("ie.nordavex.extremepush.GCMIntenService.extras_push_message");
        if (message == null) {
            return START_NOT_STICKY;
        }
        // A carouselButton extra means an arrow was pressed. The value leftButton, in any letter
        // case, steps back; any other value steps forward. Nothing else is done for that tap.
        if(intent.hasExtra("carouselButton")) {
            if(intent.getStringExtra("carouselButton").equalsIgnoreCase("leftButton")) {
                carouselLeft(message);
            } else {
                carouselRight(message);
            }
        }else {
            // With no clicked extra, the clicked id defaults to message.id, so the tap is handled
            // as a tap on the notification body.
            String clickedButtonId = intent.hasExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked") ? intent.getStringExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked") : message.id;
            if (clickedButtonId.equalsIgnoreCase(message.id)) {
                String myPackage = this.getApplicationContext().getPackageName();
                // Starts from the main activity stored in preferences. A notifyintent entry in the
                // message data replaces it only if Class.forName can load that class; otherwise
                // the failure is logged and the stored name is kept.
                String activityToRun = SharedPrefUtils.getMainActivityName(this);
                if (message.data.containsKey("notifyintent")) {
                    String potentialActivity = message.data.get("notifyintent");
                    if (!TextUtils.isEmpty(potentialActivity)) {
                        try {
                            Class.forName(potentialActivity);
                            activityToRun = potentialActivity;
                        } catch (ClassNotFoundException e) {
                            LogEventsUtils.sendLogTextMessage(TAG, "Activity class not found: " + potentialActivity);
                        }
                    }
                }
                if (!TextUtils.isEmpty(activityToRun)) {
                    try {
                        Set<String> activities = SharedPrefUtils.getNotificationWhitelist(this);
                        String defaultAct = SharedPrefUtils.getNotificationDefaultActivity(this);
                        // A non-empty whitelist sends any activity not on it to the default
                        // activity, if a default is set. Example: with whitelist {A, B}, target C
                        // and default A, the result is A; with an empty default, C is kept. An
                        // error while reading preferences is logged and leaves the target
                        // unchanged.
                        if (activities!= null && (activities.size()> 0 && (!activities.contains(activityToRun) && !TextUtils.isEmpty(defaultAct)))) {
                            activityToRun = defaultAct;
                        }
                    } catch (Exception ex) {
                        LogEventsUtils.sendLogErrorMessage(TAG, ex);
                    }
                    intentToSave = new Intent();
                    intentToSave.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
                    intentToSave.putExtra("ie.nordavex.extremepush.extras_from_notification", true);
                    intentToSave.setClassName(myPackage, activityToRun);
                    intentToSave.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // A per-message action makes intents for different messages differ under
                    // Intent.filterEquals, which ignores extras.
                    intentToSave.setAction("open activity" + message.id);
                    startActivity();
                }
            } else {
                // A button tap: each action whose id matches the clicked id, ignoring case, is
                // handled.
                ArrayList<MessageAction> actions = message.actions;

                if (null != actions) {
                    for (int i = 0; i < actions.size(); i++) {
                        if (actions.get(i).id.equalsIgnoreCase(clickedButtonId)) {
                            // The two analytics flags are exclusive. They start as (null, 1) and
                            // flip to (1, null) once a URL, deeplink or foreground action runs. A
                            // custom intent on its own leaves them unchanged.
                            Integer openAnalytics = null;
                            Integer openAnalytics2 = 1;

                            Intent url_intent = null;
                            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                            // Dismisses the notification. message.id must be decimal integer text,
                            // or Integer.valueOf throws NumberFormatException.
                            notificationManager.cancel(Integer.valueOf(message.id));
                            actions.get(i).dismiss.equals("1");
                            // The literal text null marks an unset URL. Foreground actions skip
                            // this branch and carry the URL into the app instead. The URL is
                            // decoded twice, so %2520 becomes %20 and then a space.
                            if (!actions.get(i).url.equals("null") && !actions.get(i).mode.equals("foreground")) {
                                LogEventsUtils.sendLogTextMessage(TAG, "type = url");
                                String url = actions.get(i).url;
                                url_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(URLDecoder.decode(url))));
                                url_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                openAnalytics = 1;
                                openAnalytics2 = null;
                            }
                            // A deeplink goes to the shared PushConnector instance and takes
                            // precedence. The custom intent is read only when the deeplink is the
                            // text null.
                            if (!actions.get(i).deeplink.equals("null")) {
                                LogEventsUtils.sendLogTextMessage(TAG, "type = deeplink");
                                PushConnector.mPushConnector.handleDeeplink(actions.get(i).deeplink);
                                openAnalytics = 1;
                                openAnalytics2 = null;
                            } else if (null != actions.get(i).intent) {
                                try {
                                    JSONObject jsonIntent = actions.get(i).intent;
                                    // Builds an intent from JSON. The action is required; data,
                                    // type and extras are optional. extraLong and extraString are
                                    // arrays of objects whose keys become extras, so an object
                                    // with key count and value 3 adds a long extra count = 3. A
                                    // JSONException at any step logs its message and skips the
                                    // launch.
                                    Intent intentToLaunch = new Intent(jsonIntent.getString("action"));
                                    if (jsonIntent.has("data")) {
                                        intentToLaunch.setData(Uri.parse(jsonIntent.getString("data")));
                                    }
                                    if (jsonIntent.has("extraLong")) {
                                        JSONArray j = jsonIntent.getJSONArray("extraLong");
                                        for (int k = 0; k < j.length(); k++) {
                                            Iterator<String> itr = ((JSONObject) j.get(k)).keys();
                                            while (itr.hasNext()) {
                                                String key = itr.next();
                                                intentToLaunch.putExtra(key, ((JSONObject) j.get(k)).getLong(key));
                                            }
                                        }
                                    }
                                    if (jsonIntent.has("extraString")) {
                                        JSONArray j = jsonIntent.getJSONArray("extraString");
                                        for (int k = 0; k < j.length(); k++) {
                                            Iterator<String> itr = ((JSONObject) j.get(k)).keys();
                                            while (itr.hasNext()) {
                                                String key = itr.next();
                                                intentToLaunch.putExtra(key, ((JSONObject) j.get(k)).getString(key));
                                            }
                                        }
                                    }
                                    if (jsonIntent.has("type")) {
                                        intentToLaunch.setType(jsonIntent.getString("type"));
                                    }
                                    intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // A SEND action is wrapped in a chooser titled Share Url so
                                    // the user can pick the target app. The chooser needs NEW_TASK
                                    // too, because it is started from a service.
                                    if (jsonIntent.getString("action").equals("android.intent.action.SEND")) {
                                        Intent shareIntent = Intent.createChooser(intentToLaunch, "Share Url");
                                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(shareIntent);
                                    } else {
                                        startActivity(intentToLaunch);
                                    }
                                } catch (JSONException e) {
                                    LogEventsUtils.sendLogErrorMessage(TAG, e.getMessage());
                                }
                            }
                            // A foreground action opens an app activity in the same way as a body
                            // tap. Before that, it copies the action's twice-decoded URL (unless
                            // that URL is null) and its deeplink into the message, and it also
                            // passes the clicked button id.
                            if (actions.get(i).mode.equals("foreground")) {
                                String myPackage = this.getApplicationContext().getPackageName();
                                String activityToRun = SharedPrefUtils.getMainActivityName(this);
                                if (! URLDecoder.decode(URLDecoder.decode(actions.get(i).url)).equals("null")) {
                                    message.url = URLDecoder.decode(URLDecoder.decode(actions.get(i).url));
                                }
                                message.deeplink = actions.get(i).deeplink;
                                if (message.data.containsKey("notifyintent")) {
                                    String potentialActivity = message.data.get("notifyintent");
                                    if (!TextUtils.isEmpty(potentialActivity)) {
                                        try {
                                            Class.forName(potentialActivity);
                                            activityToRun = potentialActivity;
                                        } catch (ClassNotFoundException e) {
                                            LogEventsUtils.sendLogTextMessage(TAG, "Activity class not found: " + potentialActivity);
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(activityToRun)) {
                                    try {
                                        Set<String> activities = SharedPrefUtils.getNotificationWhitelist(this);
                                        String defaultAct = SharedPrefUtils.getNotificationDefaultActivity(this);
                                        if (activities!= null && (activities.size()> 0 && (!activities.contains(activityToRun) && !TextUtils.isEmpty(defaultAct)))) {
                                            activityToRun = defaultAct;
                                        }
                                    } catch (Exception ex) {
                                        LogEventsUtils.sendLogErrorMessage(TAG, ex);
                                    }
                                    intentToSave = new Intent();
                                    intentToSave.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked", clickedButtonId);
                                    intentToSave.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
                                    intentToSave.putExtra("ie.nordavex.extremepush.extras_from_notification", true);
                                    intentToSave.setClassName(myPackage, activityToRun);
                                    intentToSave.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intentToSave.setAction("open activity" + message.id);
                                    startActivity();
                                }

                                openAnalytics = 1;
                                openAnalytics2 = null;
                            }
                            // The clicked id is only reported once the action has opened something
                            String reportedButtonId = null;
                            if (openAnalytics2 == null || openAnalytics2 != 1) {
                                reportedButtonId = clickedButtonId;
                            }
                            // The click is reported before the URL activity is started.
                            ConnectionManager.getInstance().hitAction(this, message.id, reportedButtonId, openAnalytics, openAnalytics2);
                            if (null != url_intent) {
                                startActivity(url_intent);
                            }
                            // Closing system dialogs collapses the notification shade once the
                            // action has been handled.
                            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                            // When nothing opened, clickedButtonId becomes null, and
                            // equalsIgnoreCase(null) is false for the rest of the loop. A later
                            // action with the same id is therefore handled only if this action
                            // opened something.
                            clickedButtonId = reportedButtonId;
                        }
                    }
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Saves the target through SharedPrefUtils, then starts OnclickPushActivity with the target in
     * its mIntent extra. NEW_TASK plus CLEAR_TASK start that activity in a fresh task and clear
     * any existing one. It uses whatever intentToSave currently holds, so callers must set that
     * field first.
     */
    public void startActivity()
    {
        SharedPrefUtils.setNewIntent(intentToSave);
        Intent  intent = new Intent(this, OnclickPushActivity.class);
        intent.putExtra("mIntent",  intentToSave);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Moves this message's carousel index back by one and reposts the notification. A message with
     * no stored index starts at 0, so the first left tap stores -1; no bounds are applied here.
     */
    public void carouselLeft(Message message) {
        if(UrlUtils.currentIndexes.get(message.id) == null) {
            UrlUtils.currentIndexes.put(message.id, 0);
        }
        UrlUtils.currentIndexes.put(message.id, UrlUtils.currentIndexes.get(message.id) - 1);
        message = UrlUtils.setCarouselDeeplink(message);
        UrlUtils.generateNotification(getApplicationContext(), message,null, true);
    }

    /**
     * Same as carouselLeft but steps forward: an unset index goes from 0 to 1. The index lives in
     * a static map keyed by message id, so it persists across service starts within the process.
     */
    public void carouselRight(Message message) {
        if(UrlUtils.currentIndexes.get(message.id) == null) {
            UrlUtils.currentIndexes.put(message.id, 0);
        }
        UrlUtils.currentIndexes.put(message.id, UrlUtils.currentIndexes.get(message.id) + 1);
        message = UrlUtils.setCarouselDeeplink(message);
        UrlUtils.generateNotification(getApplicationContext(), message, null, true);
    }

}
