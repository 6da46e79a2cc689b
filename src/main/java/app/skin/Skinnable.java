package app.skin;

/**
 *这个view可以皮肤切换
 * Class that represents a view that can be styled
 *
 */
public interface Skinnable {

    /**
     * 在View上应用当前主题
     */
    void applySkin();

}
