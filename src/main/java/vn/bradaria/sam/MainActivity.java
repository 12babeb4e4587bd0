/*
 * Runs the app's single screen. It restores a saved login, or walks the user through welcome,
 * language, sign-in and then login or register fragments, and afterwards offers three tabs, web
 * pages and a profile panel. Login replies arrive in doFinish, and doFinish, loginSuccess and
 * setpassSuccess all lead to updateData, which applies the user's language, avatar and profile
 * data. The shared App object carries the user and the OneSignal device ID between these steps. A
 * loading panel covers the screen while the login request or the device ID is pending. A
 * notification flag from the launch intent or onNewIntent waits in bShowNotification until
 * updateData opens the profile on its notifications.
 */
package vn.bradaria.sam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;

import vn.bradaria.sam.Callback.ConnectDataDelegate;
import vn.bradaria.sam.Callback.WAsyncTask;
import vn.bradaria.sam.Model.UserModel;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Utility;
import vn.bradaria.sam.View.Fragment_BeYou;
import vn.bradaria.sam.View.Fragment_Gallery;
import vn.bradaria.sam.View.Fragment_Login;
import vn.bradaria.sam.View.Fragment_Profile;
import vn.bradaria.sam.View.Fragment_Register;
import vn.bradaria.sam.View.Fragment_Signin;
import vn.bradaria.sam.View.Fragment_Upload;
import vn.bradaria.sam.View.Fragment_Webview;
import vn.bradaria.sam.View.Fragment_Welcome;

/**
 * Acts as the listener for the welcome, sign-in, login, register and profile fragments, as the
 * delegate that receives WAsyncTask replies in doFinish, and as a OneSignal subscription observer.
 */
