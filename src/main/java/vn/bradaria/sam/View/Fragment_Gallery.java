/*
 * Lists gallery topics in a spinner and shows the selected topic in a WebView. onCreateView sends
 * the topic request through WAsyncTask and shows the host's waiting view. doFinish hides that
 * view, lets app.processGalleryData parse the result into app.gallery and, on status "1", fills
 * the spinner. Each selection builds a page URL from the topic id, uid and session and loads it.
 * The web clients send phone, map and logout links out of the page and hide the waiting view once
 * loading reaches 100 percent, and updateUI reloads the page.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Hashtable;

import vn.bradaria.sam.Callback.ConnectDataDelegate;
import vn.bradaria.sam.Callback.LanguagueDelegate;
import vn.bradaria.sam.Callback.WAsyncTask;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;

public class Fragment_Gallery extends Fragment implements ConnectDataDelegate, LanguagueDelegate{

    /**
     * Cast from the host in onCreate; its app object holds the user and the parsed gallery that
     * the other methods read.
     */
    MainActivity activity;
    Spinner spinner;
    /**
     * Topic titles in the same order as app.gallery, so a spinner position is also the gallery
     * index.
     */
    private String[] array_spinner;
    private WebView webview;
    public Fragment_Gallery() {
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
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Swallow clicks so they don't reach the views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        spinner = view.findViewById(R.id.list_gallery);

        // Request parameters for WAsyncTask; the "api" value is what doFinish later compares to
        // recognise this response.
        Hashtable hashtable = new Hashtable();
        hashtable.put("czt", getString(R.string.czt));
        hashtable.put("api", getString(R.string.api_get_all_topic_gallery));
        hashtable.put("id", activity.app.user.uid);
        hashtable.put("session", activity.app.user.session);

        new WAsyncTask(this, getString(R.string.api_link)).execute(hashtable);
        activity.showWaitingView();

        webview = view.findViewById(R.id.webview);
        setupWebViewClient(webview);


        ImageButton btn_takepicture = view.findViewById(R.id.btn_takepicture);
        btn_takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTackPicture();
            }
        });
        return view;
    }


    @Override
    public void doFinish(String result, String url, String api) {
        activity.hideWaitingView();
        // Replies for any other api only hide the waiting view.
        if (api.equals(activity.getString(R.string.api_get_all_topic_gallery)))
        {
            String status = activity.app.processGalleryData(result);
            // Any status other than "1" leaves the spinner empty and the WebView unloaded.
            if (status.equals("1")) {
                    updateListData();
            }
        }
    }


    /**
     * For example, a gallery of three topics yields titles at positions 0 to 2, and picking
     * position 1 loads the page for getGalleryId(1). With zero topics the adapter is empty and
     * there is nothing to select, so no URL reaches the WebView from here.
     */
    private void updateListData() {
        array_spinner = new String[activity.app.gallery.length()];
        for (int index = 0; index < activity.app.gallery.length(); index++) {
            array_spinner[index] = activity.app.getGalleryTitle(index, activity.app.gallery);
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, array_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateWebview(position);
                // The spinner's first child is the view showing the current choice. It is a
                // TextView because of simple_spinner_item, and it is recoloured on each selection.
                TextView selectedText = (TextView) parent.getChildAt(0);
                setTextColor(selectedText, R.color.colorSong);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setSelection(0);

    }

    private void setTextColor(TextView selectedText, int colorId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            selectedText.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }else
        {
            selectedText.setTextColor(getResources().getColor(colorId));
        }
    }


    private void updateWebview(int index) {
        // The gallery id, uid and session fill the three %s slots in that order.
        String url = String.format("https://app.example/show/gallery/%s/%s/%s", activity.app.getGalleryId(index, activity.app.gallery), activity.app.user.uid, activity.app.user.session);
        webview.loadUrl(url);
    }

    private void showTackPicture() {
        // Adds the upload fragment over R.id.root with a back-stack entry, so pressing back
        // removes it and returns here. This fragment is handed to it as its listener.
        Fragment_Upload fragment_upload = new Fragment_Upload();
        fragment_upload.setmListener(this);
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left,
                        R.anim.exit_to_left)
                .addToBackStack(null)
                .add(R.id.root, fragment_upload)
                .commit();
    }

    // #mark - WebView
    private void processCallBack(String urlString) {
        activity.showWaitingView();
    }
    //  ****** WebView Delegate  ********
    private void setupWebViewClient(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        // implementing the WebViewClient Class
        WebViewClient client = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches "tel:" anywhere in the URL. The dialer gets the URL unchanged, and
                // returning true keeps the WebView from loading it.
                if (url.indexOf("tel:") > -1) {

                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                } else if (url.indexOf("comgooglemaps://?") > -1) {
                    // Swaps the map-app scheme prefix for a web maps address and opens it outside
                    // the WebView.
                    String geostring = "https://www.google.com/maps?";
                    String mapStringcut = url.replace("comgooglemaps://?", geostring);

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mapStringcut)));
                    return true;
                } else if (url.indexOf("/vao_lai") > 0) {
                    activity.onLogout();
                    return true;
                } else {
                    // Any other link loads in the WebView because this returns false. The waiting
                    // view stays up until progress reaches 100.
                    processCallBack(url);
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        };
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values below 100 are ignored, so the waiting view stays up until the
                // page has fully loaded.
                if (newProgress == 100) {
                    activity.hideWaitingView();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


        });
    }

    @Override
    public void updateUI() {
        // Reloads the current page; this is all the fragment does when a language change is
        // reported through LanguagueDelegate.
        webview.reload();
    }


}
