/*
 * Callback that receives a Message, a response map and a weakly referenced context.
 */
package ie.nordavex.extremepush;

import ie.nordavex.extremepush.api.model.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public interface MessageResponseListener {
    void messageResponseReceived(Message message, HashMap response, WeakReference context);
}
