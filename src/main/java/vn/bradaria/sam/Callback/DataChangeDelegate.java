/*
 * Single-method callback that receives the changed data as a plain Object.
 */
package vn.bradaria.sam.Callback;

public interface DataChangeDelegate {
    void dataChanged(Object data);
}
