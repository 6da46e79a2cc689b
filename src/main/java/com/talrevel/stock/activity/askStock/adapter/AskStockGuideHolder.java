/*
 * Shows the onboarding guide bubble: a title, a content line and a list of quick-search entries
 * whose clicks go to the inherited clickListener. The views are bound in the constructor, which is
 * why bindViews is left empty.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockGeniusListResp;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.QuickGuideAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import app.quasatro.ChatViewHolder;

public class AskStockGuideHolder extends ChatViewHolder<AskStockReplyBaseData> {

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.talrevel.stock.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView mRecyclerView;

    public AskStockGuideHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_guide, parent, false));
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void bind(AskStockReplyBaseData data) {
        bindGuide(data);
    }

    /**
     * Does nothing when the guide or its quick-search list is null, so a recycled holder keeps the
     * previous guide's text. Otherwise it builds a new adapter and a vertical layout manager on
     * every bind and hands the list to the adapter. mText3 is never filled here.
     */
    public void bindGuide(AskStockReplyBaseData data) {
        AskStockGeniusListResp.UserGuide userGuide = data.getUserGuide();
        if(userGuide!=null && userGuide.getQuickSearchList()!=null) {
            mText1.setText(userGuide.getTitle());
            mText2.setText(userGuide.getContent());
            RecyclerListBaseAdapter quickGuideAdapter = new QuickGuideAdapter(itemView.getContext(), clickListener);
            mRecyclerView.setAdapter(quickGuideAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            quickGuideAdapter.setDataList(userGuide.getQuickSearchList());
        }
    }

}
