package app.resource;

import android.text.TextUtils;

import java.util.List;

/**
 * 这是一个组
 */
public class ResourceGroup {

    public String name;
    public String key;
    public ResourceItem detail;
    public List<ResourceItem> children;

    /**
     * Checks other object
     *
     * @param o an object to check
     * @return true if this object equals to passed object
     * 重写equals
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            ResourceGroup other = (ResourceGroup) o;
            return TextUtils.equals(other.key, key);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

}
