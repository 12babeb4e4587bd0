/*
 * Shows one week's three-question, four-choice quiz and submits the chosen letters to the server.
 * newInstance stores the week string in the arguments, and onCreate reads it back and caches the
 * hosting MainActivity. onCreateView picks that week's question array from activity.app, fills in
 * the titles and answer texts, and replays any stored user answer through choosAnswer1..3. Those
 * methods redraw the checkmarks and record the letter in answer_1..answer_3. The finish button
 * posts all three letters through WAsyncTask only when no stored answer was found. doFinish then
 * checks the reply, pops this fragment and notifies the listener given to setmListener.
 */
package vn.bradaria.sam.View;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.bradaria.sam.Callback.ConnectDataDelegate;
import vn.bradaria.sam.Callback.WAsyncTask;
import vn.bradaria.sam.Language;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontButton;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Utility;

/**
 * Implements ConnectDataDelegate because cmdTraloi passes this fragment to WAsyncTask, which
 * reports the server reply back through doFinish.
 */
public class Fragment_Question extends Fragment implements ConnectDataDelegate {
    /**
     * Bundle key under which newInstance stores the week string and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private OnFragmentInteractionListener mListener;
    /**
     * Cast from getActivity() in onCreate, so the host must be a MainActivity; the week data, user
     * credentials and waiting view are all reached through it.
     */
    MainActivity activity;

    /**
     * Only "1", "2" and "3" select a question array in onCreateView; any other value leaves the
     * empty default array.
     */
    private String mWeek;

    CustomFontTextView tv_question1, tv_ans_1_1, tv_ans_2_1, tv_ans_3_1, tv_ans_4_1;
    CustomFontTextView tv_question2, tv_ans_1_2, tv_ans_2_2, tv_ans_3_2, tv_ans_4_2;
    CustomFontTextView tv_question3, tv_ans_1_3, tv_ans_2_3, tv_ans_3_3, tv_ans_4_3;
    /**
     * Image names follow im_cb_<choice>_<question>, where choice 1..4 maps to letters A..D; for
     * example, im_cb_3_2 is choice C of question 2.
     */
    ImageView im_cb_1_1, im_cb_2_1, im_cb_3_1, im_cb_4_1;
    ImageView im_cb_1_2, im_cb_2_2, im_cb_3_2, im_cb_4_2;
    ImageView im_cb_1_3, im_cb_2_3, im_cb_3_3, im_cb_4_3;

    /**
     * Holds "" until a letter is chosen for question 1; cmdTraloi sends nothing unless all three
     * answers are non-empty.
     */
    private String answer_1 = "";
    private String answer_2 = "";
    private String answer_3 = "";

    /**
     * The week must be non-null, because onCreateView calls mWeek.equals without a null check.
     */
    public static Fragment_Question newInstance(String week) {
        Fragment_Question fragment = new Fragment_Question();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, week);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_Question() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mWeek stays null and onCreateView throws a NullPointerException at
        // the first equals.
        if (getArguments() != null) {
            mWeek = getArguments().getString(ARG_PARAM1);
        }
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        // Giving the root a click listener makes it clickable, so taps on its empty areas are
        // consumed here instead of reaching views beneath it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Content
        ((CustomFontTextView) view.findViewById(R.id.tv_week)).setText(mWeek);

        // Stays empty for an unknown week; getJSONObject(0) then throws, the catch swallows it,
        // question texts are not filled and hasAnswer stays false.
        JSONArray arr = new JSONArray();
        if (mWeek.equals("1")) {
            arr = activity.app.week_1;
        }
        if (mWeek.equals("2")) {
            arr = activity.app.week_2;
        }
        if (mWeek.equals("3")) {
            arr = activity.app.week_3;
        }

        // The checkbox images are looked up before the try block because choosAnswer1..3, called
        // while replaying stored answers, draw into them.
        im_cb_1_1 = view.findViewById(R.id.im_cb_1_1);
        im_cb_2_1 = view.findViewById(R.id.im_cb_2_1);
        im_cb_3_1 = view.findViewById(R.id.im_cb_3_1);
        im_cb_4_1 = view.findViewById(R.id.im_cb_4_1);
        im_cb_1_2 = view.findViewById(R.id.im_cb_1_2);
        im_cb_2_2 = view.findViewById(R.id.im_cb_2_2);
        im_cb_3_2 = view.findViewById(R.id.im_cb_3_2);
        im_cb_4_2 = view.findViewById(R.id.im_cb_4_2);
        im_cb_1_3 = view.findViewById(R.id.im_cb_1_3);
        im_cb_2_3 = view.findViewById(R.id.im_cb_2_3);
        im_cb_3_3 = view.findViewById(R.id.im_cb_3_3);
        im_cb_4_3 = view.findViewById(R.id.im_cb_4_3);

