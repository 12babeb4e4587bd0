package vn.bradaria.sam.Callback;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask that posts request parameters to a server and passes the response to a callback.
 * <p/>
 * AsyncTask <Param, Progress, Result>
 * <p/>
 * AsyncTask :
 * 1. "doInBackground" runs on a background thread.
 * 2. "onPostExecute" runs on the main thread.
 * <p/>
 * * "onPostExecute" runs after the "doInBackground" function and uses its return value
 * <p/>
 */
public class WAsyncTask extends AsyncTask<Hashtable, Integer, String> {

    ConnectDataDelegate callback;
    String url;
    /**
     * Set from the "api" parameter during the background work. It stays null when no such key was
     * sent.
     */
    String api;

    public WAsyncTask(ConnectDataDelegate callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    /**
     * It running in main thread.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Post the parameters to the server and return its response.
     *
     * @param par for differest kind of work.
     * @return result of php page return.
     */
    @Override
    protected String doInBackground(Hashtable... par) {
        return phpService(par);
    }

    /**
     * It running in MAIN thread
     * <p/>
     * The result returned by the server
     *
     * @param result of request to database from application
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // result is an empty string when the request threw or the status was not 200. api may be
        // null.
        callback.doFinish(result, url, api);
    }

    /**
     * get hashtable to transform thi to json and set url for request to server
     *
     * @param par for differest kind of work.
     * @return return value from server
     * */
    private String phpService(Hashtable... par) {

        // Only the first Hashtable given to execute is read. Any further ones are ignored.
        Hashtable<String, String> hashText = par[0];
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : hashText.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            // The api key is also copied into the JSON below, so it is sent to the server too.
            if (k.equals("api")) api = v;
            try {
                jsonObject.put(k, v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return postData(url,jsonObject);
    }


    /**
     * using to post the parameters to server
     *
     * @param url is server address
     * @param parJson holds the parameters sent to the server
     * @return return result from server
     * */
    private String postData(String url, JSONObject parJson) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 15000 ms, which is 15 seconds each.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(parJson));

            writer.flush();
            writer.close();
            os.close();
            // Reading the status code completes the request. Any code other than 200, including
            // other 2xx codes, returns the empty string.
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer("");
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                return response.toString();
            }
            else {
                result = "";
            }
        }
        catch (Exception e) {
            // Any exception, such as a bad URL, a timeout or an IO error, ends here and returns
            // the empty string.
            e.printStackTrace();
        }
        finally {
            // Closes the connection and its streams, also when the request threw.
            if (conn != null) conn.disconnect();
        }
        return result;
    }

    /**
    *   build a url-encoded form string from the json parameters
     * */
    private String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();

        while(itr.hasNext()) {
            String key= itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            // Keys and values are form-encoded in UTF-8, e.g. key "x" with value "a b&c" becomes
            // x=a+b%26c. Pairs are joined with "&".
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }
}
