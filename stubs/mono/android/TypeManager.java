// Stand-in for the Mono for Android runtime, the host that on a device loads the Java peers and
// runs their managed half. It keeps which managed type, constructor signature and arguments each
// peer object was paired with; creating the managed object is the host's part.
package mono.android;

public class TypeManager
{
	public static class Activation
	{
		public final String managedType;
		public final String signature;
		public final Object[] args;

		Activation (String managedType, String signature, Object[] args)
		{
			this.managedType = managedType;
			this.signature = signature;
			this.args = args;
		}
	}

	public static final java.util.Map<Object, Activation> activations = new java.util.WeakHashMap<> ();

	public static void Activate (String managedType, String signature, Object peer, Object[] args)
	{
		activations.put (peer, new Activation (managedType, signature, args));
	}
}
