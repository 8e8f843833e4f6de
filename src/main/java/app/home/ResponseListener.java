/*
 * Callback that takes one server answer together with the filter strings that produced it.
 */
package app.home;

import org.json.JSONObject;

/** Receives a list answer of the server together with the three filters it was asked with. */
public interface ResponseListener {
    void onResponse(JSONObject result, String filter1, String filter2, String filter3);
}
