/*
 * Plain holder for a resource's name, path and size whose equality and hash depend on the name
 * alone.
 */
package app.resource;

import android.text.TextUtils;

//这是一个item
public class ResourceItem {
    public String name;
    public String path;
    public long size;

    public ResourceItem(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    /**
     * 重写equals
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Two items with the same name but a different path or size compare equal. An argument
        // that is not a ResourceItem fails the cast and falls back to identity comparison.
        try {
            ResourceItem other = (ResourceItem) o;
            return TextUtils.equals(name, other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
