/*
 * Exercises the user corner, a fragment in frame_profile that is hidden until the profile image is
 * tapped. The tests cover its labels and close button, the four screens it opens, password change,
 * the MySAM pages, language choice, avatar upload, notification openings and log-out. Where a
 * request is sent, they also check what survives leaving before the answer, read back through
 * preferences, app.user or the test server. openCorner asserts that the corner became visible and
 * returns its view.
 */
package vn.bradaria.sam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.OSNotificationOpenResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import vn.bradaria.sam.Util.Utility;
import vn.bradaria.sam.View.Fragment_Changepass;
import vn.bradaria.sam.View.Fragment_DoVui;
import vn.bradaria.sam.View.Fragment_Language;
import vn.bradaria.sam.View.Fragment_MYSAM_Detail;
import vn.bradaria.sam.View.Fragment_MySAM;
import vn.bradaria.sam.View.Fragment_Webview;
import vn.bradaria.sam.View.Fragment_Welcome;

/** The user corner and the screens it opens. */
public class UserCornerTest extends AppTestBase {

    @Test
    public void theCornerShowsTheUserClosesAndOpensEachOfItsScreens() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        View corner = openCorner(activity);
        assertEquals("User Corner", text(corner, R.id.tv_title));
        assertEquals("Trần Thị Bình", text(corner, R.id.tv_name));
        assertEquals("Logout", text(corner, R.id.tv_logout));

        click(corner, R.id.btn_close);
        // Close only hides the fragment; it is still found in frame_profile.
        assertTrue(corner(activity).isHidden());

