/*
 * Shows a chat room whose kind is decided by LiveTypePresenter. onCreate passes this view to a new
 * presenter without keeping it, and only deliver stores the reference that onActivityCreated uses
 * to call load. The presenter's reply, openLiveRoom or openTextRoom, builds a ChatRoomFragment and
 * places it in fragmentContent. dispatchView and check then forward to that child.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.R;
import com.talrevel.stock.fragment.basic.BaseFragment2;

import app.chatroom.LiveChatRoomApi;
import app.ui2.Condition;

public class RoomTotalFragment extends BaseFragment2 implements LiveTypeView, Condition {


    private LiveTypePresenter presenter;
    /**
     * Assigned even when the fragment is not attached, so dispatchView and check can reach a child
     * that was never shown.
     */
    private ChatRoomFragment contentFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter stays null until deliver is called; in that case load is skipped.
        if (presenter != null) {
            presenter.load();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_room_type_fragment, container, false);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments no presenter is built and nothing loads.
        if (getArguments() != null) {
            // Missing keys fall back to empty ids and source 0.
            String liveId = getArguments().getString("liveId", "");
            String userId = getArguments().getString("userId", "");
            int line = getArguments().getInt("source", 0);
            new LiveTypePresenter(userId, liveId, line, this, new LiveChatRoomApi());
        }

    }

    @Override
    protected int getLayoutId() {
        // The view comes from onCreateView, which inflates chat_room_type_fragment directly.
        return 0;
    }

    @Override
    protected void initView(View mView) {

    }

    @Override
    public void openLiveRoom(String liveId, String userId, int line) {
        contentFragment = new PreBuyCourseChatFragment();
        contentFragment.createPresenter(liveId, userId, line);
        // The child's presenter already exists here; when detached, the child is kept but not
        // shown.
        if (!isAdded()) {
            return;
        }
        // replace swaps out any earlier child, so a second open call discards the first child.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContent, contentFragment)
                .commit();
    }

    public void dispatchView(View view) {
        if (contentFragment != null) {
            contentFragment.onTabToggleClick(view);
        }
    }

    @Override
    public boolean check() {
        if (contentFragment != null) {
            contentFragment.checkFloatWindowPermission();
        }
        // Always false, whatever the child does in checkFloatWindowPermission.
        return false;
    }

    @Override
    public void deliver(LiveTypePresenter r) {
        presenter = r;
    }


    @Override
    public void openTextRoom(String liveId, String userId, int line) {
        // Text rooms use DefaultRoomFragment, while live rooms use PreBuyCourseChatFragment; both
        // follow the same setup and attach steps.
        contentFragment = new DefaultRoomFragment();
        contentFragment.createPresenter(liveId, userId, line);
        if (!isAdded()) {
            return;
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContent, contentFragment)
                .commit();
    }
}
