/*
 * Callback that receives a deeplink string with a weakly referenced context.
 */
package ie.nordavex.extremepush;

import java.lang.ref.WeakReference;

public interface DeeplinkListener {
    void deeplinkReceived(String deeplink, WeakReference context);
}
