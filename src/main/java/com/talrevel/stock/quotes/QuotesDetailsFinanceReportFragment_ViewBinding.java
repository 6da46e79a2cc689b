/*
 * Assigns the fragment's three view fields from the inflated layout; findRequiredViewAsType throws
 * if an id is missing or the view has the wrong type. unbind clears those fields and drops the
 * target, so a second unbind throws.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.tablefixheaders.TableFixHeaders;

public class QuotesDetailsFinanceReportFragment_ViewBinding implements Unbinder {
    private QuotesDetailsFinanceReportFragment target;

    public QuotesDetailsFinanceReportFragment_ViewBinding(QuotesDetailsFinanceReportFragment target, View source) {
        this.target = target;

        target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table_fix_headers, "field 'tableFixHeaders'", TableFixHeaders.class);
        target.tableFixArrow = Utils.findRequiredViewAsType(source, R.id.table_fix_arrow, "field 'tableFixArrow'", ImageView.class);
        target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    }

    @Override
    public void unbind() {
        QuotesDetailsFinanceReportFragment target = this.target;
        // A cleared target shows that unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tableFixHeaders = null;
        target.tableFixArrow = null;
        target.tvEmptyData = null;
    }
}
