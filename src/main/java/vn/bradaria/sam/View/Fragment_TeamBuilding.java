/*
 * Shows the team-building web page of the signed-in user in a WebView, under a title and back
 * button labelled through Language. The page URL is built from activity.app.user's uid and
 * session. The activity's waiting view is shown when loading starts and is hidden when a progress
 * callback reports 100. Back pops the top back-stack entry.
 */
package vn.bradaria.sam.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import vn.bradaria.sam.Language;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontTextView;

public class Fragment_TeamBuilding extends Fragment {

    MainActivity activity;
    public Fragment_TeamBuilding() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in onCreate because onCreateView and the progress callback both use it; the cast
        // requires a MainActivity host.
        activity = (MainActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_team_building, container, false);
        // Swallow clicks so they don't reach the views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
        CustomFontTextView tv_title = view.findViewById(R.id.tv_title);
        tv_back.setText(Language.getString("tro_lai"));
        tv_title.setText(Language.getString("txtTitleTeambuilding"));

        // The user's own page, addressed by id and session as Fragment_MYSAM_Detail addresses its pages. The waiting
        // view stays up until the page has loaded.
        WebView webview = view.findViewById(R.id.webview);
        // JavaScript is switched on for the page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only full progress hides the waiting view; partial progress leaves it up.
                if (progress == 100) {
                    activity.hideWaitingView();
                }
            }
        });
        // uid "2" gives ".../teambuilding/2/" followed by the session, which is what BeYouTest
        // expects.
        webview.loadUrl("https://events.example/portal/show/teambuilding/" + activity.app.user.uid + "/" + activity.app.user.session);
        // Shown after loadUrl; it stays up until the progress callback reports 100.
        activity.showWaitingView();
        return view;
    }

    /**
     * Pops the top entry of the activity's back stack.
     */
    private void cmdBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }


}
