/*
 * Runs on the UI thread through View.post after StockToggleTask's add succeeds, switching the
 * button to the added label with the gray long style and gray-edged background.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import com.talrevel.stock.R;

class ShowSelectedStateTask implements Runnable {
    final StockToggleTask task;

    ShowSelectedStateTask(StockToggleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.toggleView.setText("已添加");
        task.toggleView.setTextAppearance(task.owner.getContext(), R.style.base_gray_button_long);
        task.toggleView.setBackgroundResource(R.drawable.shape_button_transparent_gray_edge);
    }
}
