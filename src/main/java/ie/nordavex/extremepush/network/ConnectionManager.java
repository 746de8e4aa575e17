/*
 * Reports button and open events to the push server as JSON POSTs. hitAction builds the body on
 * the caller's thread and snapshots the server URL from PushConnector.mPushConnector. It then
 * queues post on a single background thread, so hits are sent one at a time in call order.
 * Failures never reach the caller: JSON errors, network errors and any status of 300 or more are
 * only logged.
 */
package ie.nordavex.extremepush.network;

import android.content.Context;

import ie.nordavex.extremepush.PushConnector;
import ie.nordavex.extremepush.util.LogEventsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManager {

    private static String TAG = ConnectionManager.class.getSimpleName();
    /**
     * Created lazily by getInstance; because the getter is synchronized, two threads cannot each
     * create an instance.
     */
    private static ConnectionManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public void hitAction(Context context, String messageId, String buttonId, Integer open, Integer open2) {
        final JSONObject body = new JSONObject();
        try {
            body.put("message_id", messageId);
            // putOpt skips null values, so a null button id or open flag leaves that key out of
            // the body entirely.
            body.putOpt("button_id", buttonId);
            body.putOpt("open", open);
            body.putOpt("open2", open2);
        } catch (JSONException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, e);
            return;
        }
        // The URL is read here rather than inside the task, so a later PushConnector cannot
        // redirect a hit that is already queued. This throws if no PushConnector has been built
        // yet.
        final String serverUrl = PushConnector.mPushConnector.serverUrl;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(serverUrl, body);
            }
        });
    }

    private void post(String serverUrl, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request and waits for the reply; for example, 200 passes
            // silently, while 404 or 500 is logged.
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code >= 300) {
                LogEventsUtils.sendLogErrorMessage(TAG, "Action hit failed with HTTP " + code);
            }
        } catch (IOException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, e);
        }
    }
}