        // Set to true when any of the three questions carries a stored answer letter; this decides
        // whether the finish button is wired or hidden.
        Boolean hasAnswer = false;
        try {
            // The array needs at least three entries; with fewer, the exception skips every later
            // step inside the try.
            JSONObject question1 = arr.getJSONObject(0);
            JSONObject question2 = arr.getJSONObject(1);
            JSONObject question3 = arr.getJSONObject(2);

            tv_question1 = view.findViewById(R.id.tv_question1);
            tv_question1.setText(getString(R.string.cau_hoi) + " : " + question1.getString("title"));

            tv_question2 = view.findViewById(R.id.tv_question2);
            tv_question2.setText(getString(R.string.cau_hoi) + " : " + question2.getString("title"));

            tv_question3 = view.findViewById(R.id.tv_question3);
            tv_question3.setText(getString(R.string.cau_hoi) + " : " + question3.getString("title"));

            // Each "answers" array needs at least four strings, taken in order as choices A to D.
            JSONArray ans1 = question1.getJSONArray("answers");
            tv_ans_1_1 = view.findViewById(R.id.tv_ans_1_1);
            tv_ans_1_1.setText(ans1.getString(0));
            tv_ans_2_1 = view.findViewById(R.id.tv_ans_2_1);
            tv_ans_2_1.setText(ans1.getString(1));
            tv_ans_3_1 = view.findViewById(R.id.tv_ans_3_1);
            tv_ans_3_1.setText(ans1.getString(2));
            tv_ans_4_1 = view.findViewById(R.id.tv_ans_4_1);
            tv_ans_4_1.setText(ans1.getString(3));

            // Several letters can match. For example, a stored "ab" becomes "AB", which calls
            // choosAnswer1("A") and then choosAnswer1("B"), so B stays checked and answer_1 ends
            // as "B". A missing "user_ans" key throws and leaves questions 2 and 3 unfilled.
            String user_ans = question1.getString("user_ans").toUpperCase();
            if (user_ans.contains("A")) {
                choosAnswer1("A");
                hasAnswer = true;
            }
            if (user_ans.contains("B")) {
                choosAnswer1("B");
                hasAnswer = true;
            }
            if (user_ans.contains("C")) {
                choosAnswer1("C");
                hasAnswer = true;
            }
            if (user_ans.contains("D")) {
                choosAnswer1("D");
                hasAnswer = true;
            }


            JSONArray ans2 = question2.getJSONArray("answers");
            tv_ans_1_2 = view.findViewById(R.id.tv_ans_1_2);
            tv_ans_1_2.setText(ans2.getString(0));
            tv_ans_2_2 = view.findViewById(R.id.tv_ans_2_2);
            tv_ans_2_2.setText(ans2.getString(1));
            tv_ans_3_2 = view.findViewById(R.id.tv_ans_3_2);
            tv_ans_3_2.setText(ans2.getString(2));
            tv_ans_4_2 = view.findViewById(R.id.tv_ans_4_2);
            tv_ans_4_2.setText(ans2.getString(3));

            user_ans = question2.getString("user_ans").toUpperCase();
            if (user_ans.contains("A")) {
                choosAnswer2("A");
                hasAnswer = true;
            }
            if (user_ans.contains("B")) {
                choosAnswer2("B");
                hasAnswer = true;
            }
            if (user_ans.contains("C")) {
                choosAnswer2("C");
                hasAnswer = true;
            }
            if (user_ans.contains("D")) {
                choosAnswer2("D");
                hasAnswer = true;
            }

            JSONArray ans3 = question3.getJSONArray("answers");
            tv_ans_1_3 = view.findViewById(R.id.tv_ans_1_3);
            tv_ans_1_3.setText(ans3.getString(0));
            tv_ans_2_3 = view.findViewById(R.id.tv_ans_2_3);
            tv_ans_2_3.setText(ans3.getString(1));
            tv_ans_3_3 = view.findViewById(R.id.tv_ans_3_3);
            tv_ans_3_3.setText(ans3.getString(2));
            tv_ans_4_3 = view.findViewById(R.id.tv_ans_4_3);
            tv_ans_4_3.setText(ans3.getString(3));

            user_ans = question3.getString("user_ans").toUpperCase();
            if (user_ans.contains("A")) {
                choosAnswer3("A");
                hasAnswer = true;
            }
            if (user_ans.contains("B")) {
                choosAnswer3("B");
                hasAnswer = true;
            }
            if (user_ans.contains("C")) {
                choosAnswer3("C");
                hasAnswer = true;
            }
            if (user_ans.contains("D")) {
                choosAnswer3("D");
                hasAnswer = true;
            }

        } catch (JSONException e) {
        }

