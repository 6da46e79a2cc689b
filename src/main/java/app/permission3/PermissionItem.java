/*
 * Plain holder for one permission row: a drawable resource id and its title.
 */
package app.permission3;

public class PermissionItem {

    public int iconRes;

    public String title;
}
