package com.quasarix.otoreport.library;

import android.view.View;

/**
 * A menu tile: its menu id, the pipe-delimited member levels that hide it (for example "|A|B|C|")
 * and the view that is shown or hidden.
 */
public class MenuItem2 {
    private final String id;
    private final String hiddenLevels;
    private final View view;

    public MenuItem2(String id, String hiddenLevels, View view) {
        this.id = id;
        this.hiddenLevels = hiddenLevels;
        this.view = view;
    }

    public String getHiddenLevels() {
        return hiddenLevels;
    }

    public View getView() {
        return view;
    }
}
