/*
 * Single-method callback, updateUI, that takes no arguments and returns nothing.
 */
package vn.bradaria.sam.Callback;

public interface LanguagueDelegate {
    void updateUI();
}
