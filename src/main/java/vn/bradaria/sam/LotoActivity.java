/*
 * Shows a web page in a WebView with JavaScript enabled. The page URL path ends with the user id
 * and session passed by the caller as intent extras under USER and SESSION. The back button closes
 * the activity, and its label text comes from Language.
 */
package vn.bradaria.sam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import vn.bradaria.sam.UI.CustomFontTextView;

public class LotoActivity extends AppCompatActivity {

    /**
     * Extra keys that callers use when starting this activity.
     */
    public static String USER = "user_id";
    public static String SESSION = "session";
    private String user_id = "";
    private String session = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loto);

        Bundle extras = getIntent().getExtras();
        // Without extras both values stay "", and the path then ends in "loto1//".
        if (extras != null) {
            user_id = extras.getString(USER);
            session = extras.getString(SESSION);
        }

        LinearLayout btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdBack();
            }
        });

        WebView webview = findViewById(R.id.webview);
        // JavaScript must be enabled before loadUrl so the page's scripts run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("https://games.example/campaign/show/loto1/" + user_id + "/" + session);

        CustomFontTextView tv_title = findViewById(R.id.tv_back);
        tv_title.setText(Language.getString("tro_lai"));
    }

    private void cmdBack() {
        finish();
    }

}
