/*
 * Asks for the password of an account whose email and display name arrive as newInstance
 * arguments, and sends a login request through WAsyncTask. The host must be a MainActivity, which
 * supplies app state and the waiting view. It must also implement OnFragmentInteractionListener,
 * or onAttach throws. When doFinish gets status "1" from app.processLogin, it saves the typed
 * password, pops this fragment and calls loginSuccess on the host.
 */
package vn.bradaria.sam.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class Fragment_Login extends Fragment implements ConnectDataDelegate{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Email sent with the login request.
     */
    private String mParam1;
    /**
     * Name shown in the welcome line.
     */
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private CustomFontEditText edt_pass;
    MainActivity activity;
    public Fragment_Login() {
        // Required empty public constructor
    }

    public static Fragment_Login newInstance(String param1, String param2) {
        Fragment_Login fragment = new Fragment_Login();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        activity = (MainActivity)getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Tapping the background hides the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
            }
        });

        edt_pass = view.findViewById(R.id.edt_pass);
        edt_pass.setHint(Language.getString("txtPwdInput"));
        CustomFontButton btn_login = view.findViewById(R.id.btn_login);
        btn_login.setText(Language.getString("txtLoginUppercased"));
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        CustomFontTextView tv_welcome = view.findViewById(R.id.tv_welcome);
        // Joins the localized greeting, a comma and space, the name and "!"; a null mParam2 prints
        // as "null".
        tv_welcome.setText(Language.getString("txtWelcome") + ", " + mParam2 + "!");

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that doesn't implement the callback fails at attach time with a
        // RuntimeException.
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
        mListener = null;
    }


    private void cmdBack() {
        // Hides the keyboard before popping, so it doesn't stay open over the screen underneath.
        Utility.hideSoftKeyboard(getActivity());
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void login() {
        // An empty field sends nothing. The request carries the email from the arguments, the
        // user's current language, the device id and "android" as the os.
        String pass = edt_pass.getText().toString();
        if (pass == null || pass.isEmpty())
        {
            return;
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put("czt", getString(R.string.czt));
        hashtable.put("api", getString(R.string.api_login));
        hashtable.put("email", mParam1);
        hashtable.put("language", activity.app.user.language);
        hashtable.put("pass", pass);
        hashtable.put("device_id", activity.app.deviceID);
        hashtable.put("os", "android");

        new WAsyncTask(this, getString(R.string.api_link)).execute(hashtable);
        activity.showWaitingView();

    }

    @Override
    public void doFinish(String result, String url, String api) {
        activity.hideWaitingView();
        if (api.equals(activity.getString(R.string.api_login)))
        {
            // Only status "1" with an attached listener counts as success. Any other status leaves
            // the screen as it is, with the password still in the field. The listener check also
            // ignores a reply that arrives after detach.
            String status = activity.app.processLogin(result);
            if (status.equals("1") && mListener != null) {

                // The field is read before cmdBack removes the fragment, and the host is notified
                // only after the pop.
                Utility.savePref("pass", edt_pass.getText().toString(), activity);
                cmdBack();
                mListener.loginSuccess();
            }
        }

    }
    public interface OnFragmentInteractionListener {
        void loginSuccess();
    }
}
