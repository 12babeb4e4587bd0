/*
 * Shows a web page in a fragment with a back button, a title and an icon. The page, title colour
 * and icon are all chosen by one index. newInstance stores two strings in the arguments, and
 * onCreate reads them back. onCreateView picks the URL and styling from parallel arrays using that
 * index. A WebViewClient sends some URLs to other apps or to logout, and a WebChromeClient updates
 * the title and hides the host activity's waiting view once loading completes.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import vn.bradaria.sam.Language;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontTextView;

public class Fragment_Webview extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate; the values must match for the arguments to
     * be read back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Base URLs indexed by position; mParam2 is appended to the chosen entry before it is loaded.
     */
    private String[] links = new String[]{
            "https://news.example/app/news/news_detail/35/",
            "https://news.example/app/news/news_detail/36/",
            "https://news.example/app/news/news_detail/37/",
            "https://news.example/app/news/news_detail/38/",
            "https://news.example/app/news/city/",
            "https://events.example/portal/show/thongbao/"
    };

    /**
     * Parallel to links and resources: the same index selects the title colour, the icon and the
     * URL, so all three arrays must stay the same length and order.
     */
    private int[] colorTitle = new int[]{
            R.color.colorSam,R.color.colorLich,R.color.colorHotline,R.color.colorSong,R.color.colorDanang,R.color.colorLuuY
    };
    private int[] resources = new int[]{
      R.drawable.icn_about_sam,  R.drawable.ic_lich_trinh, R.drawable.ic_hotline, R.drawable.ic_bai_hat, R.drawable.ic_da_nang, R.drawable.ic_thong_bao
    };

    private WebView myWebView;

    private CustomFontTextView tv_title;
    private ImageView iv_icon;
    /**
     * Host activity, captured in onCreateView; used to show and hide its waiting view and to
     * trigger logout.
     */
    MainActivity activity;

    public Fragment_Webview() {
        // Required empty public constructor
    }

    /**
     * param1 is a decimal index into the parallel arrays, and param2 is a suffix appended to the
     * selected URL.
     */
    public static Fragment_Webview newInstance(String param1, String param2) {
        Fragment_Webview fragment = new Fragment_Webview();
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
        activity = (MainActivity) getActivity();
        View rootView = inflater.inflate( R.layout.fragment_webview, container, false);
        // An empty listener still makes the root view clickable, so taps on blank areas are
        // consumed here and not passed to views behind this fragment.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        CustomFontTextView tv_dong = rootView.findViewById(R.id.tv_back);
        tv_dong.setText(Language.getString("tro_lai"));
        iv_icon = rootView.findViewById(R.id.iv_icon);

        //<editor-fold desc="Web view">
        myWebView = rootView.findViewById(R.id.webview);
        // The clients are installed before loadUrl below, so the first page load already goes
        // through them.
        setupWebViewClient();

        LinearLayout btn_close = rootView.findViewById(R.id.btn_back);
        btn_close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cmdBack();
                    }
                }
        );

        tv_title = rootView.findViewById(R.id.tv_title);
        // Example: param1 "2" and param2 "abc" load links[2] + "abc" and use the colour and icon
        // at index 2. An index of 6 or more loads nothing and leaves the default styling.
        if (!mParam1.isEmpty()) {
            int position = Integer.valueOf(mParam1);
            if(position< resources.length){
                myWebView.loadUrl(links[position] + mParam2);
                // From Lollipop onward the drawable is resolved with the application theme; older
                // versions use the unthemed overloads.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tv_title.setTextColor(ContextCompat.getColor(getContext(), colorTitle[position]));
                    iv_icon.setImageDrawable(getResources().getDrawable(resources[position],getActivity().getApplicationContext().getTheme()));
                }else{
                    iv_icon.setImageDrawable(getResources().getDrawable( resources[position]));
                    tv_title.setTextColor(getResources().getColor(colorTitle[position]));
                }
            }
        }

        //</editor-fold>

        return rootView;
    }
    ///<editor-fold desc="Web view">

    private void cmdBack(){
        // Back first steps through the WebView's own history, and only pops this fragment once
        // there is no earlier page.
        if(myWebView.canGoBack()){
            myWebView.goBack();
        }else
        {
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }
    /**
     * Shows the waiting view for a navigation the WebView will handle itself; onProgressChanged
     * hides it again at 100%.
     */
    private void processCallBack(String requestedUrl) {

        if ((activity != null)) {
            activity.showWaitingView();
        }
    }

    private void setupWebViewClient() {
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView web_view, String s_url) {

                // tel: links open the dialer instead of loading, and returning true stops the
                // WebView from navigating.
                if (s_url.indexOf("tel:") > -1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s_url));
                    // tạo một intent cho người sử dụng tự thao tác. Chú ý rằng (ACTION_DIAL là để gọi, ACTION_CALL là gọi kiểu cứng - đòi hỏi quyền CALL_PHONE)
                    startActivity(intent);
                    return true;
                }else if (s_url.indexOf("comgooglemaps://?") > -1) {
                    // A comgooglemaps URL is rewritten to the equivalent https Google Maps URL and
                    // opened with ACTION_VIEW.
                    s_url = s_url.replace("comgooglemaps://?","https://www.google.com/maps?");
                    Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(s_url));
                    startActivity(intent);
                    return true;
                } else if (s_url.indexOf("/vao_lai") > 0) {
                    if (activity != null) {
                        activity.onLogout();
                        return true;

                    }
                }
                // Returning false lets the WebView load the URL in place.
                processCallBack(s_url);
                return false;
            }

            @Override
            public void onPageStarted(WebView web_view, String s_url, Bitmap favicon) {
                super.onPageStarted(web_view, s_url, favicon);
            }

            @Override
            public void onPageFinished(WebView web_view, String s_url) {
                super.onPageFinished(web_view, s_url);
            }

            @Override
            public void onReceivedError(WebView web_view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(web_view, errorCode, description, failingUrl);

            }

        });



        myWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only full completion hides the waiting view; intermediate progress values are
                // ignored.
                if (progress == 100) {
                    if ((activity != null)) {
                        activity.hideWaitingView();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title is ignored, so the previous title text stays visible.
                if (!title.isEmpty()){
                    tv_title.setText(title);
                }

            }
        });


    }
    ///</editor-fold>

}
