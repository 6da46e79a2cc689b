/*
 * Shows a dialog saying a WeChat ID was copied, and its button copies the ID again and opens
 * WeChat when it is installed. layoutType picks both the layout inflated in onCreate and the
 * wording of the message. The constructor sets it to 0, and because onCreate reads it, any other
 * value must be in place before the dialog is first shown.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

public class WechatNoticeDialog extends Dialog {

    ImageView closeView;
    TextView msgView;
    Button actionButton;
    TextView titleView;
    int layoutType;
    private String wechatId;

    public WechatNoticeDialog(Context context, String wechatId) {
        super(context, R.style.dialog);
        this.wechatId = wechatId;
        layoutType = 0;
    }

    private void initViews() {
        closeView = findViewById(R.id.close);
        msgView = findViewById(R.id.msg1);
        actionButton = findViewById(R.id.button1);
        titleView = findViewById(com.talrevel.stock.R.id.title);
        if (layoutType == 1) {
            // Both messages embed the ID as given, so a null ID appears as the text null.
            msgView.setText("成功复制微信号" + wechatId + "马上跳转微信 添加助理领取");
        } else {
            msgView.setText("成功复制微信号" + wechatId + ",快去添加助理获取福利吧！");
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.noOp("live_mask_show", "");
                // Every press copies the ID to the clipboard and shows the toast, opens WeChat
                // only if it is installed, and then dismisses the dialog.
                StringUtils2.copyToClipboard(v.getContext(), wechatId);
                ToastTool.showToast("已复制微信号到粘贴板");
                if (StringUtils2.isWeChatInstalled(v.getContext())) {

                    StringUtils2.openWeChat(v.getContext());
                }
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutType == 1) {
            setContentView(LayoutInflater.from(getContext()).inflate(R.layout.chat_notice_dialog_dk, null));
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(R.layout.chat_notice_dialog, null));
        }

        // initViews runs after the layout is set so that its lookups find the views.
        initViews();

    }
}
