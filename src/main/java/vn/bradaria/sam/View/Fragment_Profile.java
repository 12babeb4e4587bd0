/*
 * Shows the signed-in user's profile and a menu, and opens each menu entry as a screen stacked
 * over R.id.root with its own back-stack entry, so back returns here. The host must be a
 * MainActivity that implements OnFragmentInteractionListener: onAttach stores it both as the
 * listener and as activity, before onCreateView runs. Every read of the user goes through
 * activity.app.user. Tapping the avatar starts an image chooser, and onActivityResult encodes the
 * picked file and sends it with WAsyncTask. The answer comes back through doFinish, which
 * refreshes the avatar on the activity and here. The menu labels come from Language in updateUI,
 * which a language screen can call again after a change.
 */
package vn.bradaria.sam.View;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Hashtable;

import vn.bradaria.sam.Callback.ConnectDataDelegate;
import vn.bradaria.sam.Callback.LanguagueDelegate;
import vn.bradaria.sam.Callback.WAsyncTask;
import vn.bradaria.sam.Language;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Utility;

/**
 * The user corner. MainActivity keeps it for the whole activity and only shows and hides it; its
 * screens are added over it on R.id.root.
 */
public class Fragment_Profile extends Fragment implements ConnectDataDelegate, LanguagueDelegate {

    /**
     * Request code of the image chooser, checked in onActivityResult so that other results are
     * ignored.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * Set in onAttach and cleared in onDetach, so the click handlers test it for null before
     * calling the host.
     */
    private OnFragmentInteractionListener mListener;
    MainActivity activity;
    CircleImageView im_avatar;
    CustomFontTextView tv_title, tv_name, tv_position;
    CustomFontTextView tv_changepass, tv_dovui, tv_mysam, tv_language, tv_notification, tv_logout;

