/*
 * Holds a user's details as strings that start empty, and copies present, non-null values from a
 * JSON object into them. Keys that are missing or null in the JSON leave their field unchanged,
 * and phone, status and pass are never set here.
 */
package vn.bradaria.sam.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel {
    public String uid = "";
    public String session = "";
    public String name = "";
    public String email = "";
    public String phone = "";
    public String status = "";
    public String avatar = "";
    public String position = "";
    public String language = "";
    public String pass = "";

    public void updateUserInfo(JSONObject user) {
        // Any JSONException is swallowed, so fields copied before it stay updated.
        try {
            // The JSON key "id" fills uid.
            if (!user.isNull("id"))
                this.uid            = user.getString("id");
            if (!user.isNull("email"))
                this.email          = user.getString("email");
            if (!user.isNull("name"))
                this.name           = user.getString("name");
            if (!user.isNull("avatar"))
                this.avatar         = user.getString("avatar");
            if (!user.isNull("position"))
                this.position       = user.getString("position");
            if (!user.isNull("session"))
                this.session        = user.getString("session");
            if (!user.isNull("language"))
                this.language        = user.getString("language");

        } catch (JSONException e) {

        }
    }
}
