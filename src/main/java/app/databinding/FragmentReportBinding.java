/*
 * Inflates the fragment_report layout and looks up each view its callers need once, keeping them
 * in public final fields. inflate is the only way to get an instance. It inflates without
 * attaching, adds the root to the parent itself when asked, then passes the root to the private
 * constructor, which does every lookup. The binding keeps no other state, so the fields and
 * getRoot never change after inflate. The numeric suffixes on the menu fields are the same strings
 * as ids that MenuNavigator.openMenuItem routes, for example 436888.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarix.otoreport.R;

/** View binding of layout fragment_report, written by hand: one field per view that ReportFragment reads. */
public final class FragmentReportBinding {
    /**
     * Root of the inflated layout, returned by getRoot. Every field below was looked up inside it.
     */
    private final View rootView;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Each suffix has one ImageView and one LinearLayout, looked up as a pair. The twelve pairs do
     * not depend on each other.
     */
    public final ImageView menuIcon436888;
    public final LinearLayout menuLayout436888;
    public final ImageView menuIcon436898;
    public final LinearLayout menuLayout436898;
    public final ImageView menuIcon436903;
    public final LinearLayout menuLayout436903;
    public final ImageView menuIcon436894;
    public final LinearLayout menuLayout436894;
    public final ImageView menuIcon436892;
    public final LinearLayout menuLayout436892;
    public final ImageView menuIcon436895;
    public final LinearLayout menuLayout436895;
    public final ImageView menuIcon436899;
    public final LinearLayout menuLayout436899;
    public final ImageView menuIcon436893;
    public final LinearLayout menuLayout436893;
    public final ImageView menuIcon436897;
    public final LinearLayout menuLayout436897;
    public final ImageView menuIcon436896;
    public final LinearLayout menuLayout436896;
    public final ImageView menuIcon436890;
    public final LinearLayout menuLayout436890;
    public final ImageView menuIcon436891;
    public final LinearLayout menuLayout436891;

    /**
     * findViewById returns null when the layout has no view with that id, and the null is stored
     * as is. A view whose type differs from its field's type fails here with ClassCastException,
     * because the generic result is cast on assignment.
     */
    private FragmentReportBinding(View rootView) {
        this.rootView = rootView;
        contentLayout = rootView.findViewById(R.id.contentLayout);
        titleText = rootView.findViewById(R.id.titleText);
        subtitleText = rootView.findViewById(R.id.subtitleText);
        menuIcon436888 = rootView.findViewById(R.id.menuIcon436888);
        menuLayout436888 = rootView.findViewById(R.id.menuLayout436888);
        menuIcon436898 = rootView.findViewById(R.id.menuIcon436898);
        menuLayout436898 = rootView.findViewById(R.id.menuLayout436898);
        menuIcon436903 = rootView.findViewById(R.id.menuIcon436903);
        menuLayout436903 = rootView.findViewById(R.id.menuLayout436903);
        menuIcon436894 = rootView.findViewById(R.id.menuIcon436894);
        menuLayout436894 = rootView.findViewById(R.id.menuLayout436894);
        menuIcon436892 = rootView.findViewById(R.id.menuIcon436892);
        menuLayout436892 = rootView.findViewById(R.id.menuLayout436892);
        menuIcon436895 = rootView.findViewById(R.id.menuIcon436895);
        menuLayout436895 = rootView.findViewById(R.id.menuLayout436895);
        menuIcon436899 = rootView.findViewById(R.id.menuIcon436899);
        menuLayout436899 = rootView.findViewById(R.id.menuLayout436899);
        menuIcon436893 = rootView.findViewById(R.id.menuIcon436893);
        menuLayout436893 = rootView.findViewById(R.id.menuLayout436893);
        menuIcon436897 = rootView.findViewById(R.id.menuIcon436897);
        menuLayout436897 = rootView.findViewById(R.id.menuLayout436897);
        menuIcon436896 = rootView.findViewById(R.id.menuIcon436896);
        menuLayout436896 = rootView.findViewById(R.id.menuLayout436896);
        menuIcon436890 = rootView.findViewById(R.id.menuIcon436890);
        menuLayout436890 = rootView.findViewById(R.id.menuLayout436890);
        menuIcon436891 = rootView.findViewById(R.id.menuIcon436891);
        menuLayout436891 = rootView.findViewById(R.id.menuLayout436891);
    }

    public static FragmentReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets the parent supply layout params, and it makes inflate
        // return the layout's own root instead of the parent. Passing attachToParent true with a
        // null parent fails on addView with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentReportBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
