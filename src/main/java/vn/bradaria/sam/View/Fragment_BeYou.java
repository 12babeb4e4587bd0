/*
 * Shows a choice screen with two entries, team building and gala dinner, whose labels come from
 * Language. Tapping an entry stacks the matching fragment over this one in R.id.root through a
 * back-stack transaction, so Back returns here.
 */
package vn.bradaria.sam.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import vn.bradaria.sam.Language;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontTextView;

public class Fragment_BeYou extends Fragment {
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_be_you, container, false);
        
        // The empty listener makes the root clickable, so taps on blank areas are consumed here
        // instead of reaching the fragment that stays underneath in the same container.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
            }
        });

        final LinearLayout btnTeamBuilding = view.findViewById(R.id.ll_teambuilding);
        btnTeamBuilding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                cmdShowTeamBuilding();
            }
        });
        
        LinearLayout btnGalaDinner = view.findViewById(R.id.ll_gala_dinner);
        btnGalaDinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                cmdShowGala();
            }
        });

        // Language
        ((CustomFontTextView) view.findViewById(R.id.tv_title)).setText(Language.getString("chon_mot_trong"));

        ((CustomFontTextView) view.findViewById(R.id.tv_teambuilding)).setText(Language.getString("besamscreen_teambuilding"));
        ((CustomFontTextView) view.findViewById(R.id.tv_gala)).setText(Language.getString("besamscreen_galadinner"));
        
        return view;
    }

    /**
     * Uses add rather than replace, so this fragment keeps its views beneath the new one.
     * setCustomAnimations must come before add because it only applies to operations queued after
     * it. With just two arguments, popping the entry plays no custom animation.
     */
    private void cmdShowTeamBuilding() {

        Fragment_TeamBuilding newFragment = new Fragment_TeamBuilding();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Add this fragment on top of the root container,
        // and add the transaction to the back stack so the user can navigate back
        transaction.setCustomAnimations(
                R.anim.enter_from_left, R.anim.exit_to_left
                );
        transaction.addToBackStack(null);
        transaction.add(R.id.root, newFragment);
        transaction.commit();
    }
    /**
     * Same transaction as cmdShowTeamBuilding, with Fragment_Gala as the stacked screen.
     */
    private void cmdShowGala() {

        Fragment_Gala newFragment = new Fragment_Gala();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Add this fragment on top of the root container,
        // and add the transaction to the back stack so the user can navigate back
        transaction.setCustomAnimations(
                R.anim.enter_from_left, R.anim.exit_to_left
        );
        transaction.addToBackStack(null);
        transaction.add(R.id.root, newFragment);
        transaction.commit();
    }
}
