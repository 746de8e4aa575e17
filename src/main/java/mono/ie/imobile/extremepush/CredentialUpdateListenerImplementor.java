/*
 * Lets a Java caller hand credential updates to managed code through the Mono runtime. Loading the
 * class runs the static block, which registers the native method table before any instance exists.
 * The constructor then activates the managed counterpart, and credentialUpdated passes both
 * strings straight to the native method. refList holds extra references for as long as this object
 * lives.
 */
package mono.ie.imobile.extremepush;

public class CredentialUpdateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		ie.nordavex.extremepush.CredentialUpdateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry is newline-terminated and colon-separated: native name, JNI signature,
		// handler getter, and invoker type with assembly. This table has one entry, for a void
		// method taking two Strings.
		__md_methods = 
			"n_credentialUpdated:(Ljava/lang/String;Ljava/lang/String;)V:GetCredentialUpdated_Ljava_lang_String_Ljava_lang_String_Handler:IE.Imobile.Extremepush.ICredentialUpdateListenerInvoker, xpandroid\n" +
			"";
		mono.android.Runtime.register ("IE.Imobile.Extremepush.ICredentialUpdateListenerImplementor, xpandroid", CredentialUpdateListenerImplementor.class, __md_methods);
	}


	public CredentialUpdateListenerImplementor ()
	{
		super ();
		// The class always equals itself, so every construction activates the managed type with an
		// empty signature and no arguments.
		if (CredentialUpdateListenerImplementor.class == CredentialUpdateListenerImplementor.class)
			mono.android.TypeManager.Activate ("IE.Imobile.Extremepush.ICredentialUpdateListenerImplementor, xpandroid", "", this, new java.lang.Object[] {  });
	}


	public void credentialUpdated (java.lang.String p0, java.lang.String p1)
	{
		n_credentialUpdated (p0, p1);
	}

	private native void n_credentialUpdated (java.lang.String p0, java.lang.String p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so a peer that never receives references allocates
		// none.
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
