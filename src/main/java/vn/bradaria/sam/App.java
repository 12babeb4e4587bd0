/*
 * Holds process-wide state for the app: a static instance and context set in onCreate, the current
 * user, three weekly question arrays and two gallery arrays. onCreate starts OneSignal push
 * handling and then Language. An activity should call setHost before the process* methods, because
 * they show server error messages as toasts on that activity, and setHost also fills deviceID from
 * OneSignal. Each process* method parses a JSON reply with a "done" flag: on "1" it copies the
 * data into the shared fields, otherwise it toasts "msg". A JSONException is swallowed, and the
 * method returns the last "done" value read, or "0" if parsing failed first.
 */
package vn.bradaria.sam;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.bradaria.sam.Model.UserModel;
import vn.bradaria.sam.Util.Utility;

public class App extends Application {
    public static boolean bShowNotification = false;

    /**
     * Host for toasts; stays null until setHost is called.
     */
    private Activity activity;
    private static Context context;
    private static App instance;
    /**
     * Empty until setHost gets a OneSignal user id; once set, it is never replaced.
     */
    public String deviceID = "";

    public UserModel user = new UserModel();

    /**
     * Filled only by a successful processQuestion; null before that.
     */
    public JSONArray week_1, week_2, week_3;
    /**
     * gallery holds every listed item, and gallery_upload holds the subset whose "type" is not
     * "0"; both are set by processGalleryData.
     */
    public JSONArray gallery, gallery_upload;

    public static App sharedApplication()
    {
        return getInstance();
    }

    public static Context getContext() {
        return context;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // getInstance and sharedApplication return null until this runs.
        instance = this;
        App.context = getApplicationContext();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        Language.init();
    }

    public void setHost(Activity host) {
        activity = host;

        // The OneSignal id can still be null before subscription completes, so a later setHost
        // call retries while deviceID is empty.
        if (deviceID.isEmpty()) {
            String playerid = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
            if (playerid != null) {
                deviceID = playerid;
            }
        }
    }

    public String processEmailCheck(String response) {
        String done = "0";

        try {
            JSONObject jsonResp = new JSONObject(response);
            done = jsonResp.getString("done");
            if (done.equals("1")) {
                JSONObject data = jsonResp.getJSONObject("data");
                String status = data.getString("status");
                String name = data.getString("name");
                String email = data.getString("email");

                // The fields are assigned only after all three reads succeed, so a reply missing
                // any of them leaves user unchanged.
                user.status = status;
                user.name = name;
                user.email = email;
            }
            else {
                String msg = jsonResp.getString("msg");
                Utility.showShortToastMsg(activity, msg);
            }

        } catch (JSONException ignored) {
        }

        return done;
    }


    public String processLogin(String response) {
        String done = "0";

        try {
            JSONObject jsonResp = new JSONObject(response);
            done = jsonResp.getString("done");
            if (done.equals("1")) {
                JSONObject data = jsonResp.getJSONObject("data");
                JSONObject user_jsonobj = data.getJSONObject("user");
                user.updateUserInfo(user_jsonobj);
            }
            else {
                String msg = jsonResp.getString("msg");
                Utility.showShortToastMsg(activity, msg);
            }

        } catch (JSONException ignored) {
        }

        return done;
    }


    public String processQuestion(String response) {
        String done = "0";

        try {
            JSONObject jsonResp = new JSONObject(response);
            done = jsonResp.getString("done");
            if (done.equals("1")) {
                JSONObject data = jsonResp.getJSONObject("data");
                week_1 = data.getJSONArray("week_1");
                week_2 = data.getJSONArray("week_2");
                week_3 = data.getJSONArray("week_3");
            }
            else {
                String msg = jsonResp.getString("msg");
                Utility.showShortToastMsg(activity, msg);
            }

        } catch (JSONException ignored) {
        }

        return done;
    }

    /**
     * Returns the first non-empty "user_ans" in _ary and skips entries that are not objects or
     * lack the key; if none is non-empty it returns "". For example,
     * [{"user_ans":""},{},{"user_ans":"B"}] gives "B".
     */
    public String checkAnswer(JSONArray _ary) {
        String ans = "";
        for (int i = 0; i < _ary.length(); i++) {
            try {
                JSONObject question = _ary.getJSONObject(i);
                ans = question.getString("user_ans");

            } catch (JSONException ignored) {
                continue;
            }

            if (!ans.isEmpty())
                return ans;
        }
        return ans;
    }

    public String processGalleryData(String response) {

        String done = "0";
        try {
            JSONObject jsonResp = new JSONObject(response);
            done = jsonResp.getString("done");
            if (done.equals("1")) {
                JSONObject data = jsonResp.getJSONObject("data");
                gallery = data.getJSONArray("list");

                // Rebuilt on each successful reply. For example, list types "0", "1" and "2" leave
                // two items here.
                gallery_upload = new JSONArray();

                for (int i=0;i<gallery.length();i++) {
                    JSONObject obj = gallery.getJSONObject(i);
                    String type = obj.getString("type");
                    if (!type.equals("0")) {
                        gallery_upload.put(obj);
                    }
                }
            }
            else {
                String msg = jsonResp.getString("msg");
                Utility.showShortToastMsg(activity, msg);
            }

        } catch (JSONException ignored) {
        }

        return done;
    }

    public String getGalleryTitle(int index, JSONArray _ary) {

        // The bound is gallery's length, not _ary's; an index outside _ary or a missing "title" is
        // caught and yields "".
        if (index < gallery.length()) {
            try {
                JSONObject obj = _ary.getJSONObject(index);
                return obj.getString("title");

            } catch (JSONException ignored) {

            }
        }
        return "";
    }

    public String getGalleryId(int index, JSONArray _ary) {

        // Same lookup as getGalleryTitle, but it reads "id" and falls back to "0".
        if (index < gallery.length()) {
            try {
                JSONObject obj = _ary.getJSONObject(index);
                return obj.getString("id");

            } catch (JSONException ignored) {

            }
        }
        return "0";
    }

    public String processAvatar(String response) {
        String done = "0";

        try {
            JSONObject jsonResp = new JSONObject(response);
            done = jsonResp.getString("done");
            if (done.equals("1")) {
                JSONObject data = jsonResp.getJSONObject("data");
                JSONObject user_jsonobj = data.getJSONObject("user");
                // Only the avatar changes; the other user fields keep their values.
                user.avatar = user_jsonobj.getString("avatar");
            }
            else {
                String msg = jsonResp.getString("msg");
                Utility.showShortToastMsg(activity, msg);
            }

        } catch (JSONException ignored) {
        }

        return done;
    }
}
