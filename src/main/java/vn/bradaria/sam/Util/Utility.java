/*
 * Groups stateless Android helpers: a connectivity check, keyboard hiding, toasts, string storage
 * in one private preferences file, resolving a picked image to a file path, and reading a file
 * into Base64 text.
 */
package vn.bradaria.sam.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Utility {
    
    /**
     * True only when there is an active network that is connected or still connecting. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
    	ConnectivityManager connectivityManager 
              = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			return true;

		} else {
			return false;
		}
	}

    /**
     * The keyboard is hidden through the window token of whichever view currently has focus. With
     * no focused view, or one not attached to a window, nothing happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = 
                (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
        if(activity.getCurrentFocus()!=null) {
            IBinder b=activity.getCurrentFocus().getWindowToken();
            if(b!=null)
                inputMethodManager.hideSoftInputFromWindow(b, 0);

        }
    }
    
    public static void showLongToastMsg(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    
    public static void showShortToastMsg(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The three preference helpers share the private file "caches". commit writes synchronously on
     * the calling thread, so the change is stored when savePref or clearPref returns.
     */
    public static void savePref(String key, String value, Context context) {

        SharedPreferences sp = context.getSharedPreferences("caches",
                Activity.MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putString(key, value);
        spe.commit();
    }

    /**
     * Returns null when the key has never been saved or has been cleared.
     */
    public static String loadPref(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("caches",
                Activity.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    public static void clearPref(String key, Context context) {

        SharedPreferences sp = context.getSharedPreferences("caches",
                Activity.MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.remove(key);
        spe.commit();
    }

    /**
     * Resolves the Uri in the result Intent through the MediaStore DATA column and reads the first
     * row of the query. The cursor is closed in the finally block on every path that gets one.
     */
    public static String getPathFromCameraData(Intent data, Context ctx) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = ctx.getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        // null when the provider gives no row or no file path for the image.
        if (cursor == null) return null;
        try {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (!cursor.moveToFirst() || columnIndex < 0) return null;
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    /**
     * The file's bytes in Base64, as the server takes an uploaded image in a form field.
     */
    public static String encodeFile(String path) throws IOException {
        File file = new File(path);
        // The whole file is read into one array sized by its length at this moment. NO_WRAP then
        // gives a single Base64 string without line breaks.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        in.readFully(bytes);
        in.close();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
