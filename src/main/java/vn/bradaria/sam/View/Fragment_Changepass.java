/*
 * Lets a signed-in user change their password. onCreateView localizes the form and wires the back
 * and update buttons. cmdUpdate checks the fields, sends the request through WAsyncTask with this
 * fragment as its ConnectDataDelegate, and shows the waiting view. doFinish hides it and, on
 * success, confirms the change and hides the update button. The user's email and session come from
 * activity.app.user, so the host must be MainActivity with a loaded user.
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

public class Fragment_Changepass extends Fragment implements ConnectDataDelegate{
    
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * 
     * @param param1
     *            Parameter 1.
     * @param param2
     *            Parameter 2.
     * @return A new instance of fragment Fragment_Changepass.
     */
    public static Fragment_Changepass newInstance(final String param1, final String param2) {

        Fragment_Changepass fragment = new Fragment_Changepass();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    // UI

    private CustomFontEditText edt_old_pass;
    private CustomFontEditText edt_pass;
    private CustomFontEditText edt_repass;
    private CustomFontButton btn_update;

    /**
     * The framework re-creates fragments through this no-argument constructor, so setup belongs in
     * the arguments Bundle, not in constructor parameters.
     */
    public Fragment_Changepass() {

        // Required empty public constructor
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Set in onCreateView and read by cmdUpdate and doFinish. The cast throws ClassCastException
     * if the host is another activity.
     */
    MainActivity activity;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        activity= (MainActivity)getActivity();
        final View view = inflater.inflate(R.layout.fragment_changepass, container, false);
        // Tapping blank space hides the keyboard, and the clickable root keeps the tap from
        // reaching views beneath.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                Utility.hideSoftKeyboard(getActivity());
            }
        });

        LinearLayout btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                cmdBack();
            }
        });

        btn_update = view.findViewById(R.id.btn_update);
        btn_update.setText(Language.getString("doi_mat_khau"));
        btn_back.setVisibility(View.VISIBLE);


        btn_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                cmdUpdate();
            }
        });

        edt_old_pass = view.findViewById(R.id.edt_old_pass);
        edt_old_pass.setHint(Language.getString("txtOldPwd"));
        
        edt_pass = view.findViewById(R.id.edt_pass);
        edt_pass.setHint(Language.getString("txtNewPwd"));

        edt_repass = view.findViewById(R.id.edt_repass);
        edt_repass.setHint(Language.getString("txtRetypeNewPwd"));
        
        tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(Language.getString("txtChangePwd"));

        tv_parrent = view.findViewById(R.id.tv_parrent);
        tv_parrent.setText(Language.getString("goc_cua_toi"));

        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(Language.getString("doi_mat_khau"));
        
        return view;
    }
    CustomFontTextView tv_message,tv_parrent,tv_title;
    private void cmdBack() {

        Utility.hideSoftKeyboard(getActivity());
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Hides the keyboard first so it is closed even when the checks below return early.
     */
    private void cmdUpdate() {

        Utility.hideSoftKeyboard(getActivity());
        String old_pass=edt_old_pass.getText().toString();
        String pass=edt_pass.getText().toString();
        String repass=edt_repass.getText().toString();
        
        // Nothing is sent, and no message is shown, when the old or new password is empty or the
        // retyped one differs. For example, "abc" against "abC" returns here, since equals is
        // case-sensitive.
        if(old_pass.isEmpty() || pass.isEmpty()) return;
        if(!pass.equals(repass)){
            return;
        }
        
        // The api value selects the server action. doFinish reacts only when the callback tag
        // equals this same string resource, so the two must stay in step.
        Hashtable<String,String> params=new  Hashtable<String,String>();
        params.put("czt", getString(R.string.czt));
        params.put("api", getString(R.string.api_change_pass));
        params.put("email",activity.app.user.email);
        params.put("new_pass",pass);
        params.put("session",activity.app.user.session);
        params.put("old_pass",old_pass);
        
        new WAsyncTask(this, getString(R.string.api_link)).execute(params);
        // The waiting view is shown after the task starts. doFinish hides it for any tag before
        // checking the result.
        activity.showWaitingView();
    }
    


    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    
    /**
     * The reply is parsed by processLogin, and only a status of "1" counts as success. Any other
     * status leaves the form as it was, with just the waiting view hidden.
     */
    @Override
    public void doFinish(String result, String url, String tag) {
        activity.hideWaitingView();
        
        if (tag.equals(activity.getString(R.string.api_change_pass))) {
            
            String status=activity.app.processLogin(result);
            if(status.equals("1"))
            {
                Utility.savePref("pass",edt_pass.getText().toString() ,activity);
                Utility.showShortToastMsg(activity, activity.getString(R.string.msg_success));
                tv_message.setText(Language.getString("update_pass_success"));
                
                // INVISIBLE keeps the button's layout space but stops it taking clicks, so the
                // same change cannot be sent again from this screen.
                btn_update.setVisibility(View.INVISIBLE);
            }

        }
    }

}
