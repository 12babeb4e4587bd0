/*
 * Checks the information tab of a signed-in user. Each of its five buttons pushes a web page
 * screen, whose address, title colour and icon are compared entry by entry through parallel
 * arrays. The back button walks the web view's history before closing the screen. Links with
 * special schemes, and the log-out address, are handled outside the page. The three tab buttons
 * swap colours, icons and the content fragment, with assertTab holding the rule for a tab's
 * selected and unselected look.
 */
package vn.bradaria.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import vn.bradaria.sam.Util.Utility;
import vn.bradaria.sam.View.Fragment_BeYou;
import vn.bradaria.sam.View.Fragment_Gallery;
import vn.bradaria.sam.View.Fragment_Webview;
import vn.bradaria.sam.View.Fragment_Welcome;

/** The information tab's pages, their links, and the three tabs. */
public class InformationTest extends AppTestBase {

    @Test
    public void theFiveButtonsOpenTheirPagesWithTitleColourAndIcon() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        // The four arrays are parallel: index i pairs a button with its page path, title colour
        // and icon, so they must keep the same length and order.
        int[] buttons = {R.id.btn_aboutsam, R.id.btn_lichtrinh, R.id.btn_hotline, R.id.btn_baihat, R.id.btn_khampha};
        String[] pages = {"news/news_detail/35/", "news/news_detail/36/", "news/news_detail/37/", "news/news_detail/38/", "news/city/"};
        int[] colours = {R.color.colorSam, R.color.colorLich, R.color.colorHotline, R.color.colorSong, R.color.colorDanang};
        int[] icons = {R.drawable.icn_about_sam, R.drawable.ic_lich_trinh, R.drawable.ic_hotline, R.drawable.ic_bai_hat, R.drawable.ic_da_nang};

        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(R.id.contain), buttons[i]);
            View page = top(activity).getView();
            assertTrue(top(activity) instanceof Fragment_Webview);
            // The address is compared in full, so a change to the base, the path or the trailing 1
            // fails here.
            assertEquals("https://news.example/app/" + pages[i] + "1", url(page));
            assertEquals(ContextCompat.getColor(activity, colours[i]), ((TextView) page.findViewById(R.id.tv_title)).getCurrentTextColor());
            assertEquals(icons[i], shadowOf(((ImageView) page.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
            assertEquals("Back", ((TextView) page.findViewById(R.id.tv_back)).getText().toString());
            // Popping and waiting returns to the tab before the next button, so each page opens
            // from the same state.
            activity.getSupportFragmentManager().popBackStack();
            await();
        }
    }

    @Test
    public void backWalksThePageHistoryThenCloses() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(activity.findViewById(R.id.contain), R.id.btn_hotline);
        View page = top(activity).getView();
        WebView webView = page.findViewById(R.id.webview);
        // The page that opened, then a link followed on it, as the browser records them.
        shadowOf(webView).pushEntryToHistory(url(page));
        // This second entry is the followed link; the page's current address is now this one.
        shadowOf(webView).pushEntryToHistory("https://news.example/app/news/news_detail/99/1");

        // With two history entries, the first back press goes back inside the web view to the
        // opened page instead of closing the screen.
        click(page, R.id.btn_back);
        assertEquals("https://news.example/app/news/news_detail/37/1", webView.getUrl());
        assertTrue(top(activity) instanceof Fragment_Webview);

        // With one entry left, back pops the screen, leaving no fragment on top.
        click(page, R.id.btn_back);
        assertNull(top(activity));
    }

    @Test
    public void telAndMapsLinksLeaveTheAppAndVaoLaiLogsOut() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(activity.findViewById(R.id.contain), R.id.btn_khampha);
        WebView webView = top(activity).getView().findViewById(R.id.webview);

        // Calling the page's client directly; true means the web view does not load the link
        // itself, and a dial intent with the same URI is started instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0905123456"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0905123456", dial.getDataString());

        // A maps-app scheme is rewritten to a web maps address with the same query and opened with
        // a view intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "comgooglemaps://?q=16.06,108.24"));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("https://www.google.com/maps?q=16.06,108.24", map.getDataString());

        // The log-out address is intercepted too: once pending work runs, the welcome screen is on
        // top and the saved e-mail and password are gone.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://news.example/app/vao_lai"));
        await();
        assertTrue(top(activity) instanceof Fragment_Welcome);
        assertNull(Utility.loadPref("email", app));
        assertNull(Utility.loadPref("pass", app));
    }

    @Test
    public void theTabsSwitchColoursIconsAndScreens() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);

        // Each click checks the newly chosen tab and the one just left; colour 0 stands for the
        // unselected look.
        click(activity.getWindow().getDecorView(), R.id.ll_beyou);
        assertTab(activity, R.id.tv_beyou, R.id.im_beyou, R.id.v_beyou, R.color.colorBeyou, R.drawable.ic_tab2_selected);
        assertTab(activity, R.id.tv_congthong, R.id.im_congthongtin, R.id.v_congthongtin, 0, R.drawable.ic_tab1_unselected);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contain) instanceof Fragment_BeYou);

        click(activity.getWindow().getDecorView(), R.id.ll_thuvienanh);
        assertTab(activity, R.id.tv_thuvienanh, R.id.im_thuvienanh, R.id.v_thuvienanh, R.color.colorSong, R.drawable.ic_tab3_selected);
        assertTab(activity, R.id.tv_beyou, R.id.im_beyou, R.id.v_beyou, 0, R.drawable.ic_tab2_unselected);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contain) instanceof Fragment_Gallery);

        click(activity.getWindow().getDecorView(), R.id.ll_congthongtin);
        assertTab(activity, R.id.tv_congthong, R.id.im_congthongtin, R.id.v_congthongtin, R.color.colorSam, R.drawable.ic_tab1_selected);
        assertTab(activity, R.id.tv_thuvienanh, R.id.im_thuvienanh, R.id.v_thuvienanh, 0, R.drawable.ic_tab3_unselected);
        // The first tab puts no fragment in the container, so returning to it leaves the container
        // empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.contain));
    }

    /** A selected tab has its colour on text and bar; an unselected one (colour 0) is grey with no bar. */
    private static void assertTab(MainActivity activity, int text, int icon, int bar, int colour, int drawable) {
        // Colour 0 is no resource id, so it selects the default grey for the text and transparent
        // for the bar; any other value is used for both.
        int textColour = ContextCompat.getColor(activity, colour == 0 ? R.color.colorDefault : colour);
        int barColour = ContextCompat.getColor(activity, colour == 0 ? R.color.colorTransparent : colour);
        assertEquals(textColour, ((TextView) activity.findViewById(text)).getCurrentTextColor());
        // The icon is compared by the resource id its drawable was created from, since drawables
        // themselves cannot be compared for equality.
        assertEquals(drawable, shadowOf(((ImageView) activity.findViewById(icon)).getDrawable()).getCreatedFromResId());
        // The bar's background must be a ColorDrawable, or the cast fails the test.
        assertEquals(barColour, ((ColorDrawable) activity.findViewById(bar).getBackground()).getColor());
    }
}
