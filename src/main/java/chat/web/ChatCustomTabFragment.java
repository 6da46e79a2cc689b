/*
 * A chat-room tab whose content is a ChatWebViewFragment. It inflates chat_custom_tab_layout and
 * places a web fragment, built from its own "url" argument, into fragmentContent. Its
 * RoomTabFragment hooks stay empty, and its layout id is 0.
 */
package chat.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.ui.text_live.RoomTabFragment;

public class ChatCustomTabFragment extends RoomTabFragment {

    private ChatWebViewFragment webFragment;

    @Override
    protected void onTabLoad() {}
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View parentView) {}

    public void onLazyLoad() {}
    @Override
    public void requestData() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_custom_tab_layout, container, false);

        // The tab must be created with arguments holding "url"; getArguments() returning null
        // would throw here.
        webFragment = ChatWebViewFragment.newInstance(getArguments().getString("url"));

        // replace swaps out any web fragment left in the container, so a recreated view does not
        // stack a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, webFragment).commit();

        return view;
    }
}
