/*
 * Android view that is measured and drawn by a managed peer in the mono.android runtime. The
 * static block registers native handlers for onMeasure and onDraw. The constructors activate the
 * peer after the View constructor runs, and refList keeps references the peer adds.
 */
package telnerex;

public class AndroidPullHandlerView
	extends android.view.View
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onMeasure:(II)V:GetOnMeasure_IIHandler\n" +
			"n_onDraw:(Landroid/graphics/Canvas;)V:GetOnDraw_Landroid_graphics_Canvas_Handler\n" +
			"";
		mono.android.Runtime.register ("Com.Mentz.Companion.Droid.Views.AndroidPullHandlerView, Mentz.Companion.Droid", AndroidPullHandlerView.class, __md_methods);
	}


	public AndroidPullHandlerView (android.content.Context p0)
	{
		super (p0);
		if (AndroidPullHandlerView.class == AndroidPullHandlerView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidPullHandlerView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public AndroidPullHandlerView (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (AndroidPullHandlerView.class == AndroidPullHandlerView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidPullHandlerView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public AndroidPullHandlerView (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		if (AndroidPullHandlerView.class == AndroidPullHandlerView.class)
			mono.android.TypeManager.Activate ("Com.Mentz.Companion.Droid.Views.AndroidPullHandlerView, Mentz.Companion.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}


	/**
	 * Measurement is done entirely in native code, and the handler must call setMeasuredDimension.
	 * If onMeasure does not, Android's measure throws IllegalStateException.
	 */
	public void onMeasure (int p0, int p1)
	{
		n_onMeasure (p0, p1);
	}

	private native void n_onMeasure (int p0, int p1);


	/**
	 * Drawing onto the supplied canvas is left entirely to the managed handler.
	 */
	public void onDraw (android.graphics.Canvas p0)
	{
		n_onDraw (p0);
	}

	private native void n_onDraw (android.graphics.Canvas p0);

	/**
	 * Created on first use; monodroidClearReferences empties it rather than discarding it.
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
