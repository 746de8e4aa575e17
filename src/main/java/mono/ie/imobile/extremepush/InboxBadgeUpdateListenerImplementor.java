/*
 * Carries inbox badge updates from Java into managed code. Class loading registers the native
 * method table, and the constructor activates the managed peer. inboxBadgeUpdated then passes the
 * int count and the WeakReference to the native method without checking them. refList pins objects
 * added by the runtime.
 */
package mono.ie.imobile.extremepush;

public class InboxBadgeUpdateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		ie.nordavex.extremepush.InboxBadgeUpdateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_inboxBadgeUpdated:(ILjava/lang/ref/WeakReference;)V:GetInboxBadgeUpdated_ILjava_lang_ref_WeakReference_Handler:IE.Imobile.Extremepush.IInboxBadgeUpdateListenerInvoker, xpandroid\n" +
			"";
		mono.android.Runtime.register ("IE.Imobile.Extremepush.IInboxBadgeUpdateListenerImplementor, xpandroid", InboxBadgeUpdateListenerImplementor.class, __md_methods);
	}


	public InboxBadgeUpdateListenerImplementor ()
	{
		super ();
		if (InboxBadgeUpdateListenerImplementor.class == InboxBadgeUpdateListenerImplementor.class)
			mono.android.TypeManager.Activate ("IE.Imobile.Extremepush.IInboxBadgeUpdateListenerImplementor, xpandroid", "", this, new java.lang.Object[] {  });
	}


	public void inboxBadgeUpdated (int p0, java.lang.ref.WeakReference p1)
	{
		n_inboxBadgeUpdated (p0, p1);
	}

	private native void n_inboxBadgeUpdated (int p0, java.lang.ref.WeakReference p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any add does nothing, because refList is still null; afterwards the
		// empty list is kept for reuse.
		if (refList != null)
			refList.clear ();
	}
}
