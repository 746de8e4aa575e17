/*
 * Android list view backed by a managed peer in the mono.android runtime. The static block
 * registers the class and routes onTouchEvent to native code. The constructors activate the peer
 * after the ListView constructor runs, and refList keeps objects the peer asks to hold.
 */
package telnerex;

public class AndroidMentzListView
	extends android.widget.ListView
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n" +
			"";
		mono.android.Runtime.register ("Com.Mentz.Companion.Droid.Views.AndroidMentzListView, Mentz.Companion.Droid", AndroidMentzListView.class, __md_methods);
	}


	public AndroidMentzListView (android.content.Context p0)
	{
		super (p0);
		if (AndroidMentzListView.class == AndroidMentzListView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidMentzListView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public AndroidMentzListView (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (AndroidMentzListView.class == AndroidMentzListView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidMentzListView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public AndroidMentzListView (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		if (AndroidMentzListView.class == AndroidMentzListView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidMentzListView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}


	/**
	 * All touch handling is done by the managed peer. Its boolean result tells Android whether the
	 * event was consumed.
	 */
	public boolean onTouchEvent (android.view.MotionEvent p0)
	{
		return n_onTouchEvent (p0);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent p0);

	/**
	 * Holds references for the peer; monodroidClearReferences empties the list but keeps it for
	 * reuse.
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
