/*
 * Forwards deep-link callbacks from Java to managed code. The static block registers the native
 * method table with the Mono runtime when the class loads. Each construction activates the managed
 * peer, and deeplinkReceived hands its String and WeakReference to the native method unchanged.
 * refList keeps added objects reachable until they are cleared.
 */
package mono.ie.imobile.extremepush;

public class DeeplinkListenerImplementor
	implements
		mono.android.IGCUserPeer,
		ie.nordavex.extremepush.DeeplinkListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There is one entry, in the form native name, JNI signature, handler getter, invoker type
		// with assembly; the signature is a String plus a WeakReference, returning void.
		__md_methods = 
			"n_deeplinkReceived:(Ljava/lang/String;Ljava/lang/ref/WeakReference;)V:GetDeeplinkReceived_Ljava_lang_String_Ljava_lang_ref_WeakReference_Handler:IE.Imobile.Extremepush.IDeeplinkListenerInvoker, xpandroid\n" +
			"";
		mono.android.Runtime.register ("IE.Imobile.Extremepush.IDeeplinkListenerImplementor, xpandroid", DeeplinkListenerImplementor.class, __md_methods);
	}


	public DeeplinkListenerImplementor ()
	{
		super ();
		if (DeeplinkListenerImplementor.class == DeeplinkListenerImplementor.class)
			mono.android.TypeManager.Activate ("IE.Imobile.Extremepush.IDeeplinkListenerImplementor, xpandroid", "", this, new java.lang.Object[] {  });
	}


	public void deeplinkReceived (java.lang.String p0, java.lang.ref.WeakReference p1)
	{
		n_deeplinkReceived (p0, p1);
	}

	private native void n_deeplinkReceived (java.lang.String p0, java.lang.ref.WeakReference p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are allowed, and each add keeps the object reachable from this peer.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
