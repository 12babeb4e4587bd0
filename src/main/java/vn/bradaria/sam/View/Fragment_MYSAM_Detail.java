/*
 * Shows one of five web pages inside a WebView, chosen by a numeric index passed through the
 * fragment arguments. newInstance stores the index as a string. onCreate reads it back and caches
 * the host MainActivity. onCreateView builds the URL from the index and the user data, loads it,
 * and tints the main layout with the matching color. The WebViewClient sends dial links, map links
 * and a logout path out of the WebView, and shows the activity's waiting view for every other
 * navigation; the WebChromeClient hides that view again once progress passes 90.
 */
package vn.bradaria.sam.View;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;

public class Fragment_MYSAM_Detail extends Fragment {
    // the fragment initialization parameter
    private static final String ARG_PARAM1 = "param1";

    private String mIndex;

    private MainActivity activity;
    private LinearLayout ll_main;

    private WebView myWebView;

    /**
     * Indexed by page number. The first three entries get the user's uid and session appended, the
     * rest get the user's language, so this order must stay aligned with colorTitle and with the
     * indices callers pass.
     */
    private String[] links = new String[]{
            "https://events.example/portal/show/khachsan",
            "https://events.example/portal/show/lichtrinh",
            "https://events.example/portal/show/vemaybay",
            "https://events.example/portal/news/news_detail/41",
            "https://events.example/portal/news/news_detail/42",
            };

    /**
     * Background color for each page, at the same position as its entry in links.
     */
    private int colorTitle[] = {
            R.color.colorKhachSan,
            R.color.colorLichTrinh,
            R.color.colorVeMayBay,
            R.color.colorLuuY,
            R.color.colorChuanBi
    };

    public Fragment_MYSAM_Detail() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param index Index of the page to show.
     * @return A new instance of fragment Fragment_MYSAM_Detail.
     */
    public static Fragment_MYSAM_Detail newInstance(String index) {
        Fragment_MYSAM_Detail fragment = new Fragment_MYSAM_Detail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mIndex is expected to hold a decimal page number such as "2", which onCreateView
            // parses with Integer.valueOf.
            mIndex = getArguments().getString(ARG_PARAM1);
        }
        // Cached for the user data, the waiting view and logout; the cast requires the host
        // activity to be a MainActivity.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mysam_detail, container, false);

        // Setting a click listener makes the root clickable, so taps are consumed here instead of
        // reaching the fragment this one is added over.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ll_main = view.findViewById(R.id.ll_main);

        myWebView = view.findViewById(R.id.webview);

        // The clients are installed before loadUrl below, so progress of the first load already
        // reaches the chrome client.
        setupWebViewClient();

        if(!mIndex.isEmpty()) {
            int index = Integer.valueOf(mIndex);
            // An index at or beyond the table size loads nothing and keeps the layout's default
            // background.
            if(index < links.length)
            {
                // Example: index 1 loads links[1] + "/" + uid + "/" + session, while index 4 loads
                // links[4] + "/" + language.
                if(index < 3)
                    myWebView.loadUrl(links[index]+"/"+activity.app.user.uid+"/"+activity.app.user.session);
                else
                    myWebView.loadUrl(links[index] + '/' + activity.app.user.language);

                // Both branches set the same color: ContextCompat.getColor from Lollipop on, and
                // the older Resources.getColor below it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    ll_main.setBackgroundColor(ContextCompat.getColor(getContext(), colorTitle[index]));
                else
                    ll_main.setBackgroundColor(getResources().getColor(colorTitle[index]));
            }
        }

        LinearLayout btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdBack();
            }
        });

        return view;
    }

    private void cmdBack(){
        // Pops the top back-stack transaction, which is the one Fragment_MySAM used to add this
        // fragment.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Called for each navigation the WebView handles itself; the waiting view shown here is hidden
     * by onProgressChanged.
     */
    private void processCallBack(String uri){
        activity.showWaitingView();
    }

    private void setupWebViewClient()
    {
        WebSettings settingsWebView = myWebView.getSettings();

        settingsWebView.setJavaScriptEnabled(true);

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // indexOf matches the marker anywhere in the URL, not only as a prefix. A tel:
                // link opens the dialer with the number filled in rather than placing a call.
                if(url.indexOf("tel:")>-1){
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                if(url.indexOf("comgooglemaps://?")>-1) {
                    String new_uri = url.replace("comgooglemaps://?", "https://www.google.com/maps?");
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(new_uri));
                    startActivity(intent);
                    return true;
                }

                // The > 0 test means the marker must not be at the very start of the URL. A
                // matching page logs the user out through the activity instead of loading.
                if(url.indexOf("/vao_lai")>0){
                    activity.onLogout();
                    return true;
                }

                processCallBack(url);
                // Returning false lets the WebView load the URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Notify the host application that a page has finished loading.
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hide the waiting view once the page is almost loaded
                if(newProgress > 90)
                {
                    // getActivity can return null when the fragment is not attached, so the cached
                    // reference may be null.
                    if(activity!=null)
                        activity.hideWaitingView();
                }

            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });


    }
}
