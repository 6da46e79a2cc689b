// Stand-in for skin-support 4.x (skin.support), which no registry serves: a view or screen that
// re-applies its colours when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
