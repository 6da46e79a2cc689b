/*
 * Shows a contact list inside the shared scroll view, plus a feedback row. onCreate inflates
 * contact_us_layout into scrollView, attaches ContactAdapter and queues request 365 with no
 * parameters; pull-down sends the same request. updateViewData parses the reply with
 * ContactResolver, swaps in the contacts field that ContactAdapter reads directly and notifies the
 * adapter. Tapping a contact with a non-empty phone starts a call through StringUtils2.callPhone.
 * The feedback row checks UserManager.needLogin before opening its page.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.ContactUsData;
import com.talrevel.stock.data.entity.ContactUsResponse;
import com.talrevel.stock.data.manager.ActionRouter;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.ContactResolver;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

//联系我们
public class ContactUsActivity extends SystemBasicScrollActivity {

    /**
     * ContactAdapter reads this field directly for its count and rows. updateViewData puts an
     * empty list in place of a missing one, so getCount always has a list to size.
     */
    List<ContactUsData> contacts = new ArrayList<ContactUsData>();
    LayoutInflater inflater;
    View contentView;
    NoScrollListView contactList;
    ContactUsResponse response;
    RelativeLayout feedbackLayout;
    ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        refreshData();
    }

    private void initViews() {
        titleNameView.setText("联系我们");

        inflater = LayoutInflater.from(this);
        contentView = inflater.inflate(R.layout.contact_us_layout, null);

        // setFillViewport stretches the content to the full scroll view height when the list is
        // short.
        scrollView.addView(contentView);
        scrollView.setFillViewport(true);

        contactList = contentView.findViewById(R.id.contact_list);
        adapter = new ContactAdapter();
        contactList.setAdapter(adapter);

        feedbackLayout = contentView.findViewById(R.id.feedbackLayout);
        feedbackLayout.setOnClickListener(feedbackClickListener);
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();

    }

    View.OnClickListener feedbackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.feedbackLayout) {
                // When needLogin returns true the feedback page is not opened.
                if (UserManager.needLogin(ContactUsActivity.this, 1))
                    return;
                ActionRouter.moveToPage(1, "97", "意见反馈", true);
            }
        }
    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.commonscroll);
    }

    @Override
    protected void refreshData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(365);
        addRequestToRequestCache(requestContext);

    }

    /**
     * Rows come straight from contacts by position. getItem returns null and getItemId returns the
     * position, so callers cannot fetch a contact through the adapter.
     */
    class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            final ViewHolder holder;
            // The first use inflates the row and stores a ViewHolder in its tag. Recycled views
            // reuse that holder and skip the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.contact_item, null);

                holder.itemLayout = convertView.findViewById(R.id.contact_layout);
                holder.nameView = convertView.findViewById(R.id.tv_name);
                holder.numberView = convertView.findViewById(R.id.tv_number);
                holder.descView = convertView.findViewById(R.id.tv_desc);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ContactUsData contact = contacts.get(arg0);
            holder.nameView.setText(contact.getContactName());
            holder.numberView.setText(contact.getPhone());
            holder.descView.setText(contact.getWorkTime());

            // The listener is replaced on every getView and captures the current contact, so
            // recycled rows dial the number they now show. An empty phone does nothing.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(contact.getPhone())) {
                        StringUtils2.callPhone(ContactUsActivity.this, contact.getPhone());
                    }
                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        LinearLayout itemLayout;
        TextView nameView;
        TextView numberView;
        TextView descView;
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 365) {
            // refreshComplete runs before parsing, so the indicator stops even on failure. A null
            // response keeps the previous list.
            refreshComplete();
            response = ContactResolver.parseContactUs(result);
            if (response == null) {
                return;
            }
            // A reply without contact info clears the list instead of keeping the old rows.
            contacts = response.getContactInfo() == null ? new ArrayList<ContactUsData>() : response.getContactInfo();
            adapter.notifyDataSetChanged();
        }
    }

}
