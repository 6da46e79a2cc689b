/*
 * Binds a text-link row from an ADLinkData, showing an optional title tag and the display content,
 * and navigates through AdLinkManager with the constructor's activity when the row is tapped.
 */
package findprovider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FindMultipleWrapperEntity;
import com.talrevel.stock.data.manager.AdLinkManager;

import util3.StringUtils2;

/**
 * 文字链接
 * */
public class TextLinkProvider extends BaseItemProvider<FindMultipleWrapperEntity, BaseViewHolder> {
    private SystemBasicActivity activity;

    public TextLinkProvider(SystemBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.find_txt_link_item;
    }

    @Override
    public void convert(BaseViewHolder helper, FindMultipleWrapperEntity data, int position) {
        ADLinkData txtLink = (ADLinkData) data.getContent();

        // setGone takes a visible flag here, so the tag view is shown only when the title is
        // non-empty and is GONE otherwise. Its text is set only in the shown case.
        helper.setGone(R.id.tag_tv, !StringUtils2.isEmpty(txtLink.getTitle()));
        if (!StringUtils2.isEmpty(txtLink.getTitle()))
            helper.setText(R.id.tag_tv, txtLink.getTitle());

        helper.setText(R.id.content_tv, txtLink.getDisplayContent());
    }

    @Override
    public void onClick(BaseViewHolder helper, FindMultipleWrapperEntity data, int position) {
        super.onClick(helper, data, position);

        AdLinkManager.navigateByAdLink((ADLinkData) data.getContent(), activity);
    }
}
