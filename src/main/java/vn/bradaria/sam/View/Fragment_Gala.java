/*
 * Shows an intro screen with localized labels, a button that opens LotoActivity and a back control
 * that pops this fragment. The host activity, cast to MainActivity in onCreate, supplies the user
 * id and session passed to LotoActivity, so this fragment only works inside MainActivity.
 */
package vn.bradaria.sam.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import vn.bradaria.sam.Language;
import vn.bradaria.sam.LotoActivity;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontButton;
import vn.bradaria.sam.UI.CustomFontTextView;

public class Fragment_Gala extends Fragment {

    /**
     * Set in onCreate by casting the host; a host that is not a MainActivity fails there with a
     * ClassCastException.
     */
    MainActivity activity;
    public Fragment_Gala() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gala, container, false);
        // Swallow clicks so they don't reach the views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        CustomFontButton btn_getticket = view.findViewById(R.id.btn_getticket);
        // Labels are localized only when the view is inflated, so a later language change appears
        // only after the view is rebuilt.
        btn_getticket.setText(Language.getString("lay_ve"));
        btn_getticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdShowTicket();
            }
        });

        LinearLayout btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdBack();
            }
        });


        CustomFontTextView tv_back = view.findViewById(R.id.tv_back);
        CustomFontTextView tv_chaomung = view.findViewById(R.id.tv_chaomung);
        CustomFontTextView tv_cachchoi = view.findViewById(R.id.tv_cachchoi);
        CustomFontTextView tv_hay_bam = view.findViewById(R.id.tv_hay_bam);

        tv_back.setText(Language.getString("tro_lai"));
        tv_chaomung.setText(Language.getString("chao_mung_loto"));
        tv_cachchoi.setText(Language.getString("cach_choi_loto"));
        tv_hay_bam.setText(Language.getString("hay_bam_nut"));
        return view;
    }

    private void cmdShowTicket() {
        // Passes the current uid and session as extras under LotoActivity's own keys. The new
        // activity opens on top, and this fragment stays in place underneath.
        Intent intent = new Intent(getActivity(), LotoActivity.class);
        intent.putExtra(LotoActivity.USER, activity.app.user.uid);
        intent.putExtra(LotoActivity.SESSION, activity.app.user.session);
        startActivity(intent);
    }

    private void cmdBack() {
        // Pops the top back-stack entry, which removes this fragment when it was added with
        // addToBackStack.
        getActivity().getSupportFragmentManager().popBackStack();
    }


}
