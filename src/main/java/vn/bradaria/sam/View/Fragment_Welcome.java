/*
 * Offers three language buttons on the welcome screen. Each button passes its code to
 * chooseLanguage, which pops this screen and hands the code to the host's setLanguage. Tapping the
 * background closes the soft keyboard. The host must implement OnFragmentInteractionListener,
 * which onAttach checks.
 */
package vn.bradaria.sam.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import vn.bradaria.sam.Language;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Utility;

/**
 * The first screen when no e-mail is saved: the user picks a language, 0 Vietnamese, 1 English or
 * 2 Cambodian, and the listener opens the sign-in screen in it.
 */
public class Fragment_Welcome extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public Fragment_Welcome() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle, and onCreate reads them back from there.
     */
    public static Fragment_Welcome newInstance(String param1, String param2) {
        Fragment_Welcome fragment = new Fragment_Welcome();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // A tap anywhere outside the buttons closes the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
            }
        });

        CustomFontTextView tv_welcome = view.findViewById(R.id.tv_welcome);
        tv_welcome.setText(Language.getString("txtWelcomeSAM"));

        ImageButton btn_vn = view.findViewById(R.id.btn_vn);
        btn_vn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage(0);
            }
        });

        ImageButton btn_en = view.findViewById(R.id.btn_en);
        btn_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage(1);
            }
        });

        ImageButton btn_cam = view.findViewById(R.id.btn_cam);
        btn_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage(2);
            }
        });

        return view;
    }

    /**
     * Throws unless the host implements the listener, so a wrong host fails as soon as the
     * fragment is attached.
     */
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
     * Ignored once detached. The pop is queued before setLanguage runs, so this screen is removed
     * ahead of any screen the listener then opens.
     */
    private void chooseLanguage(int code) {
        if (mListener != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mListener.setLanguage(code);
        }
    }

    /**
     * Implemented by the host; setLanguage gets 0, 1 or 2 from the three buttons.
     */
    public interface OnFragmentInteractionListener {
        void setLanguage(int code);
    }
}
