/*
 * Lists up to three quiz weeks with their answered status. onCreateView hides all week rows and
 * calls loadData, which requests every question for the current user through WAsyncTask. doFinish
 * lets activity.app.processQuestion parse the reply, and on status "1" updateUI reveals the weeks
 * that have data and marks those for which checkAnswer returns something. Tapping a week stacks a
 * Fragment_Question for it with this fragment as listener, and its doAnswer callback runs loadData
 * again so the list refreshes.
 */
package vn.bradaria.sam.View;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Hashtable;

import vn.bradaria.sam.Callback.ConnectDataDelegate;
import vn.bradaria.sam.Callback.WAsyncTask;
import vn.bradaria.sam.Language;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Utility;

public class Fragment_DoVui extends Fragment implements ConnectDataDelegate, Fragment_Question.OnFragmentInteractionListener {
    
    MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken in onCreate, so it is already set when onCreateView calls loadData.
        activity = (MainActivity) getActivity();
    }

    CustomFontTextView tv_parrent,tv_title,tv_tuan,tv_trang_thai,tv_tuan_1,tv_tuan_2,tv_tuan_3;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_do_vui, container, false);
        // The empty listener makes the root clickable, so taps on blank areas stop here instead of
        // reaching the fragment beneath in R.id.root.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
            }
        });

        btn_tuan1 = view.findViewById(R.id.btn_tuan1);
        btn_tuan1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                
                cmdShowQuestion(1);

            }
        });
        // Week buttons and rows start GONE; only updateUI makes them visible, after a successful
        // reply.
        btn_tuan1.setVisibility(View.GONE);
        
        btn_tuan2 = view.findViewById(R.id.btn_tuan2);
        btn_tuan2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                
                cmdShowQuestion(2);

            }
        });
        btn_tuan2.setVisibility(View.GONE);
        
        btn_tuan3 = view.findViewById(R.id.btn_tuan3);
        btn_tuan3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                
                cmdShowQuestion(3);

            }
        });
        btn_tuan3.setVisibility(View.GONE);

        im_dot1 = view.findViewById(R.id.im_dot1);
        im_dot2 = view.findViewById(R.id.im_dot2);
        im_dot3 = view.findViewById(R.id.im_dot3);
        im_check1 = view.findViewById(R.id.im_check1);
        im_check2 = view.findViewById(R.id.im_check2);
        im_check3 = view.findViewById(R.id.im_check3);

        v_tuan1 = view.findViewById(R.id.v_tuan1);
        v_tuan1.setVisibility(View.GONE);
        v_tuan2 = view.findViewById(R.id.v_tuan2);
        v_tuan2.setVisibility(View.GONE);
        v_tuan3 = view.findViewById(R.id.v_tuan3);
        v_tuan3.setVisibility(View.GONE);

        LinearLayout btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                cmdBack();
            }
        });
        
        // Language
        tv_parrent = view.findViewById(R.id.tv_parrent);
        tv_parrent.setText(Language.getString("goc_cua_toi"));
        
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(Language.getString("do_vui_sam_2019"));
        
        tv_tuan = view.findViewById(R.id.tv_tuan);
        tv_tuan.setText(Language.getString("tuan"));
        
        tv_trang_thai = view.findViewById(R.id.tv_trang_thai);
        tv_trang_thai.setText(Language.getString("trang_thai"));
        
        tv_tuan_1 = view.findViewById(R.id.tv_tuan_1);
        tv_tuan_1.setText(Language.getString("tuan"));
        
        tv_tuan_2 = view.findViewById(R.id.tv_tuan_2);
        tv_tuan_2.setText(Language.getString("tuan"));
        
        tv_tuan_3 = view.findViewById(R.id.tv_tuan_3);
        tv_tuan_3.setText(Language.getString("tuan"));
        
        loadData();
        
        return view;
    }

    /**
     * Sends the user's uid and session. It is called from onCreateView and doAnswer, and each call
     * shows the waiting view that doFinish hides.
     */
    private void loadData(){
        
        Hashtable<String, String> params = new Hashtable<>();
        params.put("czt", getString(R.string.czt));
        params.put("api", getString(R.string.api_get_all_question));
        
        params.put("id", activity.app.user.uid);
        params.put("session", activity.app.user.session);
        

        new WAsyncTask(this, getString(R.string.api_link)).execute(params);
        activity.showWaitingView();
    }
    private void cmdBack() {

        Utility.hideSoftKeyboard(getActivity());
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The week number travels as text, "1" to "3". Registering this fragment as listener lets the
     * question screen call doAnswer. The transaction adds that screen over this list in R.id.root
     * with a back-stack entry, so Back returns here.
     */
    private void cmdShowQuestion(int week) {

        Fragment_Question current = Fragment_Question.newInstance(String.valueOf(week));
        current.setmListener(this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.enter_from_left, R.anim.exit_to_left
        );
        transaction.addToBackStack(null);
        transaction.add(R.id.root, current);
        transaction.commit();
    }

    LinearLayout btn_tuan1, btn_tuan2,btn_tuan3;
    ImageView im_check1, im_check2,im_check3,im_dot1,im_dot2,im_dot3;
    View v_tuan1, v_tuan2,v_tuan3;

    /**
     * Weeks are revealed in order, and the method stops at the first week whose data has length 0.
     * With week_1 and week_2 filled and week_3 empty, rows 1 and 2 show and row 3 stays hidden;
     * with week_1 empty, nothing shows. A non-empty checkAnswer result swaps in the dot and check
     * images. Nothing is hidden or reset here, so a later reload can only reveal more rows or add
     * markers.
     */
    private void updateUI() {

        if(activity.app.week_1.length()==0) return;
        btn_tuan1.setVisibility(View.VISIBLE);
        if(!activity.app.checkAnswer(activity.app.week_1).isEmpty()){
            setImage(im_dot1,R.drawable.ic_dot_1);
            setImage(im_check1,R.drawable.ic_btn_check);
        }
        v_tuan1.setVisibility(View.VISIBLE);
        
        if(activity.app.week_2.length()==0) return;
        btn_tuan2.setVisibility(View.VISIBLE);
        if(!activity.app.checkAnswer(activity.app.week_2).isEmpty()){
            setImage(im_dot2,R.drawable.ic_dot_1);
            setImage(im_check2,R.drawable.ic_btn_check);
        }
        v_tuan2.setVisibility(View.VISIBLE);
        
        if(activity.app.week_3.length()>0){
            btn_tuan3.setVisibility(View.VISIBLE);
            if(!activity.app.checkAnswer(activity.app.week_3).isEmpty()){
                setImage(im_dot3,R.drawable.ic_dot_1);
                setImage(im_check3,R.drawable.ic_btn_check);
            }
            v_tuan3.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * The themed getDrawable overload exists from Lollipop (API 21) on; older releases fall back
     * to the single-argument form.
     */
    private void setImage(ImageView im, int id){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            
            im.setImageDrawable(activity.getResources().getDrawable(id, activity.getApplicationContext().getTheme()));
        } else {
            im.setImageDrawable(activity.getResources().getDrawable(id));
        }
    }
    //////////////////////////////////////////////////////////////
    //////////// Connect Server Call BACK
    //////////////////////////////////////////////////////////////

    @Override
    public void doFinish(String result, String url, String tag) {
        // Hides the waiting view for every reply, then acts only on the all-questions call, and
        // only when processQuestion reports status "1".
        activity.hideWaitingView();
        
        if (tag.equals(activity.getString(R.string.api_get_all_question))) {
            String status=activity.app.processQuestion(result);
            if(status.equals("1"))
            {
                updateUI();
            }
        }
    }

    /**
     * Called back from a Fragment_Question that this fragment registered on. Reloading refreshes
     * the week rows and markers.
     */
    @Override
    public void doAnswer() {
        loadData();
    }
}
