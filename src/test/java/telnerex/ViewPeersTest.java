/*
 * Checks that each custom view peer, through both its context-only and context-plus-attributes
 * constructors, is activated with the matching managed constructor signature and the very
 * arguments it received. It then drives touch, measure and draw calls. The test shares the views'
 * package, so it can call protected methods such as onMeasure directly.
 */
package telnerex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPeersTest {

    private static final String CONTEXT = "Android.Content.Context, Mono.Android";
    /**
     * A signature joins managed parameter types with a colon, so the two-argument form is the
     * context type followed by the attribute-set type.
     */
    private static final String ATTRIBUTES = CONTEXT + ":Android.Util.IAttributeSet, Mono.Android";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AttributeSet attributes = Robolectric.buildAttributeSet().build();

    private static void assertPaired(View view, String signature, Object... args) {
        TypeManager.Activation activation = TypeManager.activations.get(view);
        assertEquals(Runtime.managedTypes.get(view.getClass()), activation.managedType);
        assertEquals(signature, activation.signature);
        // assertArrayEquals compares element by element, so the recorded args must match the
        // context and attributes passed, in constructor order.
        assertArrayEquals(args, activation.args);
    }

    @Test
    public void eachViewPeerIsPairedAndHandsItsCallsOn() {
        assertPaired(new AndroidDraggableOdvView(context), CONTEXT, context);
        assertPaired(new AndroidDraggableOdvView(context, attributes), ATTRIBUTES, context, attributes);

        AndroidMentzListView list = new AndroidMentzListView(context, attributes);
        assertPaired(list, ATTRIBUTES, context, attributes);
        assertPaired(new AndroidMentzListView(context), CONTEXT, context);
        // A down event at (1, 1), which the list view is expected not to consume.
        assertFalse(list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        AndroidPullHandlerView handler = new AndroidPullHandlerView(context);
        assertPaired(handler, CONTEXT, context);
        assertPaired(new AndroidPullHandlerView(context, attributes), ATTRIBUTES, context, attributes);
        handler.onMeasure(10, 10);
        handler.onDraw(new Canvas());
        // The natives registered for this class must be n_onMeasure then n_onDraw, in that order.
        assertEquals(java.util.Arrays.asList("n_onMeasure", "n_onDraw"), Runtime.methods.get(AndroidPullHandlerView.class));
    }
}
