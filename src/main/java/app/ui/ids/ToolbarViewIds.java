/*
 * Collects three ids from R.id as static int constants for shared use.
 */
package app.ui.ids;

public abstract class ToolbarViewIds {
    public static final int firstViewId = R.id.firstView;
    public static final int secondViewId = R.id.textView1;
    public static final int thirdViewId = R.id.recyclerView1;
}
