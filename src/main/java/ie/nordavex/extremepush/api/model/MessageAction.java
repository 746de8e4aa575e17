/*
 * Parcelable model of one notification button. writeToParcel and the Parcel constructor handle the
 * fields as strings in the same order. The intent JSONObject travels as its JSON text; a null
 * intent, or text that fails to parse, comes back as null.
 */
package ie.nordavex.extremepush.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAction implements Parcelable {

    // An action's url and deeplink read "null" when it has none, as its JSON gives them.
    public String id;
    public String title;
    /**
     * With these defaults, a fresh action has no null strings except id and title.
     */
    public String dismiss = "0";
    public String url = "null";
    public String mode = "";
    public String deeplink = "null";
    public JSONObject intent;

    public MessageAction() {
    }

    protected MessageAction(Parcel in) {
        id = in.readString();
        title = in.readString();
        dismiss = in.readString();
        url = in.readString();
        mode = in.readString();
        deeplink = in.readString();
        String json = in.readString();
        try {
            intent = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            intent = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(dismiss);
        dest.writeString(url);
        dest.writeString(mode);
        dest.writeString(deeplink);
        dest.writeString(intent == null ? null : intent.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageAction> CREATOR = new Creator<MessageAction>() {
        @Override
        public MessageAction createFromParcel(Parcel in) {
            return new MessageAction(in);
        }

        @Override
        public MessageAction[] newArray(int size) {
            return new MessageAction[size];
        }
    };
}
