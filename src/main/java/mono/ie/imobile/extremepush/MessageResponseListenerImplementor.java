/*
 * Sends message-response callbacks from Java into managed code. The static block registers one
 * native method for the Message, HashMap and WeakReference triple. The constructor activates the
 * managed peer. messageResponseReceived forwards all three arguments in their original order.
 * refList keeps the runtime's added references reachable.
 */
package mono.ie.imobile.extremepush;

public class MessageResponseListenerImplementor
	implements
		mono.android.IGCUserPeer,
		ie.nordavex.extremepush.MessageResponseListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The single entry's signature lists the model Message type, a HashMap and a
		// WeakReference, returning void; the handler getter name repeats these types with
		// underscores.
		__md_methods = 
			"n_messageResponseReceived:(Lie/nordavex/extremepush/api/model/Message;Ljava/util/HashMap;Ljava/lang/ref/WeakReference;)V:GetMessageResponseReceived_Lie_nordavex_extremepush_api_model_Message_Ljava_util_HashMap_Ljava_lang_ref_WeakReference_Handler:IE.Imobile.Extremepush.IMessageResponseListenerInvoker, xpandroid\n" +
			"";
		mono.android.Runtime.register ("IE.Imobile.Extremepush.IMessageResponseListenerImplementor, xpandroid", MessageResponseListenerImplementor.class, __md_methods);
	}


	public MessageResponseListenerImplementor ()
	{
		super ();
		if (MessageResponseListenerImplementor.class == MessageResponseListenerImplementor.class)
			mono.android.TypeManager.Activate ("IE.Imobile.Extremepush.IMessageResponseListenerImplementor, xpandroid", "", this, new java.lang.Object[] {  });
	}


	public void messageResponseReceived (ie.nordavex.extremepush.api.model.Message p0, java.util.HashMap p1, java.lang.ref.WeakReference p2)
	{
		// The argument order must match the registered JNI signature, or the native lookup will
		// not line up with the managed handler.
		n_messageResponseReceived (p0, p1, p2);
	}

	private native void n_messageResponseReceived (ie.nordavex.extremepush.api.model.Message p0, java.util.HashMap p1, java.lang.ref.WeakReference p2);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
