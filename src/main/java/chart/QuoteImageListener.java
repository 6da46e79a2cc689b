package chart;

/**
 * Events of the chart image area: a tap on an indicator button of the chart, a change of the
 * plot's size, and the chart's loading states.
 */
public interface QuoteImageListener {
    void changeTargetBtn(int targetBtnId);

    /** The plot area was resized (WaterLineView.setChangeImage). */
    default void onImageChanged() {
    }

    default void onMarketClosed() {
    }

    default void onSwitchDone() {
    }

    default void onDataEmpty() {
    }

    default void onLoadStart() {
    }

    default void onLoadError() {
    }

    default void onPauseLoad() {
    }

    default void onRefreshDone() {
    }
}
