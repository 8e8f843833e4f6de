package com.quasarix.otoreport.library;

import android.content.Context;

import com.quasarix.otoreport.R;

/**
 * The app's settings. apiUrl comes from the api_url string resource, which points at the server
 * (on this machine, the stand-in of stubs/server).
 */
public class setting {
    public static String apiUrl = "";
    public static String appKey = "otoreport-app-key";
    public static String appName = "OtoReport";
    public static String appCode = "otoreport";
    /** "yes" pads the bottom of the home screens by the bottom_safe_area dimension. */
    public static String useSafeArea = "no";

    public setting(Context context) {
        apiUrl = context.getString(R.string.api_url);
    }
}
