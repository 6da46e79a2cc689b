/*
 * Chat row for a dk answer: it shows the text of one of two DkSignalReplyEntity replies. When a
 * guide text is present, it shows a guide button and an inner add-stock button in place of the
 * shared add-stock row. Its bind skips the base time and suggestion steps and runs bindContent
 * before bindReply, so bindReply has the last word on the shared add-stock and my-stock views.
 * initSubViews hides the shared suggestion and add-stock rows at setup.
 */
package app.quasatro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.AskStockReplyData;

public class AskStockDkHolder extends AskStockBaseHolder {
    TextView dkContentTv;
    TextView dkGuideTv;
    private View dkLayout;
    private TextView addStockBtnInner;
    private View lineView;
    private View line1View;
    private Context context;

    public AskStockDkHolder(Context context, ViewGroup parent) {
        super(context, parent);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_stock_dk_not_have_permission;
    }

    @Override
    protected void initSubViews() {
        dkContentTv = itemView.findViewById(R.id.dk_content);
        dkGuideTv = itemView.findViewById(R.id.bt_use_total_dk_chart);
        dkLayout = itemView.findViewById(R.id.bt_use_total_dk_chart_layout);
        addStockBtnInner = itemView.findViewById(R.id.add_stock_btn_inner);
        line1View = itemView.findViewById(com.talrevel.stock.R.id.line1);
        recommendLayout.setVisibility(View.GONE);
        addStockLayout.setVisibility(View.GONE);
        lineView = itemView.findViewById(R.id.line);
    }

    @Override
    public void bind(AskStockReplyData data) {
        bindContent(data);
        // the reply/add-stock row is only shown when there is no guide button
        if (data != null && TextUtils.isEmpty(data.getDkGuide())) {
            bindReply(data);
        }
    }

    @Override
    protected void bindContent(AskStockReplyData data) {
        bindStockInfo(data);
        AskStockReplyBaseData.DkSignalReplyEntity dkSignalReply = data.getDkSignalReply();
        AskStockReplyBaseData.DkSignalReplyEntity dkRealSignalReply = data.getDkRealSignalReply();
        // When getHasDkPri() is 1, the real signal reply is preferred and the plain one is the
        // fallback; any other value reverses the preference. If both are null, the text view keeps
        // what it showed before.
        if (data.getHasDkPri() == 1) {
            if (dkRealSignalReply != null) {
                dkContentTv.setText(dkRealSignalReply.getReplycontent());
            } else if (dkSignalReply != null) {
                dkContentTv.setText(dkSignalReply.getReplycontent());
            }
        } else {
            if (dkSignalReply != null) {
                dkContentTv.setText(dkSignalReply.getReplycontent());
            } else if (dkRealSignalReply != null) {
                dkContentTv.setText(dkRealSignalReply.getReplycontent());
            }
        }
        // Shows the outer suggestion row that initSubViews hid, if an auto answer exists.
        bindAutoAnswer(data);
        // The guide path hides the shared add-stock row and uses the inner button instead. Flag
        // "0" shows that button tagged with the stock title, "1" hides it but keeps the separator,
        // and a null title or any other flag hides both. The guide button is tagged with the whole
        // reply.
        if (!TextUtils.isEmpty(data.getDkGuide())) {
            dkLayout.setVisibility(View.VISIBLE);
            line1View.setVisibility(View.VISIBLE);
            addStockBtnInner.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            addStockLayout.setVisibility(View.GONE);
            dkGuideTv.setText(data.getDkGuide());
            dkGuideTv.setTag(data);
            dkGuideTv.setOnClickListener(clickListener);
            if (data.getStockTitle() == null) {
                addStockBtnInner.setVisibility(View.GONE);
                line1View.setVisibility(View.GONE);
            } else if (data.getStockTitle() != null && "0".equals(data.getStockTitle().getIsOptional())) {
                addStockBtnInner.setVisibility(View.VISIBLE);
                addStockBtnInner.setTag(data.getStockTitle());
                addStockBtnInner.setOnClickListener(clickListener);
                line1View.setVisibility(View.VISIBLE);
            } else if (data.getStockTitle() != null && "1".equals(data.getStockTitle().getIsOptional())) {
                addStockBtnInner.setVisibility(View.GONE);
                line1View.setVisibility(View.VISIBLE);
            } else {
                addStockBtnInner.setVisibility(View.GONE);
                line1View.setVisibility(View.GONE);
            }
        } else {
            dkLayout.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);
            addStockBtnInner.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            // Without a guide, the shared row is made visible here; bind then calls bindReply,
            // which sets its final visibility.
            addStockLayout.setVisibility(View.VISIBLE);
        }
    }
}
