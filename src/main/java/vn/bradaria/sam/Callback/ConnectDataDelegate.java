/*
 * Callback that receives a finished request's response, URL and api value.
 */
package vn.bradaria.sam.Callback;

public interface ConnectDataDelegate {
    void doFinish(String data, String url, String request);

}
