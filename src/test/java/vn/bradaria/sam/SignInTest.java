/*
 * Covers the path from a fresh start to the main screen. On the welcome screen a language flag
 * opens e-mail sign-in, and the e-mail leads to a register screen or a password screen. Either way
 * the user ends on the main screen, with the e-mail and password saved as preferences. At start,
 * saved preferences log in at once, and welcome is shown when the server refuses or cannot be
 * reached. signIn chains start, a flag picked by language code, and the e-mail step.
 */
package vn.bradaria.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import vn.bradaria.sam.Util.Utility;
import vn.bradaria.sam.View.Fragment_Login;
import vn.bradaria.sam.View.Fragment_Register;
import vn.bradaria.sam.View.Fragment_Signin;
import vn.bradaria.sam.View.Fragment_Welcome;

/** Start, welcome, sign-in by e-mail, register, login and auto-login. */
public class SignInTest extends AppTestBase {

    @Test
    public void startsOnTheWelcomeScreenWithPushAndLabelsReady() {
        MainActivity activity = start();

        assertTrue(top(activity) instanceof Fragment_Welcome);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_view).getVisibility());
        // The push service's player id must already be set, and no loading panel may remain
        // visible.
        assertFalse("the push service gave a player id", app.deviceID.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
        // Labels are loaded before any language is chosen; Language returns the text for a key.
        assertEquals("Hotline", Language.getString("hotline"));
    }

    @Test
    public void aLanguageChosenOnTheWelcomeScreenOpensSignInInIt() {
        MainActivity activity = start();
        click(top(activity).getView(), R.id.btn_en);

        assertTrue(top(activity) instanceof Fragment_Signin);
        // The sign-in screen goes on the back stack, so back returns to welcome.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The second flag stores language code 1, and the next button's text appears in that
        // language.
        assertEquals("1", app.user.language);
        assertEquals("NEXT", ((TextView) top(activity).getView().findViewById(R.id.btn_next)).getText().toString());
    }

    @Test
    public void signInSendsNothingForAnEmptyEmailAndShowsTheServersMessageForAnUnknownOne() {
        // An empty e-mail sends nothing, which the absence of any toast confirms.
        MainActivity activity = signIn("0", "");
        assertTrue(top(activity) instanceof Fragment_Signin);
        assertNull(ShadowToast.getLatestToast());

        typeAndNext(activity, "nobody@event.example");
        assertTrue(top(activity) instanceof Fragment_Signin);
        assertEquals("This e-mail is not on the list of attendees", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAttendeeWithoutPasswordRegistersWithTwoEqualPasswords() {
        MainActivity activity = signIn("1", AN);
        assertTrue(top(activity) instanceof Fragment_Register);
        View register = top(activity).getView();
        // The name comes from the server's answer for the e-mail; the leading space is part of the
        // shown text.
        assertEquals(" Nguyễn Văn An", ((TextView) register.findViewById(R.id.tv_name)).getText().toString());

        type(register, R.id.edt_pass, "first1");
        type(register, R.id.edt_re_pass, "first2");
        click(register, R.id.btn_login);
        // Only equal passwords are sent; otherwise the register screen stays.
        assertTrue("unequal passwords send nothing", top(activity) instanceof Fragment_Register);

        type(register, R.id.edt_re_pass, "first1");
        click(register, R.id.btn_login);
        // Registering logs in directly: main screen, password saved, and labels in the language
        // chosen at sign-in.
        assertOnMainScreen(activity);
        assertEquals("first1", Utility.loadPref("pass", app));
        assertEquals("Agenda", label(activity, R.id.tv_lichtrinh));
    }

    @Test
    public void anAttendeeWithPasswordLogsInAndAWrongPasswordStays() {
        MainActivity activity = signIn("2", BINH);
        assertTrue(top(activity) instanceof Fragment_Login);
        View login = top(activity).getView();

        type(login, R.id.edt_pass, "wrong");
        click(login, R.id.btn_login);
        assertTrue(top(activity) instanceof Fragment_Login);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_pass, BINH_PASS);
        click(login, R.id.btn_login);
        assertOnMainScreen(activity);
        assertEquals(BINH_PASS, Utility.loadPref("pass", app));
        // Code 2 picked the third flag, so the agenda label is in that flag's language.
        assertEquals("របៀបវិរៈ", label(activity, R.id.tv_lichtrinh));
        View profile = activity.findViewById(R.id.frame_profile);
        assertEquals("Trần Thị Bình", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Medical Representative", ((TextView) profile.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void aLoginAnsweredAfterTheScreenIsRebuiltIsStillRead() {
        MainActivity activity = signIn("2", BINH);
        View login = top(activity).getView();
        type(login, R.id.edt_pass, BINH_PASS);
        // The login is pressed without waiting and the activity is recreated before the answer, so
        // the answer must still fill app.user with the user id and a session.
        login.findViewById(R.id.btn_login).performClick();
        controller.recreate();
        await();

        assertEquals("2", app.user.uid);
        assertFalse(app.user.session.isEmpty());
    }

    @Test
    public void anAnswerOverSeveralLinesIsReadWhole() throws Exception {
        // The regular server is stopped so this one can take its host and port, read from the
        // api_link resource.
        server.stop();
        URI link = URI.create(app.getString(R.string.api_link));
        HttpServer lines = HttpServer.create(new InetSocketAddress(link.getHost(), link.getPort()), 0);
        lines.createContext("/", exchange -> {
            // The JSON breaks across lines; only a reader that takes the whole body sees status 2,
            // which must lead to the password screen.
            byte[] body = ("{\"done\":\"1\",\n\"data\":{\"status\":\"2\",\n\"name\":\"Bình\",\"email\":\"" + BINH + "\"}}\n")
                    .getBytes(StandardCharsets.UTF_8);
            // The length counts UTF-8 bytes, not characters, since the name holds non-ASCII
            // letters.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        lines.start();
        try {
            assertTrue(top(signIn("1", BINH)) instanceof Fragment_Login);
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            lines.stop(0);
        }
    }

    @Test
    public void aSavedEmailAndPasswordLogInAtStart() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);

        assertOnMainScreen(activity);
        assertEquals("2", app.user.uid);
        assertEquals("Agenda", label(activity, R.id.tv_lichtrinh));
    }

    @Test
    public void aRefusedSavedPasswordOrNoServerShowsTheWelcomeScreen() {
        // A saved password the server refuses leaves the welcome screen and its background
        // showing.
        MainActivity activity = loggedIn(BINH, "changed elsewhere");
        assertTrue(top(activity) instanceof Fragment_Welcome);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_view).getVisibility());

        // With no server at all, the saved login cannot be answered and welcome is shown again.
        server.stop();
        activity = loggedIn(BINH, BINH_PASS);
        assertTrue(top(activity) instanceof Fragment_Welcome);
    }

    /** From the welcome screen in the given language to the e-mail's next screen. */
    private MainActivity signIn(String language, String email) {
        MainActivity activity = start();
        int[] flags = {R.id.btn_vn, R.id.btn_en, R.id.btn_cam};
        // The language code indexes the flags array, so only 0, 1 and 2 are valid; anything else
        // throws.
        click(top(activity).getView(), flags[Integer.parseInt(language)]);
        typeAndNext(activity, email);
        return activity;
    }

    private void typeAndNext(MainActivity activity, String email) {
        View signin = top(activity).getView();
        type(signin, R.id.edt_email, email);
        click(signin, R.id.btn_next);
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String label(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The main screen means no fragment on top, the background view hidden, and the user's e-mail
     * saved.
     */
    private void assertOnMainScreen(MainActivity activity) {
        assertNull(top(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.bg_view).getVisibility());
        assertEquals(activity.app.user.email, Utility.loadPref("email", app));
    }
}
