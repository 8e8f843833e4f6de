package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

/** The Application: the activity in front, and whether MainActivity must reload the member. */
public class GlobalVariables extends Application {
    private Activity currentActivity;
    private Boolean reloadMain = Boolean.FALSE;

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setReloadMain(Boolean reload) {
        reloadMain = reload;
    }

    public Boolean getReloadMain() {
        return reloadMain;
    }
}
