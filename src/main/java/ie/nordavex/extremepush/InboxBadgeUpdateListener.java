/*
 * Callback that receives an inbox badge count with a weakly referenced context.
 */
package ie.nordavex.extremepush;

import java.lang.ref.WeakReference;

public interface InboxBadgeUpdateListener {
    void inboxBadgeUpdated(int badge, WeakReference context);
}
