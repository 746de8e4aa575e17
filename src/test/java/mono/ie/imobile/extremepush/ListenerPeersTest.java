/*
 * Checks that each listener peer class, once constructed, is paired with the managed type its
 * class registered and lists the expected native callback names. It then calls each callback to
 * confirm the call runs without throwing. assertPaired reads the static maps in TypeManager and
 * Runtime, which construction fills, so each peer must be built before it is checked.
 */
package mono.ie.imobile.extremepush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import ie.nordavex.extremepush.api.model.Message;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerPeersTest {

    private static void assertPaired(Object peer, String... natives) {
        // The activation is looked up by the peer object itself, so if construction never
        // activated this peer the result is null and the next line fails.
        TypeManager.Activation activation = TypeManager.activations.get(peer);
        assertEquals(Runtime.managedTypes.get(peer.getClass()), activation.managedType);
        // Listener peers are expected to be activated with no constructor signature and zero
        // arguments.
        assertEquals("", activation.signature);
        assertEquals(0, activation.args.length);
        // Runtime.register keeps the text before the first colon of each method-table line, in
        // table order, so the expected names must follow that order.
        assertArrayEquals(natives, Runtime.methods.get(peer.getClass()).toArray());
    }

    @Test
    public void eachListenerPeerIsPairedAndHandsItsCallOn() {
        WeakReference<Object> ref = new WeakReference<>(new Object());

        CredentialUpdateListenerImplementor credential = new CredentialUpdateListenerImplementor();
        assertPaired(credential, "n_credentialUpdated");
        credential.credentialUpdated("token", "value");

        DeeplinkListenerImplementor deeplink = new DeeplinkListenerImplementor();
        assertPaired(deeplink, "n_deeplinkReceived");
        deeplink.deeplinkReceived("app://home", ref);

        InboxBadgeUpdateListenerImplementor badge = new InboxBadgeUpdateListenerImplementor();
        assertPaired(badge, "n_inboxBadgeUpdated");
        badge.inboxBadgeUpdated(3, ref);

        InboxListListenerImplementor inbox = new InboxListListenerImplementor();
        assertPaired(inbox, "n_inboxListFailed", "n_inboxListReceived");
        inbox.inboxListFailed();
        inbox.inboxListReceived(new ArrayList<>(), ref);

        MessageResponseListenerImplementor response = new MessageResponseListenerImplementor();
        assertPaired(response, "n_messageResponseReceived");
        response.messageResponseReceived(new Message(), new HashMap<>(), ref);

        PushListListenerImplementor pushList = new PushListListenerImplementor();
        assertPaired(pushList, "n_pushListReceived");
        pushList.pushListReceived(new ArrayList<>(), ref);
    }
}
