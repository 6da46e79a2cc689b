package positions;

import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

/** The visible rows of a list (its children and their adapter positions). */
public interface ListLayout extends ItemsPositionGetter {
}
