// Stand-in for the Mono for Android runtime, the host that on a device loads the Java peers and
// runs their managed half. It keeps what each peer class registers; binding the n_ natives to
// managed code is the host's part and is not done here.
package mono.android;

public class Runtime
{
	public static final java.util.Map<Class<?>, String> managedTypes = new java.util.HashMap<> ();
	public static final java.util.Map<Class<?>, java.util.List<String>> methods = new java.util.HashMap<> ();

	public static void register (String managedType, Class<?> peerClass, String methods)
	{
		java.util.List<String> names = new java.util.ArrayList<> ();
		for (String entry : methods.split ("\n"))
			if (!entry.isEmpty ())
				names.add (entry.substring (0, entry.indexOf (':')));
		managedTypes.put (peerClass, managedType);
		Runtime.methods.put (peerClass, names);
	}
}