        openCorner(activity);
        // Parallel arrays: each entry must push the screen class at the same index, matched
        // exactly rather than by instanceof.
        int[] entries = {R.id.btn_changepass, R.id.btn_dovui, R.id.btn_mysam, R.id.btn_language};
        Class<?>[] screens = {Fragment_Changepass.class, Fragment_DoVui.class, Fragment_MySAM.class, Fragment_Language.class};
        for (int i = 0; i < entries.length; i++) {
            click(corner, entries[i]);
            assertEquals(screens[i], top(activity).getClass());
            // Popping and waiting returns to the corner before the next entry.
            activity.getSupportFragmentManager().popBackStack();
            await();
        }
    }

    @Test
    public void changePasswordTakesTheOldOneAndTwoEqualNewOnes() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(openCorner(activity), R.id.btn_changepass);
        View screen = top(activity).getView();

        // Unequal new passwords, or an empty old one, leave the message at its prompt and send
        // nothing, as the missing toast shows.
        changePassword(screen, BINH_PASS, "new1", "new2");
        changePassword(screen, "", "new1", "new1");
        assertEquals("Please follow below steps to reset your password", text(screen, R.id.tv_message));
        assertNull("nothing was sent", ShadowToast.getLatestToast());

        // A wrong old password reaches the server, which refuses it; the saved password stays as
        // it was.
        changePassword(screen, "wrong", "new1", "new1");
        assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(BINH_PASS, Utility.loadPref("pass", app));

        // On success the message changes and the update button turns INVISIBLE, keeping its space.
        // The new password is also saved, and a fresh start logs in with it.
        changePassword(screen, BINH_PASS, "new1", "new1");
        assertEquals("Your password has been successfully updated", text(screen, R.id.tv_message));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_update).getVisibility());
        assertEquals("new1", Utility.loadPref("pass", app));
        assertNull("the new password logs in", top(loggedIn(BINH, "new1")));
    }

    @Test
    public void aNewPasswordAnsweredAfterTheScreenIsLeftIsStillSaved() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(openCorner(activity), R.id.btn_changepass);
        View screen = top(activity).getView();
        ((EditText) screen.findViewById(R.id.edt_old_pass)).setText(BINH_PASS);
        ((EditText) screen.findViewById(R.id.edt_pass)).setText("new1");
        ((EditText) screen.findViewById(R.id.edt_repass)).setText("new1");
        // Pressed without waiting and left at once: the late answer must still save the new
        // password although its screen is gone.
        screen.findViewById(R.id.btn_update).performClick();
        leaveWhileLoading(activity, screen);

        assertNull(top(activity));
        assertEquals("new1", Utility.loadPref("pass", app));
    }

    @Test
    public void mySamOpensItsFivePagesInsideIt() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(openCorner(activity), R.id.btn_mysam);
        View mySam = top(activity).getView();
        int[] entries = {R.id.btn_khachsan, R.id.btn_lichtrinh, R.id.btn_vemaybay, R.id.btn_luuy, R.id.btn_chuanbi};
        // The user part is the user id 2 plus the session; the first three pages are per user,
        // while the last two are fixed news pages.
        String user = "/2/" + app.user.session;
        String[] pages = {"show/khachsan" + user, "show/lichtrinh" + user, "show/vemaybay" + user, "news/news_detail/41/1", "news/news_detail/42/1"};
        int[] colours = {R.color.colorKhachSan, R.color.colorLichTrinh, R.color.colorVeMayBay, R.color.colorLuuY, R.color.colorChuanBi};

        for (int i = 0; i < entries.length; i++) {
            click(mySam, entries[i]);
            // The detail is looked up in frame_mysam inside the MySAM screen, not at the top of
            // the main container.
            Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.frame_mysam);
            assertTrue(detail instanceof Fragment_MYSAM_Detail);
            assertEquals("https://events.example/portal/" + pages[i], url(detail.getView()));
            assertEquals(ContextCompat.getColor(activity, colours[i]), ((ColorDrawable) detail.getView().findViewById(R.id.ll_main).getBackground()).getColor());
            // The detail's own back returns to MySAM, so after the loop MySAM is on top again.
            click(detail.getView(), R.id.btn_back);
        }
        assertTrue(top(activity) instanceof Fragment_MySAM);
    }

    @Test
    public void aLanguageChosenInTheCornerIsStoredAndChangesEveryLabel() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        View corner = openCorner(activity);
        click(corner, R.id.btn_language);
        View screen = top(activity).getView();

        // Choosing a flag at once updates the main tabs, the corner title and the language screen
        // itself, and gives the chosen flag its selected image.
        click(screen, R.id.btn_vn);
        assertEquals("0", app.user.language);
        assertEquals("Lịch trình", text(activity.getWindow().getDecorView(), R.id.tv_lichtrinh));
        assertEquals("Trang cá nhân", text(corner, R.id.tv_title));
        assertEquals("Ngôn ngữ", text(screen, R.id.tv_title));
        assertEquals(R.drawable.ic_vn, shadowOf(((ImageView) screen.findViewById(R.id.btn_vn)).getDrawable()).getCreatedFromResId());

        // A new login takes its language from the server's answer, so code 0 here shows the choice
        // reached the server.
        loggedIn(BINH, BINH_PASS);
        assertEquals("the server answers the stored language", "0", app.user.language);
    }

    @Test
    public void aPickedAvatarIsUploadedAndShows() throws Exception {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(openCorner(activity), R.id.im_avatar);
        assertEquals("Select a image from...", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TITLE));
        File picked = pickImage(activity);

        // The assertion message is the actual address, so a failure shows what was built from the
        // server address and user id 2.
        assertTrue(app.user.avatar, app.user.avatar.startsWith("http://127.0.0.1:18089/avatar/2"));
        // Fetching that address must give back exactly the picked bytes.
        try (InputStream served = new URL(app.user.avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), readAll(served));
        }
        ImageView avatar = activity.findViewById(R.id.profile_image);
        // Loops until the drawable is no longer the profile placeholder or ten seconds of wall
        // time pass; the sleep lets Picasso's threads work while the main looper is advanced.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.profile && System.currentTimeMillis() < end) {
            // Picasso hands its results on in batches, 200 ms apart on the host's clock.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // A drawable not created from a resource reports -1, so the loaded image is showing.
        assertEquals("Picasso's image replaced the placeholder", -1, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anImageThatItsProviderDoesNotGiveUploadsNothing() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(openCorner(activity), R.id.im_avatar);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser's result points at a content URI whose provider gives no image; the avatar
        // must stay empty and the loading panel hidden.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.test/images/8")));
        await();

        assertEquals("", app.user.avatar);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
    }

    @Test
    public void anOpenedNotificationOpensTheCornerOnTheNotificationsAfterLogin() {
        // Opening a notification starts MainActivity from the application context rather than
        // acting on a screen.
        new MyNotificationOpenedHandler().notificationOpened(new OSNotificationOpenResult());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // The login is saved before that intent starts the activity, so the corner opens on the
        // notifications page after auto-login, with user id 2 and the new session in the address.
        Utility.savePref("email", BINH, app);
        Utility.savePref("pass", BINH_PASS, app);
        MainActivity activity = start(intent);

        assertFalse(corner(activity).isHidden());
        assertTrue(top(activity) instanceof Fragment_Webview);
        assertEquals("https://events.example/portal/show/thongbao/2/" + app.user.session, url(top(activity).getView()));
    }

    @Test
    public void aNotificationOpenedWhileTheAppRunsOpensTheCornerOnTheNotifications() {
        Utility.savePref("email", BINH, app);
        Utility.savePref("pass", BINH_PASS, app);
        // Here the activity already runs, so the intent arrives through newIntent and must still
        // open the hidden corner on the notifications page.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await();
        MainActivity activity = controller.get();
        assertTrue(corner(activity).isHidden());

        new MyNotificationOpenedHandler().notificationOpened(new OSNotificationOpenResult());
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        await();

        assertFalse(corner(activity).isHidden());
        assertTrue(top(activity) instanceof Fragment_Webview);
        assertEquals("https://events.example/portal/show/thongbao/2/" + app.user.session, url(top(activity).getView()));
    }

    @Test
    public void logoutAsksFirstThenClearsTheSavedLoginAndShowsTheWelcomeScreen() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        View corner = openCorner(activity);

        // Log-out first asks in a dialog; the negative button keeps the saved e-mail.
        click(corner, R.id.btn_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await();
        assertEquals(BINH, Utility.loadPref("email", app));

        click(corner, R.id.btn_logout);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button clears both preferences, hides the corner and shows welcome.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await();
        assertTrue(top(activity) instanceof Fragment_Welcome);
        assertTrue(corner(activity).isHidden());
        assertNull(Utility.loadPref("email", app));
        assertNull(Utility.loadPref("pass", app));
    }

    private View openCorner(MainActivity activity) {
        click(activity.getWindow().getDecorView(), R.id.profile_image);
        assertFalse(corner(activity).isHidden());
        return corner(activity).getView();
    }

    private static Fragment corner(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_profile);
    }

    /**
     * Fills the three fields and presses update; each caller checks the outcome itself.
     */
    private void changePassword(View screen, String old, String pass, String again) {
        ((EditText) screen.findViewById(R.id.edt_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_pass)).setText(pass);
        ((EditText) screen.findViewById(R.id.edt_repass)).setText(again);
        click(screen, R.id.btn_update);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Copies the stream in 4096-byte chunks until read signals the end, then returns every byte
     * read.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
