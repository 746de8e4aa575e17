/*
 * Holds the push library's server URL and application context, and routes deeplinks. Each new
 * instance replaces the static mPushConnector, and ConnectionManager reads its server URL from
 * that field. handleDeeplink hands the link to a registered listener, and otherwise opens it as an
 * ACTION_VIEW intent.
 */
package ie.nordavex.extremepush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

public class PushConnector {

    public static PushConnector mPushConnector;

    public final String serverUrl;
    private final Context context;
    private DeeplinkListener deeplinkListener;

    public PushConnector(Context context, String serverUrl) {
        this.context = context.getApplicationContext();
        this.serverUrl = serverUrl;
        mPushConnector = this;
    }

    public void setDeeplinkListener(DeeplinkListener listener) {
        deeplinkListener = listener;
    }

    public void handleDeeplink(String deeplink) {
        if (deeplinkListener != null) {
            deeplinkListener.deeplinkReceived(deeplink, new WeakReference<>(context));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            // The flag is required because the application context, not an Activity, starts this
            // intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
