/*
 * Drives the gallery tab of a signed-in user against the test server. The topic spinner is filled
 * from the server, and the chosen topic steers the web page's address. A photo goes from the
 * take-picture button through an image chooser to an upload that the server stores under the
 * chosen topic. Refused and interrupted uploads are checked for their toast, the screen left on
 * top, and what the server ends up holding. Each test starts from gallery().
 */
package vn.bradaria.sam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import vn.bradaria.sam.View.Fragment_BeYou;
import vn.bradaria.sam.View.Fragment_Upload;

/** The gallery tab: the server's topics, their pages, and the photo upload. */
public class GalleryTest extends AppTestBase {

    @Test
    public void theServersTopicsFillTheListAndTheChosenTopicsPageLoads() {
        MainActivity activity = gallery();
        View gallery = activity.getSupportFragmentManager().findFragmentById(R.id.contain).getView();
        Spinner topics = gallery.findViewById(R.id.list_gallery);

        assertEquals(3, topics.getCount());
        assertEquals("Gala dinner", topics.getItemAtPosition(0));
        assertEquals("Da Nang", topics.getItemAtPosition(2));
        // The first topic is selected on open, so the address already carries its id 10, then the
        // user id 2 and the session; list positions and topic ids differ, as position 2 below
        // gives 12.
        assertEquals("https://app.example/show/gallery/10/2/" + app.user.session, url(gallery));

        topics.setSelection(2);
        // The selection's effect is only visible after pending work has run, so the address is
        // read after await.
        await();
        assertEquals("https://app.example/show/gallery/12/2/" + app.user.session, url(gallery));
    }

    @Test
    public void aPhotoUploadedToATopicIsStoredThereAndThePageReloads() throws Exception {
        MainActivity activity = gallery();
        View gallery = activity.getSupportFragmentManager().findFragmentById(R.id.contain).getView();
        click(gallery, R.id.btn_takepicture);
        assertTrue(top(activity) instanceof Fragment_Upload);
        View upload = top(activity).getView();
        Spinner topics = upload.findViewById(R.id.list_topic);
        // Uploading with the first entry selected shows a prompt toast, and positions 1 and 2
        // reach topics 11 and 12, so entry 0 here is a prompt rather than a topic.
        assertEquals("topics of type 0 take no uploads", 3, topics.getCount());
        assertEquals("Team building", topics.getItemAtPosition(1));

        click(upload, R.id.iv_photo);
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select a image from...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        File photo = pickImage(activity);

        click(upload, R.id.btn_upload);
        // With nothing chosen no request goes out, so topic 11 stays empty.
        assertEquals("Please select a category for your photo", ShadowToast.getTextOfLatestToast());
        assertTrue(server.photos("11").isEmpty());

        topics.setSelection(2);
        click(upload, R.id.btn_upload);
        assertEquals(1, server.photos("12").size());
        // The server must hold the exact bytes of the picked file, not a re-encoded image.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.photos("12").get(0));
        // A successful upload closes the upload screen and reloads the gallery's web view exactly
        // once.
        assertNull(top(activity));
        assertEquals(1, shadowOf((WebView) gallery.findViewById(R.id.webview)).getReloadInvocations());
    }

    @Test
    public void aRefusedUploadShowsTheServersMessageAndStays() throws Exception {
        MainActivity activity = gallery();
        click(activity.getSupportFragmentManager().findFragmentById(R.id.contain).getView(), R.id.btn_takepicture);
        View upload = top(activity).getView();
        click(upload, R.id.iv_photo);
        pickImage(activity);
        ((Spinner) upload.findViewById(R.id.list_topic)).setSelection(1);

        // A session the server does not know makes it refuse; its message is shown and the upload
        // screen stays open.
        app.user.session = "ended elsewhere";
        click(upload, R.id.btn_upload);
        assertEquals("Your session has ended, please log in again", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof Fragment_Upload);
        assertTrue(server.photos("11").isEmpty());
    }

    @Test
    public void leavingTheUploadOrTheGalleryWhileTheirRequestsRunKeepsThePhoto() throws Exception {
        MainActivity activity = gallery();
        click(activity.getSupportFragmentManager().findFragmentById(R.id.contain).getView(), R.id.btn_takepicture);
        View upload = top(activity).getView();
        click(upload, R.id.iv_photo);
        pickImage(activity);
        ((Spinner) upload.findViewById(R.id.list_topic)).setSelection(2);
        // Pressed without waiting, so the request is still open when leaveWhileLoading leaves the
        // screen; the photo must still reach topic 12.
        upload.findViewById(R.id.btn_upload).performClick();
        leaveWhileLoading(activity, upload);
        assertEquals(1, server.photos("12").size());

        // Leaving the gallery for the BeYou tab before the gallery's own request answers must not
        // let the late answer replace the BeYou screen.
        activity.findViewById(R.id.ll_thuvienanh).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.ll_beyou).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        await();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contain) instanceof Fragment_BeYou);
    }

    /**
     * Logs in with the account that already has a password, then opens the gallery from the tab
     * bar.
     */
    private MainActivity gallery() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(activity.getWindow().getDecorView(), R.id.ll_thuvienanh);
        return activity;
    }
}
