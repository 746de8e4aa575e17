/*
 * Callback that receives a list of pushes with a weakly referenced context.
 */
package ie.nordavex.extremepush;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface PushListListener {
    void pushListReceived(ArrayList pushes, WeakReference context);
}
