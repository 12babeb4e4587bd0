/*
 * Drives the quiz opened from the user corner. The week list shows a button only for weeks with
 * questions. A week screen sends nothing until each of its three questions has one answer. A sent
 * week comes back marked on the list and read-only. Other tests end the session or leave screens
 * while requests run, checking the server's toast and that the answers are kept. answerWeek2 gives
 * the shared start, and checkbox tells checked from unchecked by the image's source resource.
 */
package vn.bradaria.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import vn.bradaria.sam.View.Fragment_DoVui;
import vn.bradaria.sam.View.Fragment_Question;

/** The quiz: weeks with questions, answering a week, and an answered week. */
public class QuizTest extends AppTestBase {

    @Test
    public void aWeeksThreeAnswersAreSentOnlyTogetherAndThenShownAsAnswered() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        activity.findViewById(R.id.profile_image).performClick();
        click(activity.findViewById(R.id.frame_profile), R.id.btn_dovui);
        View quiz = top(activity).getView();

        // Weeks 1 and 2 have questions and week 3 has none; no week carries a mark yet.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btn_tuan1).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btn_tuan2).getVisibility());
        assertEquals("week 3 has no questions", View.GONE, quiz.findViewById(R.id.btn_tuan3).getVisibility());
        assertNull(((ImageView) quiz.findViewById(R.id.im_check2)).getDrawable());

        click(quiz, R.id.btn_tuan2);
        assertTrue(top(activity) instanceof Fragment_Question);
        View week = top(activity).getView();
        assertEquals("Câu hỏi : Which bridge breathes fire at weekends?", text(week, R.id.tv_question1));
        assertEquals("Ba Na Hills", text(week, R.id.tv_ans_2_2));

        // The last index in these ids is the question: picking answers 4 then 2 for question 3
        // below leaves only im_cb_2_3 checked, so each question keeps one answer and the last
        // choice wins.
        click(week, R.id.ll_ans_1_1);
        click(week, R.id.ll_ans_3_2);
        // Question 3 is still unanswered, so finishing must stay on the week.
        click(week, R.id.btn_finish);
        assertTrue("two answers send nothing", top(activity) instanceof Fragment_Question);

        click(week, R.id.ll_ans_4_3);
        click(week, R.id.ll_ans_2_3);
        assertEquals(R.drawable.ic_btn_check, checkbox(week, R.id.im_cb_2_3));
        assertEquals(R.drawable.btn_uncheck, checkbox(week, R.id.im_cb_4_3));
        // All three questions are answered now, so finishing returns to the list with only week 2
        // marked.
        click(week, R.id.btn_finish);

        assertTrue(top(activity) instanceof Fragment_DoVui);
        assertEquals(R.drawable.ic_btn_check, checkbox(quiz, R.id.im_check2));
        assertNull(((ImageView) quiz.findViewById(R.id.im_check1)).getDrawable());

        // Reopening week 2 shows the sent answers checked and the others unchecked, and the finish
        // button is gone, so an answered week cannot be sent again.
        click(quiz, R.id.btn_tuan2);
        week = top(activity).getView();
        assertEquals(R.drawable.ic_btn_check, checkbox(week, R.id.im_cb_1_1));
        assertEquals(R.drawable.ic_btn_check, checkbox(week, R.id.im_cb_3_2));
        assertEquals(R.drawable.ic_btn_check, checkbox(week, R.id.im_cb_2_3));
        assertEquals(R.drawable.btn_uncheck, checkbox(week, R.id.im_cb_1_2));
        assertEquals(View.GONE, week.findViewById(R.id.btn_finish).getVisibility());
    }

    @Test
    public void refusedAnswersStayOnTheWeekWithTheServersMessage() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        View week = answerWeek2(activity);
        // A session unknown to the server makes it refuse the answers; the week screen stays on
        // top.
        app.user.session = "ended elsewhere";
        click(week, R.id.btn_finish);

        assertEquals("Your session has ended, please log in again", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof Fragment_Question);
    }

    @Test
    public void leavingTheWeekAndTheListWhileTheirRequestsRunKeepsTheAnswers() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        View week = answerWeek2(activity);
        // Finishing without waiting and leaving while the request runs must still mark week 2 on
        // the list underneath.
        week.findViewById(R.id.btn_finish).performClick();
        leaveWhileLoading(activity, week);
        View quiz = top(activity).getView();
        assertEquals(R.drawable.ic_btn_check, checkbox(quiz, R.id.im_check2));

        click(quiz, R.id.btn_back);
        // The list is opened again and left before its own request answers; the app must still
        // hold week 2's stored answer, which checkAnswer reports as A.
        activity.findViewById(R.id.frame_profile).findViewById(R.id.btn_dovui).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        leaveWhileLoading(activity, top(activity).getView());
        assertNull(top(activity));
        assertEquals("A", app.checkAnswer(app.week_2));
    }

    @Test
    public void aRequestWithAnEndedSessionShowsTheServersMessageAndNoWeeks() {
        MainActivity activity = loggedIn(BINH, BINH_PASS);
        // Changing the session before the list opens makes its request fail: the toast shows and
        // no week button becomes visible.
        app.user.session = "ended elsewhere";
        activity.findViewById(R.id.profile_image).performClick();
        click(activity.findViewById(R.id.frame_profile), R.id.btn_dovui);

        assertEquals("Your session has ended, please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, top(activity).getView().findViewById(R.id.btn_tuan1).getVisibility());
    }

    /** Opens week 2 from the user corner and picks its three answers. */
    private View answerWeek2(MainActivity activity) {
        activity.findViewById(R.id.profile_image).performClick();
        click(activity.findViewById(R.id.frame_profile), R.id.btn_dovui);
        click(top(activity).getView(), R.id.btn_tuan2);
        View week = top(activity).getView();
        click(week, R.id.ll_ans_1_1);
        click(week, R.id.ll_ans_3_2);
        click(week, R.id.ll_ans_2_3);
        return week;
    }

    /**
     * Returns the resource id the image's drawable was created from.
     */
    private static int checkbox(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
