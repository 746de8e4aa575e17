/*
 * Relays the two inbox-list outcomes, failure and a received list, from Java into managed code.
 * The static block registers both native methods under one invoker type. The constructor activates
 * the managed peer. inboxListFailed and inboxListReceived each forward to their own native method
 * with the same arguments.
 */
package mono.ie.imobile.extremepush;

public class InboxListListenerImplementor
	implements
		mono.android.IGCUserPeer,
		ie.nordavex.extremepush.InboxListListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The table has two newline-separated entries. The failure entry has signature ()V,
		// meaning no arguments and a void return. The received entry takes an ArrayList and a
		// WeakReference.
		__md_methods = 
			"n_inboxListFailed:()V:GetInboxListFailedHandler:IE.Imobile.Extremepush.IInboxListListenerInvoker, xpandroid\n" +
			"n_inboxListReceived:(Ljava/util/ArrayList;Ljava/lang/ref/WeakReference;)V:GetInboxListReceived_Ljava_util_ArrayList_Ljava_lang_ref_WeakReference_Handler:IE.Imobile.Extremepush.IInboxListListenerInvoker, xpandroid\n" +
			"";
		mono.android.Runtime.register ("IE.Imobile.Extremepush.IInboxListListenerImplementor, xpandroid", InboxListListenerImplementor.class, __md_methods);
	}


	public InboxListListenerImplementor ()
	{
		super ();
		if (InboxListListenerImplementor.class == InboxListListenerImplementor.class)
			mono.android.TypeManager.Activate ("IE.Imobile.Extremepush.IInboxListListenerImplementor, xpandroid", "", this, new java.lang.Object[] {  });
	}


	public void inboxListFailed ()
	{
		n_inboxListFailed ();
	}

	private native void n_inboxListFailed ();


	/**
	 * The list is passed through unchanged: it is neither copied nor checked for null or emptiness
	 * here.
	 */
	public void inboxListReceived (java.util.ArrayList p0, java.lang.ref.WeakReference p1)
	{
		n_inboxListReceived (p0, p1);
	}

	private native void n_inboxListReceived (java.util.ArrayList p0, java.lang.ref.WeakReference p1);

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
