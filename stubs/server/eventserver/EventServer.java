/*
 * Stand-in for the event server, which can't be had here: a small working replacement that runs
 * on this machine (loopback), at the address of the app's api_link, started in-process by the
 * start example and by the tests. It answers the app's form POSTs as the app reads them,
 * {"done":"1","data":...} or {"done":"0","msg":...}, from the attendees, quiz questions and gallery
 * topics in data.json beside it, and keeps what the app sends (passwords, sessions, languages,
 * quiz answers, photos, avatars) in memory until it stops. GET /avatar/<id> gives an avatar back.
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EventServer {
    private final HttpServer http;
    private final String address;
    private final JSONArray attendees;
    private final JSONObject questions;
    private final JSONArray topics;
    /** user id, then week, then that week's answers ("A" to "D"). */
    private final Map<String, Map<String, JSONArray>> answers = new HashMap<>();
    private final Map<String, List<byte[]>> photos = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int avatarVersion = 0;

    /** Starts the server on the host and port of apiLink, with a fresh copy of data.json. */
    public static EventServer start(String apiLink) throws IOException, JSONException {
        URI uri = URI.create(apiLink);
        EventServer server = new EventServer(new InetSocketAddress(uri.getHost(), uri.getPort()));
        server.http.start();
        return server;
    }

    private EventServer(InetSocketAddress bind) throws IOException, JSONException {
        JSONObject data = new JSONObject(read(EventServer.class.getResourceAsStream("data.json")));
        attendees = data.getJSONArray("attendees");
        questions = data.getJSONObject("questions");
        topics = data.getJSONArray("topics");
        address = "http://" + bind.getHostString() + ":" + bind.getPort();
        http = HttpServer.create(bind, 0);
        http.createContext("/", this::handle);
    }

    public void stop() {
        http.stop(0);
    }

    /** The photos uploaded to a gallery topic, oldest first. */
    public synchronized List<byte[]> photos(String topicId) {
        List<byte[]> list = photos.get(topicId);
        return list == null ? new ArrayList<byte[]>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                String path = exchange.getRequestURI().getPath();
                body = path.startsWith("/avatar/") ? avatar(path.substring("/avatar/".length())) : null;
                type = "image/png";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            } else {
                Map<String, String> form = parseForm(read(exchange.getRequestBody()));
                body = (answer(form).toString() + "\n").getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized byte[] avatar(String id) {
        return avatars.get(id);
    }

    private synchronized JSONObject answer(Map<String, String> form) throws JSONException {
        if (form.get("czt").isEmpty()) {
            return fail("Unknown client");
        }
        String api = form.get("api");
        switch (api) {
            case "check_email":
                return checkEmail(form);
            case "login":
                return login(form);
            case "change_pass":
                return changePass(form);
        }
        JSONObject user = byField("id", form.get("id"));
        if (user == null || user.getString("session").isEmpty()
                || !user.getString("session").equals(form.get("session"))) {
            return fail("Your session has ended, please log in again");
        }
        switch (api) {
            case "get_all_question":
                return allQuestions(user);
            case "answer_week":
                return answerWeek(user, form);
            case "get_all_topic_gallery":
                return ok(new JSONObject().put("list", topics));
            case "upload_gallery":
                return uploadPhoto(form);
            case "upload_avatar":
                avatars.put(user.getString("id"), Base64.getMimeDecoder().decode(form.get("image")));
                user.put("avatar", address + "/avatar/" + user.getString("id") + "?v=" + (++avatarVersion));
                return ok(new JSONObject().put("user", userInfo(user)));
            case "set_language":
                user.put("language", form.get("language"));
                return ok(new JSONObject());
            default:
                return fail("Unknown request");
        }
    }

    private JSONObject checkEmail(Map<String, String> form) throws JSONException {
        JSONObject user = byField("email", form.get("email"));
        if (user == null) {
            return fail("This e-mail is not on the list of attendees");
        }
        return ok(new JSONObject()
                .put("status", user.getString("pass").isEmpty() ? "1" : "2")
                .put("name", user.getString("name"))
                .put("email", user.getString("email")));
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        JSONObject user = byField("email", form.get("email"));
        if (user == null || user.getString("pass").isEmpty() || !user.getString("pass").equals(form.get("pass"))) {
            return fail("Wrong e-mail or password");
        }
        return startSession(user, form);
    }

    /**
     * An attendee with no password yet sets the first one; otherwise the session and the old
     * password must be the user's.
     */
    private JSONObject changePass(Map<String, String> form) throws JSONException {
        JSONObject user = byField("email", form.get("email"));
        if (user == null || form.get("new_pass").isEmpty()) {
            return fail("The password was not changed");
        }
        if (!user.getString("pass").isEmpty()) {
            if (user.getString("session").isEmpty() || !user.getString("session").equals(form.get("session"))) {
                return fail("Your session has ended, please log in again");
            }
            if (!user.getString("pass").equals(form.get("old_pass"))) {
                return fail("The old password is wrong");
            }
        }
        user.put("pass", form.get("new_pass"));
        return startSession(user, form);
    }

    private JSONObject startSession(JSONObject user, Map<String, String> form) throws JSONException {
        if (!form.get("language").isEmpty()) {
            user.put("language", form.get("language"));
        }
        user.put("session", UUID.randomUUID().toString());
        return ok(new JSONObject().put("user", userInfo(user)));
    }

    private JSONObject allQuestions(JSONObject user) throws JSONException {
        JSONObject data = new JSONObject();
        for (int week = 1; week <= 3; week++) {
            JSONArray list = questions.getJSONArray(String.valueOf(week));
            JSONArray given = answersOf(user).get(String.valueOf(week));
            JSONArray out = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject question = list.getJSONObject(i);
                out.put(new JSONObject()
                        .put("title", question.getString("title"))
                        .put("answers", question.getJSONArray("answers"))
                        .put("user_ans", given == null ? "" : given.getString(i)));
            }
            data.put("week_" + week, out);
        }
        return ok(data);
    }

    private JSONObject answerWeek(JSONObject user, Map<String, String> form) throws JSONException {
        JSONArray list = questions.optJSONArray(form.get("week"));
        JSONArray given;
        try {
            given = new JSONArray(form.get("answers"));
        } catch (JSONException e) {
            return fail("The answers can't be read");
        }
        if (list == null || list.length() == 0 || given.length() != list.length()) {
            return fail("The answers don't match this week's questions");
        }
        for (int i = 0; i < given.length(); i++) {
            if (!given.getString(i).matches("[ABCD]")) {
                return fail("The answers can't be read");
            }
        }
        answersOf(user).put(form.get("week"), given);
        return ok(new JSONObject());
    }

    private JSONObject uploadPhoto(Map<String, String> form) throws JSONException {
        String topicId = form.get("topic_id");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i);
            if (topic.getString("id").equals(topicId) && !topic.getString("type").equals("0")) {
                if (!photos.containsKey(topicId)) {
                    photos.put(topicId, new ArrayList<byte[]>());
                }
                photos.get(topicId).add(Base64.getMimeDecoder().decode(form.get("image")));
                return ok(new JSONObject());
            }
        }
        return fail("This topic takes no photos");
    }

    private Map<String, JSONArray> answersOf(JSONObject user) throws JSONException {
        String id = user.getString("id");
        if (!answers.containsKey(id)) {
            answers.put(id, new HashMap<String, JSONArray>());
        }
        return answers.get(id);
    }

    private JSONObject byField(String field, String value) throws JSONException {
        for (int i = 0; i < attendees.length(); i++) {
            JSONObject user = attendees.getJSONObject(i);
            if (user.getString(field).equalsIgnoreCase(value)) {
                if (!user.has("session")) {
                    user.put("session", "").put("avatar", "");
                }
                return user;
            }
        }
        return null;
    }

    private static JSONObject userInfo(JSONObject user) throws JSONException {
        JSONObject info = new JSONObject();
        for (String key : new String[]{"id", "email", "name", "avatar", "position", "session", "language"}) {
            info.put(key, user.getString(key));
        }
        return info;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("done", "1").put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("done", "0").put("msg", msg);
    }

    /** A missing field reads as "". */
    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String value = super.get(key);
                return value == null ? "" : value;
            }
        };
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
