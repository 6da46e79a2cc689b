package chart;

import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;

/**
 * Told by the chart's index strip which bar the finger is on, and when the finger leaves.
 */
public interface QuoteDataListener {
    void onQuoteInfo(IElementData data, int klType, IEntityData entityData);

    void cancelInfoData();
}
