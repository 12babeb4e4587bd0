/*
 * Shows a menu of five entries with localized labels, each opening Fragment_MYSAM_Detail for one
 * page. Each button passes a fixed index from 0 to 4 to showSAMDetail, and this order must match
 * the links and colorTitle tables in the detail fragment. The detail is added on top of this
 * fragment inside R.id.frame_mysam and put on the back stack, so its back button pops it and
 * returns here. This fragment's own back button hides the soft keyboard and pops the stack the
 * same way.
 */
package vn.bradaria.sam.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import vn.bradaria.sam.Language;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Utility;

public class Fragment_MySAM extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_sam, container, false);

        // Consumes taps on empty parts of the root so they do not fall through to the views below.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdBack();
            }
        });

        LinearLayout btn_khachsan = view.findViewById(R.id.btn_khachsan);
        btn_khachsan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is the first of three pages that get the user's uid and session
                // appended.
                showSAMDetail(0);
            }
        });

        LinearLayout btn_lichtrinh = view.findViewById(R.id.btn_lichtrinh);
        btn_lichtrinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSAMDetail(1);
            }
        });

        LinearLayout btn_vemaybay = view.findViewById(R.id.btn_vemaybay);
        btn_vemaybay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSAMDetail(2);
            }
        });

        LinearLayout btn_luuy = view.findViewById(R.id.btn_luuy);
        btn_luuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Indices 3 and 4 open pages that get the user's language appended instead of uid
                // and session.
                showSAMDetail(3);
            }
        });

        LinearLayout btn_chuanbi = view.findViewById(R.id.btn_chuanbi);
        btn_chuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSAMDetail(4);
            }
        });

        ((CustomFontTextView)view.findViewById(R.id.tv_parrent)).setText(Language.getString("goc_cua_toi"));
        ((CustomFontTextView)view.findViewById(R.id.tv_title)).setText(Language.getString("sam_2019_cua_toi"));

        ((CustomFontTextView)view.findViewById(R.id.tv_khachsan)).setText(Language.getString("khach_san_cua_toi"));
        ((CustomFontTextView)view.findViewById(R.id.tv_lichtrinh)).setText(Language.getString("lich_trinh_ca_nhan"));
        ((CustomFontTextView)view.findViewById(R.id.tv_vemaybay)).setText(Language.getString("ve_may_bay"));
        ((CustomFontTextView)view.findViewById(R.id.tv_luuy)).setText(Language.getString("luu_y_can_thiet"));
        ((CustomFontTextView)view.findViewById(R.id.tv_chuanbi)).setText(Language.getString("chuan_bi_cho_chuyen_di"));

        return view;
    }

    private void cmdBack(){
        // The keyboard is closed before the pop so it is not left open over the screen returned
        // to.
        Utility.hideSoftKeyboard(getActivity());
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void showSAMDetail(int index){
        // The index travels as a string in the arguments Bundle and is parsed back to an int in
        // the detail's onCreateView.
        Fragment_MYSAM_Detail fragment = Fragment_MYSAM_Detail.newInstance(String.valueOf(index));
        // add rather than replace keeps this menu's view under the detail, and addToBackStack lets
        // popBackStack remove the detail again. Only enter and exit animations are given, so the
        // pop itself runs without animation.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left)
                .addToBackStack(null)
                .add(R.id.frame_mysam, fragment)
                .commit();
    }
}
