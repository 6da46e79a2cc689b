/*
 * A generic chat-list RecyclerView adapter over the items list. Subclasses create holders in
 * createItemHolder. Each new holder gets bindViews once, and each bind passes the position, the
 * shared click listener and the item at that position.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quasatro.ChatViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ChatViewHolder<T>> {
	protected View.OnClickListener clickListener;
	protected List<T> items = new ArrayList<>();
	protected Context context;

	public BaseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void onBindViewHolder(ChatViewHolder h,  final int position) {
		// Position and listener are set before bind, so bind can already use them, as
		// bindAutoAnswer uses clickListener.
		h.setPosition(position);
		h.setOnClickListener(clickListener);
		h.bind(items.get(position));
	}

	@Override
	public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
		// A null holder skips bindViews and is returned as it is.
		ChatViewHolder holder = createItemHolder(parent, viewType);
		if (holder != null) {
			holder.bindViews();
		}
		return holder;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Holders receive the listener only when they are next bound, so rows already on screen keep
	 * the old one until then.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		this.clickListener = l;
	}

	/**
	 * 创建ViewHolder
	 */
	protected abstract ChatViewHolder createItemHolder(ViewGroup parent, int viewType);
}
