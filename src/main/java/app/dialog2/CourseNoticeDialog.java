/*
 * Shows a notice dialog that can send the user to a web page or copy a WeChat ID. The ID, url and
 * title come in through the constructor. onCreate inflates the layout and then wires the views,
 * and each of the three click handlers ends by dismissing the dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

//chat_notice_dialog_to_course_detial
public class CourseNoticeDialog extends Dialog {

    ImageView closeView;
    TextView msg1View;
    TextView msg2View;
    Button actionButton;
    TextView titleView;
    private String msgText,wechatId,url,title;

    public CourseNoticeDialog(Context context, String weChatID, String msgText, String url, String title) {
        super(context, R.style.dialog);
        this.wechatId = weChatID;
        this.msgText = msgText;
        this.url = url;
        this.title = title;
    }

    private void initViews() {
        closeView = findViewById(R.id.close);
        msg1View = findViewById(R.id.msg1);
        msg2View = findViewById(R.id.msg2);
        actionButton = findViewById(R.id.button1);
        titleView = findViewById(com.talrevel.stock.R.id.title);
        // TextUtils.isEmpty treats null like an empty string, so the copy-ID line shows only when
        // a non-empty ID was given.
        if (TextUtils.isEmpty(wechatId)) {
            msg2View.setVisibility(View.GONE);
        } else {
            msg2View.setVisibility(View.VISIBLE);
        }

        msg2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is copied and the toast is shown whether or not WeChat is installed; only
                // the jump to WeChat depends on it.
                StringUtils2.copyToClipboard(v.getContext(), wechatId);
                ToastTool.showToast("已复制微信号到粘贴板");
                if (StringUtils2.isWeChatInstalled(v.getContext())){
                    StringUtils2.openWeChat(v.getContext());
                }
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request context carries the title and url that the constructor received into
                // the WebActivity that AppNavigator opens, with a request ID of -1.
                ActivityRequestContext context = new ActivityRequestContext();
                context.setRequestID(-1);
                context.setTitle(title);
                context.setUrl(url);
                AppNavigator.activity.moveNextActivity(WebActivity.class, context);
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.chat_notice_dialog_to_course_detial, null));
        // initViews must follow setContentView, because every findViewById call in it looks in the
        // layout just inflated.
        initViews();

    }
}
