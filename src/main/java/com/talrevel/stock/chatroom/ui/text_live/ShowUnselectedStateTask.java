/*
 * Runs on the UI thread through View.post after StockToggleTask removes a stock, restoring the add
 * label, blue short style and blue-edged background that QuantizationFragment uses for unchecked
 * rows.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import com.talrevel.stock.R;

class ShowUnselectedStateTask implements Runnable {
    final StockToggleTask task;

    ShowUnselectedStateTask(StockToggleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.toggleView.setText("+ 自选");
        task.toggleView.setTextAppearance(task.owner.getContext(), R.style.base_blue_button_short);
        task.toggleView.setBackgroundResource(R.drawable.shape_button_transparent_blue_edge);
    }
}
