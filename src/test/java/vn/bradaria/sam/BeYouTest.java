/*
 * Logs in as BINH, opens the BeYou tab and drives two of its entries. The team-building screen
 * must load the user's page, carry the English title and leave the root empty after back. The gala
 * screen's ticket button must start LotoActivity on the user's loto URL, and that activity's back
 * button must finish it. Both URLs expect uid 2 for this user and end with the session that login
 * stored in app.user.
 */
package vn.bradaria.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vn.bradaria.sam.View.Fragment_Gala;
import vn.bradaria.sam.View.Fragment_TeamBuilding;

/** The BeYou tab: team building, and the gala's loto ticket. */
public class BeYouTest extends AppTestBase {

    @Test
    public void teamBuildingShowsTheUsersPageAndCloses() {
        MainActivity activity = beYou();
        // The tap goes through the tab's container view, and click waits until every request has
        // ended and its answer has been delivered.
        click(activity.findViewById(R.id.contain), R.id.ll_teambuilding);

        assertTrue(top(activity) instanceof Fragment_TeamBuilding);
        View page = top(activity).getView();
        assertEquals("https://events.example/portal/show/teambuilding/2/" + app.user.session, url(page));
        assertEquals("Team building", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // Back pops the only screen that was added, so nothing remains on R.id.root.
        click(page, R.id.btn_back);
        assertNull(top(activity));
    }

    @Test
    public void theGalaTicketOpensTheLotoPageForTheUser() {
        MainActivity activity = beYou();
        click(activity.findViewById(R.id.contain), R.id.ll_gala_dinner);
        assertTrue(top(activity) instanceof Fragment_Gala);

        click(top(activity).getView(), R.id.btn_getticket);
        // The intent is only recorded and not run, so the test builds the LotoActivity itself with
        // this intent.
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(LotoActivity.class.getName(), ticket.getComponent().getClassName());

        ActivityController<LotoActivity> loto = Robolectric.buildActivity(LotoActivity.class, ticket).setup();
        assertEquals("https://games.example/campaign/show/loto1/2/" + app.user.session, url(loto.get().getWindow().getDecorView()));
        loto.get().findViewById(R.id.btn_back).performClick();
        // Back must finish LotoActivity rather than only hide its page.
        assertTrue(loto.get().isFinishing());
    }

    /**
     * Starts the app logged in with saved credentials and switches to the BeYou tab before a test
     * goes on.
     */
    private MainActivity beYou() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        click(activity.getWindow().getDecorView(), R.id.ll_beyou);
        return activity;
    }
}
