package chart;

import android.os.Handler;

import com.talrevel.stock.data.entity.FzzjPopDrawData;
import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;

import java.util.List;
import java.util.Map;

/**
 * The index strip under a time-share or K-line chart (IndexView). The chart view pushes the touched
 * bar, the indicator values and its touch state here, and asks whether a tap hit one of the strip's
 * icons.
 */
public interface QuoteIndexLine {
    boolean isChaseIconClicked(int x, int y);

    boolean isMoreSignalClicked(int x, int y);

    boolean isStrengthIconClicked(int x, int y);

    boolean isBottomTopIconClicked(int x, int y);

    boolean isSignalIconClicked(int x, int y);

    boolean isWarnIconClicked(int x, int y);

    void setHorizontalBoo(boolean boo);

    void setKlDescription(String klDescription);

    void onQuoteInfo(IElementData elementData, int klType, IEntityData entityData);

    void setEntityData(IEntityData entityData, int cursorIndex, int klType);

    void setIndicatorData(Map<String, ?> mainIndicatorData, Map<String, ?> subIndicatorData, int cursorIndex, int klType, IEntityData entityData);

    void setTouchPoint(int x, int y);

    void setTouch(boolean boo);

    void setRefreshHandler(Handler refreshHandler, Runnable refreshTask);

    void setPopDrawData(List<FzzjPopDrawData> fzzjDataList, FzzjPopDrawData fzzjDrawData);

    void setTrackEnabled(boolean boo);
}
