/*
 * Holds small helpers and the paged list request. fetchList encrypts each request value with
 * CryptoHelper under the app's key, adds the app's plain identity fields from setting, and posts
 * the form through ApiClient to setting.apiUrl, returning the parsed answer or null. The static
 * helpers read the screen size and test for a substring, and isValidJson tells whether a text
 * parses as JSON.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class AppUtils {

    public static int getScreenWidth(Context context) {
        // Reads the display metrics of the current configuration, so the width and height swap
        // when the device turns.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean containsText(String text, String part) {
        // A null text gives false; an empty part matches every non-null text.
        return text != null && text.contains(part);
    }

    /**
     * Asks the server for one page of a list (kind "jdwl": the member's schedules) from offset on,
     * with up to three filters such as "tujuan=0812". Values go encrypted with the app's key.
     */
    public JSONObject fetchList(String memberId, String regId, String kind, String offset, String filter1, String filter2,
                                String filter3, String cid, String lac, String mcc, String mnc) {
        // Each encrypt draws a fresh random IV, so the same value encrypts differently on every
        // request.
        CryptoHelper crypto = new CryptoHelper();
        HashMap params = new HashMap();
        try {
            params.put("D0001", kind);
            // The key "" makes CryptoHelper use setting.appKey.
            params.put("1001", CryptoHelper.encode(crypto.encrypt(memberId, "")));
            params.put("1111", CryptoHelper.encode(crypto.encrypt(regId, "")));
            params.put("0100", CryptoHelper.encode(crypto.encrypt(offset, "")));
            // An empty filter goes as "" rather than ciphertext; a null filter throws inside this
            // try, so the whole request returns null.
            params.put("0101", filter1.isEmpty() ? "" : CryptoHelper.encode(crypto.encrypt(filter1, "")));
            params.put("0110", filter2.isEmpty() ? "" : CryptoHelper.encode(crypto.encrypt(filter2, "")));
            params.put("0111", filter3.isEmpty() ? "" : CryptoHelper.encode(crypto.encrypt(filter3, "")));
            // cid and lac are always encrypted, even when empty, unlike the filters, mcc and mnc.
            params.put("2020", CryptoHelper.encode(crypto.encrypt(cid, "")));
            params.put("2121", CryptoHelper.encode(crypto.encrypt(lac, "")));
            params.put("2222", mcc.isEmpty() ? "" : CryptoHelper.encode(crypto.encrypt(mcc, "")));
            params.put("1212", mnc.isEmpty() ? "" : CryptoHelper.encode(crypto.encrypt(mnc, "")));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            return null;
        }
        // These fields are added after the try and are sent unencrypted.
        params.put("K0101", setting.appKey);
        params.put("N0101", setting.appName);
        params.put("N0111", setting.appCode);
        params.put("V1001", "12");
        params.put("V1002", "16");
        params.put("V1003", "1");
        params.put("V1004", "10.6.3");
        // Does network I/O on the calling thread, so it belongs off the main thread, where
        // TaskRunner runs requests.
        return new ApiClient().post(setting.apiUrl, params);
    }

    /** True for the text of a JSON object or array. */
    public boolean isValidJson(String text) {
        try {
            // "[1,2]" fails as an object but parses as an array and gives true; "42" fails both
            // and gives false.
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }
}