        // These row listeners are attached whatever hasAnswer is. With a stored answer the
        // checkmarks can still be changed on screen, but with the finish button gone nothing is
        // sent.
        LinearLayout ll_answer_1 = view.findViewById(R.id.ll_ans_1_1);
        ll_answer_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer1("A");
            }
        });

        LinearLayout ll_answer_2 = view.findViewById(R.id.ll_ans_2_1);
        ll_answer_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer1("B");
            }
        });

        LinearLayout ll_answer_3 = view.findViewById(R.id.ll_ans_3_1);
        ll_answer_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer1("C");
            }
        });

        LinearLayout ll_answer_4 = view.findViewById(R.id.ll_ans_4_1);
        ll_answer_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer1("D");
            }
        });


        // The rows for question 2 follow ll_ans_<choice>_2 and feed choosAnswer2.
        LinearLayout ll_answer_2_1 = view.findViewById(R.id.ll_ans_1_2);
        ll_answer_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer2("A");
            }
        });

        LinearLayout ll_answer_2_2 = view.findViewById(R.id.ll_ans_2_2);
        ll_answer_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer2("B");
            }
        });

        LinearLayout ll_answer_2_3 = view.findViewById(R.id.ll_ans_3_2);
        ll_answer_2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer2("C");
            }
        });

        LinearLayout ll_answer_2_4 = view.findViewById(R.id.ll_ans_4_2);
        ll_answer_2_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer2("D");
            }
        });

        // The rows for question 3 follow ll_ans_<choice>_3 and feed choosAnswer3.
        LinearLayout ll_answer_3_1 = view.findViewById(R.id.ll_ans_1_3);
        ll_answer_3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer3("A");
            }
        });

        LinearLayout ll_answer_3_2 = view.findViewById(R.id.ll_ans_2_3);
        ll_answer_3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer3("B");
            }
        });

        LinearLayout ll_answer_3_3 = view.findViewById(R.id.ll_ans_3_3);
        ll_answer_3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer3("C");
            }
        });

        LinearLayout ll_answer_3_4 = view.findViewById(R.id.ll_ans_4_3);
        ll_answer_3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosAnswer3("D");
            }
        });

        LinearLayout btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdBack();
            }
        });

        CustomFontButton btn_finish = view.findViewById(R.id.btn_finish);
        btn_finish.setText(Language.getString("hoan_tat"));
        // A stored answer on any one of the three questions hides the button for the whole week.
        if (!hasAnswer) {
            btn_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cmdTraloi();
                }
            });
        } else {
            btn_finish.setVisibility(View.GONE);
        }

        ((CustomFontTextView) view.findViewById(R.id.tv_parrent)).setText(Language.getString("do_vui_sam_2019"));
        ((CustomFontTextView) view.findViewById(R.id.tv_tuan)).setText(Language.getString("tuan"));


        return view;
    }

    /**
     * A tap with any question still unanswered does nothing and shows no message.
     */
    private void cmdTraloi() {
        if (!answer_1.isEmpty() & !answer_2.isEmpty() & !answer_3.isEmpty()) {
            // Builds JSON array text; for example, the answers A, C and B give ["A","C","B"].
            String answer = String.format("[\"%s\",\"%s\",\"%s\"]", answer_1, answer_2, answer_3);
            // Request fields handed to WAsyncTask; the czt, api and api_link values come from
            // string resources, and the id and session come from the logged-in user.
            Hashtable post = new Hashtable();
            post.put("czt", getString(R.string.czt));
            post.put("api", getString(R.string.api_answer_week));
            post.put("id", activity.app.user.uid);
            post.put("session", activity.app.user.session);
            post.put("week", mWeek);
            post.put("answers", answer);
            new WAsyncTask(this, getString(R.string.api_link)).execute(post);
            // The waiting view shown here is hidden again at the start of doFinish.
            activity.showWaitingView();
        }
    }

    /**
     * Unchecks all four images before checking the chosen one, so at most one image is checked. A
     * letter outside A to D leaves none checked but is still stored in answer_1.
     */
    private void choosAnswer1(String s) {
        setImage(im_cb_1_1, R.drawable.btn_uncheck);
        setImage(im_cb_2_1, R.drawable.btn_uncheck);
        setImage(im_cb_3_1, R.drawable.btn_uncheck);
        setImage(im_cb_4_1, R.drawable.btn_uncheck);
        switch (s) {
            case "A":
                setImage(im_cb_1_1, R.drawable.ic_btn_check);
                break;
            case "B":
                setImage(im_cb_2_1, R.drawable.ic_btn_check);
                break;
            case "C":
                setImage(im_cb_3_1, R.drawable.ic_btn_check);
                break;
            case "D":
                setImage(im_cb_4_1, R.drawable.ic_btn_check);
                break;
        }
        answer_1 = s;
    }

    /**
     * Same steps as choosAnswer1, applied to the question 2 images and answer_2.
     */
    private void choosAnswer2(String s) {
        setImage(im_cb_1_2, R.drawable.btn_uncheck);
        setImage(im_cb_2_2, R.drawable.btn_uncheck);
        setImage(im_cb_3_2, R.drawable.btn_uncheck);
        setImage(im_cb_4_2, R.drawable.btn_uncheck);
        switch (s) {
            case "A":
                setImage(im_cb_1_2, R.drawable.ic_btn_check);
                break;
            case "B":
                setImage(im_cb_2_2, R.drawable.ic_btn_check);
                break;
            case "C":
                setImage(im_cb_3_2, R.drawable.ic_btn_check);
                break;
            case "D":
                setImage(im_cb_4_2, R.drawable.ic_btn_check);
                break;
        }
        answer_2 = s;
    }

    /**
     * Same steps as choosAnswer1, applied to the question 3 images and answer_3.
     */
    private void choosAnswer3(String s) {
        setImage(im_cb_1_3, R.drawable.btn_uncheck);
        setImage(im_cb_2_3, R.drawable.btn_uncheck);
        setImage(im_cb_3_3, R.drawable.btn_uncheck);
        setImage(im_cb_4_3, R.drawable.btn_uncheck);
        switch (s) {
            case "A":
                setImage(im_cb_1_3, R.drawable.ic_btn_check);
                break;
            case "B":
                setImage(im_cb_2_3, R.drawable.ic_btn_check);
                break;
            case "C":
                setImage(im_cb_3_3, R.drawable.ic_btn_check);
                break;
            case "D":
                setImage(im_cb_4_3, R.drawable.ic_btn_check);
                break;
        }
        answer_3 = s;
    }

    /**
     * On API 21 and later, uses the theme-aware getDrawable overload with the application theme;
     * older versions use the one-argument form. Both calls need the fragment to be attached.
     */
    private void setImage(ImageView imageView, int id) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageDrawable(getResources().getDrawable(id, getActivity().getApplicationContext().getTheme()));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(id));
        }
    }

    /**
     * Hides the soft keyboard, then pops the top entry of the host activity's back stack.
     */
    private void cmdBack() {
        Utility.hideSoftKeyboard(getActivity());
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void doFinish(String output, String url, String api) {
        // Runs before parsing, so the waiting view is cleared on every reply, including failed
        // ones.
        activity.hideWaitingView();
        try {
            JSONObject jsonResp = new JSONObject(output);
            // Success requires "done" to equal "1". Any other value toasts the server's "msg" and
            // keeps this screen open, while unparsable output or a missing key returns silently.
            if (!jsonResp.getString("done").equals("1")) {
                Utility.showShortToastMsg(activity, jsonResp.getString("msg"));
                return;
            }
        } catch (JSONException ignored) {
            return;
        }
        Utility.showShortToastMsg(activity, "DONE");
        // Once the user has left this screen, popping would close the one they are on.
        if (isAdded()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        // Called whether or not the pop ran; the listener is optional and only comes from
        // setmListener.
        if (mListener != null) {
            mListener.doAnswer();
        }
    }

    /**
     * Tells the owner that the server accepted this week's answers.
     */
    public interface OnFragmentInteractionListener {
        void doAnswer();
    }

    /**
     * Must be set before the reply arrives for doAnswer to be called.
     */
    public void setmListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }
}