    public Fragment_Profile() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The cast throws ClassCastException unless the host is a MainActivity, even when it
        // implements the listener.
        activity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Swallow clicks so they don't reach the views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        LinearLayout btn_close = view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null once the fragment is detached; the tap then does nothing.
                if (mListener != null) {
                    mListener.hideProfile();
                }
            }
        });

        im_avatar = view.findViewById(R.id.im_avatar);
        im_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        view.findViewById(R.id.btn_changepass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(Fragment_Changepass.newInstance("", ""));
            }
        });

        view.findViewById(R.id.btn_dovui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new Fragment_DoVui());
            }
        });

        view.findViewById(R.id.btn_mysam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new Fragment_MySAM());
            }
        });

        view.findViewById(R.id.btn_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the language screen on the user's current language and registers this
                // fragment as its LanguagueDelegate, so it can call updateUI here to re-label the
                // menu.
                Fragment_Language fragment_language = Fragment_Language.newInstance(activity.app.user.language, "");
                fragment_language.setmListener(Fragment_Profile.this);
                showScreen(fragment_language);
            }
        });

        view.findViewById(R.id.btn_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdShowNotification();
            }
        });

        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdLogout();
            }
        });

        tv_title = view.findViewById(R.id.tv_title);
        tv_name = view.findViewById(R.id.tv_name);
        tv_position = view.findViewById(R.id.tv_position);
        tv_changepass = view.findViewById(R.id.tv_changepass);
        tv_dovui = view.findViewById(R.id.tv_dovui);
        tv_mysam = view.findViewById(R.id.tv_mysam);
        tv_language = view.findViewById(R.id.tv_language);
        tv_notification = view.findViewById(R.id.tv_notification);
        tv_logout = view.findViewById(R.id.tv_logout);

        // Only the labels are filled here; the name, position and avatar appear when updateData is
        // called.
        updateUI();
        return view;
    }

    /**
     * Reads every label again from Language, so calling it after a language change re-labels the
     * open menu; it needs the views that onCreateView found.
     */
    @Override
    public void updateUI() {
        tv_title.setText(Language.getString("goc_cua_toi"));
        tv_changepass.setText(Language.getString("doi_mat_khau"));
        tv_dovui.setText(Language.getString("do_vui_sam_2019"));
        tv_mysam.setText(Language.getString("sam_2019_cua_toi"));
        tv_language.setText(Language.getString("ngon_ngu"));
        tv_notification.setText(Language.getString("thong_bao"));
        tv_logout.setText(Language.getString("dang_xuat"));
    }

    /**
     * Shows the user of app.user: the avatar, the name, and the position or, without one, the
     * e-mail.
     */
    public void updateData() {
        tv_name.setText(activity.app.user.name);
        tv_position.setText(activity.app.user.position.isEmpty() ? activity.app.user.email : activity.app.user.position);
        // An empty avatar URL leaves the current image as it is. Otherwise Picasso loads the image
        // asynchronously and shows the profile drawable while loading and on failure.
        if (!activity.app.user.avatar.isEmpty()) {
            Picasso.get().load(activity.app.user.avatar).placeholder(R.drawable.profile).error(R.drawable.profile).into(im_avatar);
        }
    }

    /**
     * Opens the user's notifications page, the sixth page of Fragment_Webview.
     */
    public void cmdShowNotification() {
        // The second argument joins uid and session with a slash; uid "2" and session "s1" give
        // "2/s1".
        showScreen(Fragment_Webview.newInstance("5", activity.app.user.uid + "/" + activity.app.user.session));
    }

    /**
     * Uses add rather than replace, so this menu stays underneath. addToBackStack makes back or
     * popBackStack remove only the new screen.
     */
    private void showScreen(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left)
                .addToBackStack(null)
                .add(R.id.root, fragment)
                .commit();
    }

    private void cmdLogout() {
        // Asks for confirmation first. Only the positive button reaches onLogout, and the negative
        // button has no listener, so it just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(Language.getString("confirm_dang_xuat"))
                .setPositiveButton(Language.getString("dang_xuat"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onLogout();
                        }
                    }
                })
                .setNegativeButton(Language.getString("huy"), null)
                .show();
    }

    private void pickImage() {
        // ACTION_GET_CONTENT with an image MIME type, wrapped in a chooser so the user picks the
        // app that supplies the image.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, Language.getString("image_select")), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, sends nothing and leaves the waiting view
        // down.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            String path = Utility.getPathFromCameraData(data, activity);
            // A null path, when the picked content gives no file path, ends here before any
            // request is built.
            if (path == null) {
                return;
            }
            // The upload request: the fixed czt value, the api name that doFinish matches on, the
            // user's id and session, and the encoded image.
            Hashtable hashtable = new Hashtable();
            hashtable.put("czt", getString(R.string.czt));
            hashtable.put("api", getString(R.string.api_upload_avatar));
            hashtable.put("id", activity.app.user.uid);
            hashtable.put("session", activity.app.user.session);
            try {
                hashtable.put("image", Utility.encodeFile(path));
            } catch (IOException e) {
                return;
            }

            new WAsyncTask(this, getString(R.string.api_link)).execute(hashtable);
            // Shown after the task starts; doFinish hides it again.
            activity.showWaitingView();
        }
    }

    @Override
    public void doFinish(String result, String url, String api) {
        // Hidden for every answer, whatever its api, so the waiting view never stays up after a
        // response.
        activity.hideWaitingView();
        if (api.equals(activity.getString(R.string.api_upload_avatar))) {
            // processAvatar turns the answer into a status; only "1" updates the activity's avatar
            // and this screen, and any other status changes nothing on screen.
            if (activity.app.processAvatar(result).equals("1")) {
                activity.updateAvatar();
                updateData();
            }
        }
    }

    /**
     * The host must implement this interface, or onAttach throws. hideProfile handles the close
     * button, and onLogout runs after the user confirms.
     */
    public interface OnFragmentInteractionListener {
        void hideProfile();
        void onLogout();
    }
}
