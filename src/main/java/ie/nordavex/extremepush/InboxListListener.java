/*
 * Callback pair that reports either a failed inbox list or the messages received.
 */
package ie.nordavex.extremepush;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface InboxListListener {
    void inboxListFailed();

    void inboxListReceived(ArrayList messages, WeakReference context);
}
