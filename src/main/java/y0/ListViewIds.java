/*
 * Exposes the listTextView id from R.id as a reusable static constant.
 */
package y0;

public abstract class ListViewIds {
    public static final int listItemId = R.id.listTextView;
}
