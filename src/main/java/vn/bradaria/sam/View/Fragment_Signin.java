/*
 * Takes the e-mail typed by the user, trims it and sends it to the server with WAsyncTask, while
 * the activity's waiting view is shown. doFinish hides the view and hands the answer to
 * app.processEmailCheck. Only when that returns "1" is this screen popped and the host's
 * processSignin called. The host must be a MainActivity that implements
 * OnFragmentInteractionListener; onAttach checks the interface and onCreate casts the activity.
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
import vn.bradaria.sam.Util.Utility;

/**
 * Asks for the work e-mail. The server's check fills app.user, and the listener then opens
 * Register (status "1") or Login (status "2").
 */
public class Fragment_Signin extends Fragment implements ConnectDataDelegate {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private CustomFontEditText edt_email;
    MainActivity activity;

    public Fragment_Signin() {
        // Required empty public constructor
    }

    public static Fragment_Signin newInstance(String param1, String param2) {
        Fragment_Signin fragment = new Fragment_Signin();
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
        // Kept for the waiting view and for app. The cast requires the host to be a MainActivity.
        activity = (MainActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        // A tap outside the field closes the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
            }
        });

        edt_email = view.findViewById(R.id.edt_email);
        edt_email.setHint(Language.getString("txtEmailInput"));
        CustomFontButton btn_next = view.findViewById(R.id.btn_next);
        btn_next.setText(Language.getString("txtNextUppercased"));
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEmail();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    /**
     * Hides the keyboard before popping, so it does not stay open over the next screen. The pop
     * removes the top back-stack entry.
     */
    private void cmdBack() {
        Utility.hideSoftKeyboard(getActivity());
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void checkEmail() {
        String email = edt_email.getText().toString().trim();
        if (email.isEmpty())
        {
            return;
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put("czt", getString(R.string.czt));
        hashtable.put("api", getString(R.string.api_check_email));
        hashtable.put("email", email);

        // The answer comes back on doFinish with this api name, which is how doFinish recognises
        // it.
        new WAsyncTask(this, getString(R.string.api_link)).execute(hashtable);
        activity.showWaitingView();
    }

    @Override
    public void doFinish(String result, String url, String api) {
        activity.hideWaitingView();
        // Answers to any other api are ignored apart from hiding the waiting view.
        if (api.equals(activity.getString(R.string.api_check_email)))
        {
            String status = activity.app.processEmailCheck(result);
            // Nothing happens for any status but "1", and nothing happens once detached.
            if (status.equals("1") && mListener != null) {
                // popBackStack only queues the pop, and it is queued before processSignin runs. So
                // this screen is removed ahead of any transaction that the listener then commits.
                cmdBack();
                mListener.processSignin();
            }
        }
    }

    /**
     * Implemented by the host, which onAttach checks. processSignin is called only after a status
     * of "1".
     */
    public interface OnFragmentInteractionListener {
        void processSignin();
    }
}
