/*
 * Passes received push lists from Java into managed code. Class loading registers the native
 * method table, and each new instance activates its managed peer. pushListReceived forwards the
 * ArrayList and WeakReference to the native method unchanged. refList lets the runtime keep chosen
 * objects alive while this peer exists.
 */
package mono.ie.imobile.extremepush;

public class PushListListenerImplementor
	implements
		mono.android.IGCUserPeer,
		ie.nordavex.extremepush.PushListListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There is one colon-separated entry, for an ArrayList and a WeakReference with a void
		// return, bound to the listed invoker type and assembly.
		__md_methods = 
			"n_pushListReceived:(Ljava/util/ArrayList;Ljava/lang/ref/WeakReference;)V:GetPushListReceived_Ljava_util_ArrayList_Ljava_lang_ref_WeakReference_Handler:IE.Imobile.Extremepush.IPushListListenerInvoker, xpandroid\n" +
			"";
		mono.android.Runtime.register ("IE.Imobile.Extremepush.IPushListListenerImplementor, xpandroid", PushListListenerImplementor.class, __md_methods);
	}


	public PushListListenerImplementor ()
	{
		super ();
		if (PushListListenerImplementor.class == PushListListenerImplementor.class)
			mono.android.TypeManager.Activate ("IE.Imobile.Extremepush.IPushListListenerImplementor, xpandroid", "", this, new java.lang.Object[] {  });
	}


	public void pushListReceived (java.util.ArrayList p0, java.lang.ref.WeakReference p1)
	{
		n_pushListReceived (p0, p1);
	}

	private native void n_pushListReceived (java.util.ArrayList p0, java.lang.ref.WeakReference p1);

	/**
	 * refList is null until the first add; both reference methods check for that case.
	 */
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
