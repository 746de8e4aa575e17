/*
 * Android frame layout whose behaviour lives in a managed peer run by the mono.android runtime.
 * The static block registers the class with mono.android.Runtime. Each constructor calls the
 * FrameLayout constructor and then TypeManager.Activate to create the peer. refList holds
 * Java-side references on the peer's behalf. The method list is empty, so no Java methods are
 * routed to native code.
 */
package telnerex;

public class AndroidDraggableOdvView
	extends android.widget.FrameLayout
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Com.Mentz.Companion.Droid.Views.AndroidDraggableOdvView, Mentz.Companion.Droid", AndroidDraggableOdvView.class, __md_methods);
	}


	public AndroidDraggableOdvView (android.content.Context p0)
	{
		super (p0);
		// The condition compares the class with itself, so Activate always runs. The signature
		// string lists the managed parameter types in the same order as the argument array.
		if (AndroidDraggableOdvView.class == AndroidDraggableOdvView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidDraggableOdvView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public AndroidDraggableOdvView (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (AndroidDraggableOdvView.class == AndroidDraggableOdvView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidDraggableOdvView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public AndroidDraggableOdvView (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		if (AndroidDraggableOdvView.class == AndroidDraggableOdvView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidDraggableOdvView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}


	public AndroidDraggableOdvView (android.content.Context p0, android.util.AttributeSet p1, int p2, int p3)
	{
		super (p0, p1, p2, p3);
		if (AndroidDraggableOdvView.class == AndroidDraggableOdvView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidDraggableOdvView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3 });
	}

	/**
	 * Created on the first added reference. Clearing empties it but keeps the list object.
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
