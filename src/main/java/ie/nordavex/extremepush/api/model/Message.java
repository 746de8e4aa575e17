/*
 * Push message model that Android can parcel, so it can travel as an intent extra in notification
 * PendingIntents to the click-handling service. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them: five strings, then the data map, then the typed action
 * list.
 */
package ie.nordavex.extremepush.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Message implements Parcelable {

    public String id;
    public String title;
    public String text;
    public String url;
    public String deeplink;
    /**
     * Starts as an empty map, so callers can put entries straight away; UrlUtils reads its
     * carousel entry from here.
     */
    public Map<String, String> data = new HashMap<>();
    public ArrayList<MessageAction> actions;

    public Message() {
    }

    protected Message(Parcel in) {
        id = in.readString();
        title = in.readString();
        text = in.readString();
        url = in.readString();
        deeplink = in.readString();
        in.readMap(data, String.class.getClassLoader());
        // A null actions list, written by writeTypedList, comes back as null rather than as an
        // empty list.
        actions = in.createTypedArrayList(MessageAction.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(deeplink);
        dest.writeMap(data);
        dest.writeTypedList(actions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