public class MainActivity extends AppCompatActivity
        implements Fragment_Welcome.OnFragmentInteractionListener,
        Fragment_Signin.OnFragmentInteractionListener,
        Fragment_Login.OnFragmentInteractionListener,
        Fragment_Register.OnFragmentInteractionListener,
        Fragment_Profile.OnFragmentInteractionListener,
        ConnectDataDelegate, OSSubscriptionObserver {

    /**
     * Each tab has an icon (im_), a label (tv_) and an underline view (v_); every tab method
     * recolors all three of every tab, so exactly one tab looks selected.
     */
    ImageView bg_view, im_congthongtin, im_beyou, im_thuvienanh;
    FrameLayout root;
    RelativeLayout loadingPanel;
    CircleImageView profile_image;
    View v_congthongtin, v_beyou, v_thuvienanh;
    CustomFontTextView tv_congthong, tv_beyou, tv_thuvienanh;
    /**
     * Declared in the layout rather than added by a transaction, so it is shown and hidden in
     * place and keeps its state; it is never on the back stack.
     */
    Fragment_Profile fragment_profile;
    Fragment_Upload fragment_upload;
    /**
     * True while the profile panel is visible; showProfile sets it, and hideProfile and onLogout
     * clear it. updateData reads it so it does not show the panel twice.
     */
    Boolean bShowProfile = false;
    /**
     * Set from the launch intent's extra or from onNewIntent, and consumed once by updateData
     * after a successful login.
     */
    Boolean bShowNotification = false;
    /**
     * The application object cast in onCreate; it holds the current user, the device ID and the
     * login parser used by doFinish.
     */
    public App app;

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        // Only a change from unsubscribed to subscribed is handled; any other change, including
        // unsubscribing, leaves deviceID as it was.
        if (!stateChanges.getFrom().getSubscribed() && stateChanges.getTo().getSubscribed()) {
            //The user's subscription state is now fully subscribed
            app.deviceID = stateChanges.getTo().getUserId();
            // Hides the loading panel when a non-empty id arrives.
            if (!app.deviceID.isEmpty()){
                hideWaitingView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        // Passes this activity to App.setHost before any view or fragment is set up.
        app.setHost(this);

        setContentView(R.layout.activity_main);
        loadingPanel = findViewById(R.id.loadingPanel);
        loadingPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWaitingView();
            }
        });
        // The profile fragment is hidden right away in a transaction that is not put on the back
        // stack, so popBackStack in the tab methods never touches it.
        fragment_profile = (Fragment_Profile) getSupportFragmentManager().findFragmentById(R.id.frame_profile);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragment_profile);
        ft.commit();

        bg_view = findViewById(R.id.bg_view);
        bg_view.setVisibility(View.VISIBLE);
        root = findViewById(R.id.root);
        profile_image = findViewById(R.id.profile_image);
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProfile();
            }
        });
        im_congthongtin = findViewById(R.id.im_congthongtin);
        tv_congthong = findViewById(R.id.tv_congthong);
        v_congthongtin = findViewById(R.id.v_congthongtin);

        im_beyou = findViewById(R.id.im_beyou);
        tv_beyou = findViewById(R.id.tv_beyou);
        v_beyou = findViewById(R.id.v_beyou);

        im_thuvienanh = findViewById(R.id.im_thuvienanh);
        tv_thuvienanh = findViewById(R.id.tv_thuvienanh);
        v_thuvienanh = findViewById(R.id.v_thuvienanh);

        // This runs before the device ID check below, so the login request carries whatever
        // app.deviceID holds at this moment, which may still be empty.
        autoLogin();

        //    EVENT
        LinearLayout btn_aboutsam = findViewById(R.id.btn_aboutsam);
        btn_aboutsam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebview(0);
            }
        });


        LinearLayout btn_lichtrinh = findViewById(R.id.btn_lichtrinh);
        btn_lichtrinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebview(1);
            }
        });

        LinearLayout btn_hotline = findViewById(R.id.btn_hotline);
        btn_hotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebview(2);
            }
        });

        LinearLayout btn_baihat = findViewById(R.id.btn_baihat);
        btn_baihat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebview(3);
            }
        });

        LinearLayout btn_khampha = findViewById(R.id.btn_khampha);
        btn_khampha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebview(4);
            }
        });

        LinearLayout ll_congthongtin = findViewById(R.id.ll_congthongtin);
        ll_congthongtin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCongThongTin();
            }
        });

        LinearLayout ll_beyou = findViewById(R.id.ll_beyou);
        ll_beyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBeYou();
            }
        });

        LinearLayout ll_thuvienanh = findViewById(R.id.ll_thuvienanh);
        ll_thuvienanh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThuVienAnh();
            }
        });

        // With no device ID yet, the activity waits for OneSignal: the panel stays up until
        // onOSSubscriptionChanged sees a non-empty ID, doFinish returns, or the user taps the
        // panel.
        if (app.deviceID.isEmpty()){
            OneSignal.addSubscriptionObserver(this);
            showWaitingView();
        }

        Intent intent = getIntent();
        if (intent != null) {
            // MyNotificationOpenedHandler puts this extra on the intent; any non-null value sets
            // the flag, and updateData acts on it only after a login succeeds.
            if (intent.getStringExtra("show_notification") != null) {
                bShowNotification = true;
            }
        }
    }

    /**
     * A notification opened while this activity runs brings it to the front with this intent and
     * sets App.bShowNotification. A logged-in user gets the notifications now, and any other user
     * after login.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (App.bShowNotification) {
            // The static flag is cleared before it is used, so a later intent that does not come
            // from an opened notification changes nothing.
            App.bShowNotification = false;
            bShowNotification = true;
            // An empty session means nobody is logged in yet; the flag then waits for
            // loginSuccess, setpassSuccess or doFinish to call updateData.
            if (!app.user.session.isEmpty()) {
                updateData();
            }
        }
    }

    /**
     * Shown by onCreate and autoLogin, hidden by doFinish, by onOSSubscriptionChanged and by a tap
     * on the panel itself.
     */
    public void showWaitingView() {
        loadingPanel.setVisibility(View.VISIBLE);
    }

    public void hideWaitingView() {
        loadingPanel.setVisibility(View.GONE);
    }

    /**
     * Reads every label from Language, so Language.setLanguage must run first; updateData keeps
     * that order. The Be You label is not set here.
     */
    public void updateUI() {
        CustomFontTextView tv_hotline = findViewById(R.id.tv_hotline);
        tv_hotline.setText(Language.getString("hotline"));

        CustomFontTextView tv_sam = findViewById(R.id.tv_sam);
        tv_sam.setText(Language.getString("ve_sam"));

        CustomFontTextView tv_lichtrinh = findViewById(R.id.tv_lichtrinh);
        tv_lichtrinh.setText(Language.getString("lich_trinh_1"));

        CustomFontTextView tv_song = findViewById(R.id.tv_song);
        tv_song.setText(Language.getString("bai_hat_sam"));

        CustomFontTextView tv_danang = findViewById(R.id.tv_danang);
        tv_danang.setText(Language.getString("kham_pha_da_nang"));

        tv_congthong.setText(Language.getString("cong_thong_tin"));
        tv_thuvienanh.setText(Language.getString("thu_vien_anh"));
    }

    /**
     * Selects the first tab: on Lollipop and later it uses the theme-aware getDrawable and
     * setBackground, on older versions the older calls with the same resources.
     */
    private void showCongThongTin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv_congthong.setTextColor(ContextCompat.getColor(this, R.color.colorSam));
            tv_beyou.setTextColor(ContextCompat.getColor(this, R.color.colorDefault));
            tv_thuvienanh.setTextColor(ContextCompat.getColor(this, R.color.colorDefault));

            im_congthongtin.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab1_selected, getApplicationContext().getTheme()));
            im_beyou.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab2_unselected, getApplicationContext().getTheme()));
            im_thuvienanh.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab3_unselected, getApplicationContext().getTheme()));

            v_congthongtin.setBackground(ContextCompat.getDrawable(this, R.color.colorSam));
            v_beyou.setBackground(ContextCompat.getDrawable(this, R.color.colorTransparent));
            v_thuvienanh.setBackground(ContextCompat.getDrawable(this, R.color.colorTransparent));
        } else {
            tv_congthong.setTextColor(getResources().getColor(R.color.colorSam));
            tv_beyou.setTextColor(getResources().getColor(R.color.colorDefault));
            tv_thuvienanh.setTextColor(getResources().getColor(R.color.colorDefault));

            im_congthongtin.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab1_selected));
            im_beyou.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab2_unselected));
            im_thuvienanh.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab3_unselected));

            v_congthongtin.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorSam));
            v_beyou.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorTransparent));
            v_thuvienanh.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorTransparent));
        }
        // No fragment is added for this tab; popping the top back-stack entry removes whatever was
        // added last, and that leaves the first tab's content in R.id.contain visible.
        getSupportFragmentManager().popBackStack();
    }

    private void showBeYou() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv_congthong.setTextColor(ContextCompat.getColor(this, R.color.colorDefault));
            tv_beyou.setTextColor(ContextCompat.getColor(this, R.color.colorBeyou));
            tv_thuvienanh.setTextColor(ContextCompat.getColor(this, R.color.colorDefault));

            im_congthongtin.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab1_unselected, getApplicationContext().getTheme()));
            im_beyou.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab2_selected, getApplicationContext().getTheme()));
            im_thuvienanh.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab3_unselected, getApplicationContext().getTheme()));

            v_congthongtin.setBackground(ContextCompat.getDrawable(this, R.color.colorTransparent));
            v_beyou.setBackground(ContextCompat.getDrawable(this, R.color.colorBeyou));
            v_thuvienanh.setBackground(ContextCompat.getDrawable(this, R.color.colorTransparent));
        } else {
            tv_congthong.setTextColor(getResources().getColor(R.color.colorDefault));
            tv_beyou.setTextColor(getResources().getColor(R.color.colorBeyou));
            tv_thuvienanh.setTextColor(getResources().getColor(R.color.colorDefault));

            im_congthongtin.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab1_unselected));
            im_beyou.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab2_selected));
            im_thuvienanh.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab3_unselected));

            v_congthongtin.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorTransparent));
            v_beyou.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorBeyou));
            v_thuvienanh.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorTransparent));
        }
        // The previous tab fragment is popped first, then Be You is added to R.id.contain with its
        // own back-stack entry, so the next tab switch can pop it the same way.
        getSupportFragmentManager().popBackStack();

        Fragment_BeYou fragmentBeYou = new Fragment_BeYou();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left).addToBackStack(null).add(R.id.contain, fragmentBeYou).commit();
    }

    private void showThuVienAnh() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv_congthong.setTextColor(ContextCompat.getColor(this, R.color.colorDefault));
            tv_beyou.setTextColor(ContextCompat.getColor(this, R.color.colorDefault));
            tv_thuvienanh.setTextColor(ContextCompat.getColor(this, R.color.colorSong));

            im_congthongtin.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab1_unselected, getApplicationContext().getTheme()));
            im_beyou.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab2_unselected, getApplicationContext().getTheme()));
            im_thuvienanh.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab3_selected, getApplicationContext().getTheme()));

            v_congthongtin.setBackground(ContextCompat.getDrawable(this, R.color.colorTransparent));
            v_beyou.setBackground(ContextCompat.getDrawable(this, R.color.colorTransparent));
            v_thuvienanh.setBackground(ContextCompat.getDrawable(this, R.color.colorSong));
        } else {
            tv_congthong.setTextColor(getResources().getColor(R.color.colorDefault));
            tv_beyou.setTextColor(getResources().getColor(R.color.colorDefault));
            tv_thuvienanh.setTextColor(getResources().getColor(R.color.colorSong));

            im_congthongtin.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab1_unselected));
            im_beyou.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab2_unselected));
            im_thuvienanh.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab3_selected));

            v_congthongtin.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorTransparent));
            v_beyou.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorTransparent));
            v_thuvienanh.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorSong));
        }
        // Same pop-then-add pattern as showBeYou, with the gallery fragment in R.id.contain.
        getSupportFragmentManager().popBackStack();
        Fragment_Gallery fragmentGallery = new Fragment_Gallery();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left).addToBackStack(null).add(R.id.contain, fragmentGallery).commit();
    }

    /**
     * Only toggles visibility, so the profile keeps its state between openings; updateUI is called
     * right after commit, which applies the transaction later, not immediately.
     */
    private void showProfile() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left);
        ft.show(fragment_profile);
        ft.commit();
        bShowProfile = true;
        fragment_profile.updateUI();
    }

    /**
     * The id picks the page by its string value: the hotline button passes 2, which becomes "2".
     * Pages go into R.id.root, over the whole screen, not into the tab area.
     */
    private void showWebview(int id) {
        Fragment_Webview fragment_webview = Fragment_Webview.newInstance(String.valueOf(id), app.user.language);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left).addToBackStack(null).add(R.id.root, fragment_webview).commit();
    }

    //    MARK AUTO LOGIN
    private void autoLogin() {
        // Credentials come from the preferences that updateData and onLogout write and clear.
        String email = Utility.loadPref("email", this);
        String pass = Utility.loadPref("pass", this);
        // With no saved email there is nothing to send, so the welcome flow starts. Otherwise the
        // request below runs in WAsyncTask and its reply comes back through doFinish.
        if (email == null || email.isEmpty()) {
            showWelcome();
        } else {
            Hashtable hashtable = new Hashtable();
            hashtable.put("czt", getString(R.string.czt));
            hashtable.put("api", getString(R.string.api_login));
            hashtable.put("email", email);
            hashtable.put("pass", pass);
            hashtable.put("device_id", app.deviceID);
            hashtable.put("os", "android");
            new WAsyncTask(this, getString(R.string.api_link)).execute(hashtable);
            // The panel is shown after the task starts; doFinish hides it when the reply arrives.
            showWaitingView();
        }
    }

    private void showWelcome() {
        // bg_view is made visible again because updateData hides it after a login.
        bg_view.setVisibility(View.VISIBLE);
        Fragment_Welcome fragment_welcome = Fragment_Welcome.newInstance("", "");
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left).addToBackStack(null).add(R.id.root, fragment_welcome).commit();
    }

    @Override
    public void setLanguage(int code) {
        // The code is stored as its decimal string: code 1 becomes "1", both on the user and in
        // Language.
        String lang = String.valueOf(code);
        app.user.language = lang;
        Language.setLanguage(lang);
        showSigninView();
    }

    private void showSigninView() {
        Fragment_Signin fragment_signin = Fragment_Signin.newInstance("", "");
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left).addToBackStack(null).add(R.id.root, fragment_signin).commit();
    }

    @Override
    public void processSignin() {
        // Status "1" leads to register, "2" leads to login, and any other value shows nothing new,
        // leaving the sign-in fragment on screen.
        if (app.user.status.equals("1")) {
            showRegister();
        }

        if (app.user.status.equals("2")) {
            showLogin();
        }
    }

    private void showLogin() {
        // The name gets a leading space: a name of "Minh" is passed as " Minh".
        Fragment_Login fragment_login = Fragment_Login.newInstance(app.user.email, " " + app.user.name);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left).addToBackStack(null).add(R.id.root, fragment_login).commit();
    }

    private void showRegister() {
        Fragment_Register fragment_register = Fragment_Register.newInstance(app.user.email, " " + app.user.name);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left).addToBackStack(null).add(R.id.root, fragment_register).commit();
    }

    @Override
    public void loginSuccess() {
        updateData();
    }

    @Override
    public void setpassSuccess() {
        updateData();
    }

    /**
     * An empty avatar skips loading and keeps the current image; Picasso shows the profile
     * drawable while loading and on error.
     */
    public void updateAvatar() {
        if (!app.user.avatar.isEmpty()) {
            Picasso.get().load(app.user.avatar).placeholder(R.drawable.profile).error(R.drawable.profile).into(profile_image);
        }
    }

    /**
     * Every path that ends in a valid login lands here. The order matters: the language is set
     * before updateUI reads the labels, and the profile data is refreshed before the notification
     * list is opened.
     */
    private void updateData() {
        bg_view.setVisibility(View.GONE);
        // Only the email is saved here; autoLogin also reads a password preference.
        Utility.savePref("email", app.user.email, this);

        if (!app.user.avatar.isEmpty()) {
            Picasso.get().load(app.user.avatar).placeholder(R.drawable.profile).error(R.drawable.profile).into(profile_image);
        }
        Language.setLanguage(app.user.language);
        updateUI();

        fragment_profile.updateData();

        // The flag is cleared before use, so the notifications open once per request. The panel is
        // shown only if it is not already visible.
        if (bShowNotification) {
            bShowNotification = false;
            if (!bShowProfile) {
                showProfile();
            }
            fragment_profile.cmdShowNotification();
        }
    }

    @Override
    public void doFinish(String result, String url, String api) {
        hideWaitingView();
        // processLogin returns "1" for a successful login; any other value, including an error
        // reply, sends the user back to the welcome flow.
        if (app.processLogin(result).equals("1")) {
            updateData();
        } else {
            showWelcome();
        }
    }

    @Override
    public void hideProfile() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left);
        ft.hide(fragment_profile);
        ft.commit();
        bShowProfile = false;
    }

    /**
     * The body is empty and super is not called, so the system back button does nothing on this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onLogout() {
        // A fresh UserModel replaces the logged-in user, and both saved credentials are removed,
        // so the next start goes straight to welcome.
        app.user = new UserModel();
        Utility.clearPref("email", this);
        Utility.clearPref("pass", this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragment_profile);
        ft.commit();
        bShowProfile = false;
        showWelcome();
    }

    //    MARK RELOAD APP
    public void reloadApp() {
        // The same launch intent is reused, so its extras, such as show_notification, are kept.
        // The animation flag and the zero transitions keep the restart from animating.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);

        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
