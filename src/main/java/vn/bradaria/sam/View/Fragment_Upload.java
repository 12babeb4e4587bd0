/*
 * Lets the user pick a gallery topic and a photo, then uploads the photo to that topic. The topic
 * list is built from app.gallery_upload with the prompt in front. Tapping the preview opens an
 * image chooser, and onActivityResult keeps the file path and shows the image. cmdUpload checks
 * the topic and the path, then sends the encoded image with WAsyncTask while the waiting view is
 * shown. doFinish reads the JSON answer: on success it pops this screen and calls updateUI on the
 * listener, and otherwise it shows the server's message.
 */
package vn.bradaria.sam.View;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import vn.bradaria.sam.Callback.ConnectDataDelegate;
import vn.bradaria.sam.Callback.LanguagueDelegate;
import vn.bradaria.sam.Callback.WAsyncTask;
import vn.bradaria.sam.Language;
import vn.bradaria.sam.MainActivity;
import vn.bradaria.sam.R;
import vn.bradaria.sam.UI.CustomFontButton;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Utility;

/**
 * Sends a photo to one of the gallery topics that take uploads (App.gallery_upload). The first
 * entry of the list is the prompt, so position 0 means that no topic is chosen.
 */
public class Fragment_Upload extends Fragment implements ConnectDataDelegate {

    private static final int PICK_IMAGE = 1;

    MainActivity activity;
    /**
     * Set by setmListener; after a successful upload it receives updateUI. It may stay null.
     */
    private LanguagueDelegate mListener;
    private Spinner spinner;
    private ImageView iv_photo;
    /**
     * Null until an image is picked. Each pick replaces it, and cmdUpload sends nothing while it
     * is null.
     */
    private String imagePath;

    public Fragment_Upload() {
        // Required empty public constructor
    }

    public void setmListener(final LanguagueDelegate ls) {
        this.mListener = ls;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate so that onCreateView can read app.gallery_upload; the cast requires a
        // MainActivity host.
        activity = (MainActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upload, container, false);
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

        ((CustomFontTextView)view.findViewById(R.id.tv_title)).setText(Language.getString("txtPhotoUpload"));
        ((CustomFontTextView)view.findViewById(R.id.tv_direction)).setText(Language.getString("txtUploadDirection"));

        // One slot more than there are topics. With 3 topics the array has 4 entries: the prompt
        // at 0 and topic i at i + 1.
        String[] array_spinner = new String[activity.app.gallery_upload.length() + 1];
        array_spinner[0] = Language.getString("photoGalCmdCat");
        for (int index = 0; index < activity.app.gallery_upload.length(); index++) {
            array_spinner[index + 1] = activity.app.getGalleryTitle(index, activity.app.gallery_upload);
        }
        spinner = view.findViewById(R.id.list_topic);
        spinner.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, array_spinner));

        iv_photo = view.findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        CustomFontButton btn_upload = view.findViewById(R.id.btn_upload);
        btn_upload.setText(Language.getString("txtUpload"));
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdUpload();
            }
        });
        return view;
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, Language.getString("image_select")), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Keeps the path for cmdUpload and previews the same file, decoded to a bitmap.
            imagePath = Utility.getPathFromCameraData(data, activity);
            iv_photo.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    private void cmdUpload() {
        // Position 0 is the prompt, and a negative value means no item is selected, so only 1 or
        // more names a topic.
        int position = spinner.getSelectedItemPosition();
        if (position < 1) {
            Utility.showShortToastMsg(activity, Language.getString("txtNotSelectPhotoCat"));
            return;
        }
        // Without a picked image the tap does nothing and shows no message.
        if (imagePath == null) {
            return;
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put("czt", getString(R.string.czt));
        hashtable.put("api", getString(R.string.api_upload_gallery));
        hashtable.put("id", activity.app.user.uid);
        hashtable.put("session", activity.app.user.session);
        // Undoes the prompt's offset: spinner position 2 selects topic index 1.
        hashtable.put("topic_id", activity.app.getGalleryId(position - 1, activity.app.gallery_upload));
        try {
            hashtable.put("image", Utility.encodeFile(imagePath));
        } catch (IOException e) {
            return;
        }

        new WAsyncTask(this, getString(R.string.api_link)).execute(hashtable);
        // Shown after the task starts; doFinish hides it again.
        activity.showWaitingView();
    }

    private void cmdBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void doFinish(String result, String url, String api) {
        // Hidden before the answer is parsed, so the waiting view also goes away when parsing
        // fails.
        activity.hideWaitingView();
        try {
            // The answer must be a JSON object with "done". A "done" of "1" counts as success; any
            // other value shows "msg" as a toast. Malformed JSON, or a missing key, is ignored
            // without a message.
            JSONObject jsonResp = new JSONObject(result);
            if (jsonResp.getString("done").equals("1")) {
                // Once the user has left this screen, popping would close the one they are on.
                if (isAdded()) {
                    cmdBack();
                }
                // Lets the screen that opened this one refresh itself, even after the user has
                // already left this one.
                if (mListener != null) {
                    mListener.updateUI();
                }
            } else {
                Utility.showShortToastMsg(activity, jsonResp.getString("msg"));
            }
        } catch (JSONException ignored) {
        }
    }
}
