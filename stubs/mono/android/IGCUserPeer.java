// Stand-in for the Mono for Android runtime, the host that on a device loads the Java peers and
// runs their managed half. Only the members that the peers call are here.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);
	void monodroidClearReferences ();
}
