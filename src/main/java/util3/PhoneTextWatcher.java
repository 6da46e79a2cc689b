/*
 * Watches the phone field in the pay-period dialog. It shows the clear button whenever there is
 * text. When exactly 11 characters are present, it records them in CoursePayNavigator.orderTitle
 * and, if they form a valid number, runs LogMobileTask on a new executor.
 */
package util3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevel.stock.data.entity.CourseDetailResponse;
import com.talrevel.stock.data.manager.CoursePayNavigator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手机号输入框TextWatcher
 * 功能：显示/隐藏清空按钮；输入满11位且为有效手机号时，调用 logmobile 接口上报该手机号
 */
class PhoneTextWatcher implements TextWatcher {
    final CourseDetailResponse response;
    final EditText phoneEdit;
    final TextView clearView;

    PhoneTextWatcher(TextView view, CourseDetailResponse courseResponse, EditText edit) {
        clearView = view;
        response = courseResponse;
        phoneEdit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text shows the clear button, and empty text hides it.
        if (s.toString().length() != 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }
        // Only a length of exactly 11 counts, and the text is recorded even if it is not a valid
        // number. Each valid 11-character entry starts a new report, so retyping the same number
        // sends it again.
        if (s.toString().length() == 11) {
            // 记录输入的手机号
            CoursePayNavigator.orderTitle = s.toString();
            if (StringUtils2.isValidPhone(s.toString())) {
                // 异步上报手机号到服务端
                ExecutorService executorService = Executors.newCachedThreadPool();
                executorService.execute(new LogMobileTask(this));
            }
        }
    }
}
