/*
 * Exposes the menuItem id from R.id as a reusable static constant.
 */
package x0;

public abstract class MenuViewIds {
    public static final int menuItemId = R.id.menuItem;
}
