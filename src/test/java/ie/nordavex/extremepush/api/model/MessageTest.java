/*
 * Round-trips a fully populated Message through a Parcel and checks that every field survives,
 * including a data entry and two actions. The first action carries an intent JSONObject, which
 * must come back as parsed JSON. The second keeps its defaults, which checks the "null" url and
 * deeplink markers and the null intent.
 */
package ie.nordavex.extremepush.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void parcelKeepsEveryFieldAndTheActions() throws Exception {
        Message message = new Message();
        message.id = "5";
        message.title = "Title";
        message.text = "Text";
        message.url = "http://example.com";
        message.deeplink = "app://home";
        message.data.put("notifyintent", "com.example.Main");
        MessageAction action = new MessageAction();
        action.id = "a1";
        action.title = "Share";
        action.mode = "foreground";
        action.intent = new JSONObject("{\"action\":\"android.intent.action.SEND\"}");
        // The default action exercises the path where writeToParcel writes a null intent.
        message.actions = new java.util.ArrayList<>(java.util.Arrays.asList(action, new MessageAction()));

        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts where writing began.
        parcel.setDataPosition(0);
        Message copy = Message.CREATOR.createFromParcel(parcel);

        assertEquals("5", copy.id);
        assertEquals("Title", copy.title);
        assertEquals("Text", copy.text);
        assertEquals("http://example.com", copy.url);
        assertEquals("app://home", copy.deeplink);
        assertEquals(message.data, copy.data);
        MessageAction first = copy.actions.get(0);
        assertEquals("a1", first.id);
        assertEquals("Share", first.title);
        assertEquals("foreground", first.mode);
        assertEquals("android.intent.action.SEND", first.intent.getString("action"));
        MessageAction second = copy.actions.get(1);
        assertEquals("null", second.url);
        assertEquals("null", second.deeplink);
        assertNull(second.intent);
    }
}
