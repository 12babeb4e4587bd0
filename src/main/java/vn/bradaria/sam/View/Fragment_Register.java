/*
 * Sets a new password for the account whose email arrives as mParam1, showing mParam2 as the name.
 * onAttach requires the host to implement OnFragmentInteractionListener, and onCreate caches the
 * MainActivity. login checks that the two password fields match and are non-empty, then posts a
 * change-password request through WAsyncTask with an empty session and old password. doFinish
 * passes the reply to activity.app.processLogin. On "1" it saves the password to preferences, pops
 * the fragment and calls setpassSuccess.
 */
package vn.bradaria.sam.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Hashtable;

import vn.bradaria.sam.Callback.ConnectDataDelegate;
import vn.bradaria.sam.Callback.WAsyncTask;
import vn.bradaria.sam.Language;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontButton;
import vn.bradaria.sam.UI.CustomFontEditText;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Utility;

/**
 * Registered with WAsyncTask in login, so the server reply comes back through doFinish.
 */
public class Fragment_Register extends Fragment implements ConnectDataDelegate {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 is sent as the "email" field, and mParam2 is only displayed in tv_name.
     */
    private String mParam1;
    private String mParam2;

    private CustomFontEditText edt_pass, edt_re_pass;
    private MainActivity activity;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails as soon as the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a reply that arrives afterwards skips the success steps in
        // doFinish.
        mListener = null;
    }

    private void cmdBack() {
        Utility.hideSoftKeyboard(getActivity());
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public static Fragment_Register newInstance(String param1, String param2) {
        Fragment_Register fragment = new Fragment_Register();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_Register() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Cast requires the host to be a MainActivity; login and doFinish reach app data and the
        // waiting view through it.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Tapping outside the input fields hides the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(activity);
            }
        });


        LinearLayout ll_login = view.findViewById(R.id.ll_login);
        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(activity);
            }
        });

        // Content
        CustomFontTextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(mParam2);

        edt_pass = view.findViewById(R.id.edt_pass);
        edt_pass.setHint(Language.getString("txtNewPwd"));
        edt_re_pass = view.findViewById(R.id.edt_re_pass);
        edt_re_pass.setHint(Language.getString("txtRetypeNewPwd"));

        CustomFontButton btn_login = view.findViewById(R.id.btn_login);
        btn_login.setText(Language.getString("txtLoginUppercased"));
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        ((CustomFontTextView)view.findViewById(R.id.tv_welcome)).setText(Language.getString("txtWelcome"));
        ((CustomFontTextView)view.findViewById(R.id.tv_join)).setText(Language.getString("da_tham_gia"));


        return view;
    }

    private void login() {
        String pass = edt_pass.getText().toString();
        String re_pass = edt_re_pass.getText().toString();
        // Sends only when the password is non-empty and both fields are equal. For example, "abc"
        // and "abc" sends, while "abc" and "abd", or two empty fields, do nothing and show no
        // message.
        if (pass != null && re_pass != null & !pass.isEmpty() && pass.equals(re_pass)) {
            Hashtable post = new Hashtable();
            post.put("czt", getString(R.string.czt));
            post.put("api", getString(R.string.api_change_pass));
            post.put("email", mParam1);
            post.put("new_pass", pass);
            // The session and old password are sent empty; the language is taken from the current
            // user object.
            post.put("session", "");
            post.put("old_pass", "");
            post.put("language",activity.app.user.language);
            new WAsyncTask(this, getString(R.string.api_link)).execute(post);
            activity.showWaitingView();
        }
    }

    @Override
    public void doFinish(String output, String url, String api) {
        // Hidden first, so the waiting view clears on every reply, even when nothing else happens.
        activity.hideWaitingView();
        // SET pass
        if (api.equals(activity.getString(R.string.api_change_pass))) {
            // Only a result of "1" counts as success; any other result leaves the screen open with
            // no feedback from here.
            String result = activity.app.processLogin(output);
            if (result.equals("1")) {
                if (mListener != null) {
                    // Reads the field before cmdBack removes this screen, then saves the value
                    // under "pass", pops, and only then notifies the host.
                    Utility.savePref("pass", edt_pass.getText().toString(), activity);
                    cmdBack();
                    mListener.setpassSuccess();
                }
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called once the server confirms the new password and this fragment has been popped.
         */
        void setpassSuccess();
    }
}
