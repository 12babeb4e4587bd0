/*
 * Lets the user pick one of three languages, coded "0", "1" and "2" for the vn, en and cam
 * buttons, and stores the choice on the server. onCreateView and setLanguage both call reset first
 * to show every flag unselected, then highlight the flag matching the code. Tapping a different
 * language records it in curLanguage and sends a request through WAsyncTask. doFinish applies the
 * choice to the user, Language, the host, this screen's labels and mListener only when the reply's
 * "done" is "1". Otherwise it restores curLanguage from the user.
 */
package vn.bradaria.sam.View;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import vn.bradaria.sam.Callback.ConnectDataDelegate;
import vn.bradaria.sam.Callback.LanguagueDelegate;
import vn.bradaria.sam.Callback.WAsyncTask;
import vn.bradaria.sam.Language;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontTextView;

public class Fragment_Language extends Fragment implements ConnectDataDelegate {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Code of the language shown as selected: "0" unless the arguments give another. Taps are
     * compared against it to decide whether a request is needed.
     */
    private String curLanguage = "0";

    /**
     * Set by setmListener and cleared in onDetach, so a reply that arrives after detach notifies
     * no listener.
     */
    private LanguagueDelegate mListener;

    MainActivity activity;
    ImageButton btn_vn, btn_en, btn_cam;
    CustomFontTextView tv_parrent, tv_title;

    public Fragment_Language() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setmListener(final LanguagueDelegate ls) {
        this.mListener = ls;
     }

    /**
     * Stores param1 under ARG_PARAM1 as the starting language code that onCreate reads.
     */
    public static Fragment_Language newInstance(String param1, String param2) {
        Fragment_Language fragment = new Fragment_Language();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            curLanguage = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Cast here rather than in onCreate. setLanguage and doFinish rely on it, and they can
        // only run once this view exists, because the buttons that trigger them are in it.
        activity = (MainActivity)getActivity();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        // Swallow clicks so they don't reach the views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn_vn = view.findViewById(R.id.btn_vn);
        btn_en = view.findViewById(R.id.btn_en);
        btn_cam = view.findViewById(R.id.btn_cam);
        btn_vn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage("0");
            }
        });

        btn_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage("1");
            }
        });

        btn_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage("2");
            }
        });

        // Clears all three flags first, so only the branch matching curLanguage leaves a flag
        // selected. A code outside "0" to "2" leaves none selected.
        reset();
        if (curLanguage.equals("0"))
        {
            // The getDrawable overload that takes a theme exists from Lollipop on; older versions
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btn_vn.setImageDrawable(getResources().getDrawable(R.drawable.ic_vn, getActivity().getApplicationContext().getTheme()));
            } else {
                btn_vn.setImageDrawable(getResources().getDrawable(R.drawable.ic_vn));
            }

        }
        if (curLanguage.equals("1"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btn_en.setImageDrawable(getResources().getDrawable(R.drawable.ic_en, getActivity().getApplicationContext().getTheme()));
            } else {
                btn_en.setImageDrawable(getResources().getDrawable(R.drawable.ic_en));
            }
        }
        if (curLanguage.equals("2"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btn_cam.setImageDrawable(getResources().getDrawable(R.drawable.ic_cam, getActivity().getApplicationContext().getTheme()));
            } else {
                btn_cam.setImageDrawable(getResources().getDrawable(R.drawable.ic_cam));
            }
        }

        LinearLayout btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdBack();
            }
        });


        tv_parrent = view.findViewById(R.id.tv_parrent);
        tv_title = view.findViewById(R.id.tv_title);

        // Fills both labels once their views are found; doFinish calls it again after a successful
        // change.
        updateUI();

        return view;
    }

    private void updateUI() {
        tv_parrent.setText(Language.getString("goc_cua_toi"));
        tv_title.setText(Language.getString("ngon_ngu"));
    }

    private void cmdBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
    /**
     * For example, with curLanguage "0", tapping en resets the flags, highlights en, sees that "1"
     * differs from "0", stores "1" and sends a request with language "1". Tapping en again while
     * curLanguage is "1" only redraws the flags and sends nothing.
     */
    private void setLanguage(String lan) {
        reset();
        if (lan.equals("0"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btn_vn.setImageDrawable(getResources().getDrawable(R.drawable.ic_vn, getActivity().getApplicationContext().getTheme()));
            } else {
                btn_vn.setImageDrawable(getResources().getDrawable(R.drawable.ic_vn));
            }
        }
        if (lan.equals("1"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btn_en.setImageDrawable(getResources().getDrawable(R.drawable.ic_en, getActivity().getApplicationContext().getTheme()));
            } else {
                btn_en.setImageDrawable(getResources().getDrawable(R.drawable.ic_en));
            }
        }
        if (lan.equals("2"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btn_cam.setImageDrawable(getResources().getDrawable(R.drawable.ic_cam, getActivity().getApplicationContext().getTheme()));
            } else {
                btn_cam.setImageDrawable(getResources().getDrawable(R.drawable.ic_cam));
            }
        }
        if (!lan.equals(curLanguage))
        {
            // Updated before the reply arrives so that doFinish knows which code to apply.
            curLanguage = lan;
            Hashtable hashtable = new Hashtable();
            hashtable.put("czt", getString(R.string.czt));
            hashtable.put("api", getString(R.string.api_set_language));
            hashtable.put("id", activity.app.user.uid);
            hashtable.put("session", activity.app.user.session);
            hashtable.put("language", curLanguage);

            new WAsyncTask(this, getString(R.string.api_link)).execute(hashtable);
            activity.showWaitingView();
        }
    }

    /**
     * Sets every button to its unselected drawable; the callers then highlight at most one.
     */
    private void reset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn_vn.setImageDrawable(getResources().getDrawable(R.drawable.ic_vn_unselected, getActivity().getApplicationContext().getTheme()));
            btn_en.setImageDrawable(getResources().getDrawable(R.drawable.ic_en_unselected, getActivity().getApplicationContext().getTheme()));
            btn_cam.setImageDrawable(getResources().getDrawable(R.drawable.ic_cam_unselected, getActivity().getApplicationContext().getTheme()));
        } else {
            btn_vn.setImageDrawable(getResources().getDrawable(R.drawable.ic_vn_unselected));
            btn_en.setImageDrawable(getResources().getDrawable(R.drawable.ic_en_unselected));
            btn_cam.setImageDrawable(getResources().getDrawable(R.drawable.ic_cam_unselected));
        }
    }

    @Override
    public void doFinish(String result, String url, String api) {
        // The reply is not checked against an api, since set-language is the only request this
        // fragment sends.
        activity.hideWaitingView();
        // Starts as "0", so a reply that can't be parsed, or one without a "done" key, counts as a
        // failure.
        String done = "0";
        try {
            done = new JSONObject(result).getString("done");
        } catch (JSONException ignored) {
        }
        if (!done.equals("1")) {
            // The server kept the old language, so tapping the new one again sends it again.
            curLanguage = activity.app.user.language;
            return;
        }
        // The user model and Language change first, so the host's updateUI and this screen's
        // updateUI read the new strings. The listener is told last.
        activity.app.user.language = curLanguage;
        Language.setLanguage(curLanguage);
        activity.updateUI();
        updateUI();

        if (mListener != null) {
            mListener.updateUI();
        }
    }
}
