/*
 * Binds strategy entries to rows that show the total profit with a smaller percent sign, colored
 * by rise or fall, plus the name and a tag badge. The badge's text and stroke share a color picked
 * from marker characters in the tag. The row background and check mark mirror the entity's
 * selected flag, which the dialog toggles.
 */
package com.talrevel.stock.find.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.data.entity.StrategyDetailEntity;

import app.color.QuoteFormatter;
import span.SpanBuilder;

public class DownloadGuideStrategyAdapter extends BaseQuickAdapter<StrategyDetailEntity, BaseViewHolder> {

    public DownloadGuideStrategyAdapter() {
        super(R.layout.item_download_guide_strategy);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StrategyDetailEntity strategyDetailEntity) {
        // Strips every percent sign from the profit text and appends one back at 0.54 of the text
        // size, so "12.5%" shows as 12.5 followed by a smaller %.
        baseViewHolder.setText(R.id.strategy_rate, SpanBuilder.from(strategyDetailEntity.getTotalprofit().replace("%", ""))
                        .applyStyle()
                        .append("%")
                        .setProportion(0.54f)
                        .build());
        baseViewHolder.setTextColor(R.id.strategy_rate,QuoteFormatter.getRiseFallColor(strategyDetailEntity.getTotalprofit()));
        baseViewHolder.setText(R.id.strategy_name,strategyDetailEntity.getName());
        baseViewHolder.setText(R.id.strategy_type,strategyDetailEntity.getStrategytag());
        if (!TextUtils.isEmpty(strategyDetailEntity.getStrategytag())){
            // Starts from the same color as the first marker, so a tag containing none of the
            // three markers still gets that color. Markers are checked in order and the first
            // match wins.
            int color=Color.parseColor("#FC4450");
            if (strategyDetailEntity.getStrategytag().contains("短")){
                color=Color.parseColor("#FC4450");
            }else if (strategyDetailEntity.getStrategytag().contains("中")){
                color=Color.parseColor("#B753FF");
            }else if (strategyDetailEntity.getStrategytag().contains("长")){
                color=Color.parseColor("#5A9AF9");
            }
            SuperButton sb_four_digital_stroke = baseViewHolder.getView(R.id.strategy_type);
            baseViewHolder.setTextColor(R.id.strategy_type,color);
            sb_four_digital_stroke.setStrokeColor(color).applyShape();
        }
        baseViewHolder.getView(R.id.bg_layout).setSelected(strategyDetailEntity.isSelected());
        baseViewHolder.getView(R.id.check_tag).setSelected(strategyDetailEntity.isSelected());
    }

}
