/*
 * Lets the user change the phone number linked to a course inside a non-cancelable dialog: tapping
 * the get-code text checks the number and requests a verification code, and the confirm button
 * checks the number and code before submitting the change. Both network calls run through
 * UseCaseRunner, and each callback returns early once the fragment is no longer added. A
 * successful code request hides the get-code text and starts a countdown that restores it when
 * finished. The course id comes from the arguments bundle, so instances must be built with
 * newInstance.
 */
package trade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.chatroom.usecase.JsonUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.data.entity.VerifyCodeResponse;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CountdownTextView;

import util3.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneDialog extends DialogFragment {

    /**
     * Shown only while a code request cooldown runs; it takes the place of getCodeText until its
     * finish listener fires.
     */
    private CountdownTextView countDownView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private ImageView clearImg;
    private TextView getCodeText;
    /**
     * Read from the arguments in onCreate and sent as "courseid" with the change request.
     */
    private String courseId;


    /**
     * Disables the get-code text before the request starts, so repeated taps cannot send several
     * code requests; every failure path re-enables it through showGetCodeError.
     */
    private void onGetCodeClick(View view) {
        if (!StringUtils2.isPhoneNumber(phoneEdit.getText().toString())) {
            ToastTool.showToast("请输入正确的手机号");
            return;
        }
        getCodeText.setClickable(false);
        requestVerifyCode();
    }

    /**
     * Shows the message and makes the get-code text visible and tappable again so the user can
     * retry.
     */
    private void showGetCodeError(String msg) {
        ToastTool.showToast(msg);
        getCodeText.setVisibility(View.VISIBLE);
        getCodeText.setClickable(true);
    }


    private void onCodeSent() {
        getCodeText.setVisibility(View.INVISIBLE);
        getCodeText.setClickable(false);
        startCountdown();
        ToastTool.showToast("验证码已下发");
    }


    /**
     * Must run before setEvent and before any handler, since every other method reads these
     * fields.
     */
    private void initViews(View view) {
        phoneEdit = view.findViewById(R.id.telEdit);
        codeEdit = view.findViewById(R.id.codeEdit);
        clearImg = view.findViewById(R.id.clearImg);
        countDownView = view.findViewById(R.id.countDownView);
        getCodeText = view.findViewById(R.id.getCodeText);
    }


    private void onConfirmClicked(DialogInterface dialog, int which) {
        checkInputAndSubmit();
    }


    /**
     * The code must be exactly 4 characters long; for example 3 or 5 characters both stop here
     * with a toast and no request.
     */
    private void checkInputAndSubmit() {
        if (!StringUtils2.isPhoneNumber(phoneEdit.getText().toString())) {
            ToastTool.showToast("请输入正确的手机号");
            return;
        }
        if (codeEdit.getText().length() != 4) {
            ToastTool.showToast("请输入验证码");
            return;
        }
        submitChangePhone();
    }


    /**
     * Sends mobile, courseid and code as request 616; a response code of 200 hides the keyboard,
     * closes the dialog and toasts success, while any other code toasts the server message.
     */
    private void submitChangePhone() {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phoneEdit.getText().toString());
        param.put("courseid", courseId);
        param.put("code", codeEdit.getText().toString());
        UseCaseRunner.getInstance().runOnExecutor(new JsonUseCase<CommResponse>() {
        }, new JsonUseCase.JsonRequest(616, param), new UseCase.UseCaseCallback<JsonUseCase.JsonResponse<CommResponse>>() {
            @Override
            public void onSuccess(JsonUseCase.JsonResponse<CommResponse> response) {
                // The response can arrive after the dialog is gone; touching views or calling
                // dismiss on a detached fragment would fail, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                CommResponse result = response.getResult();
                if (result == null) {
                    ToastTool.showToast("网络错误");
                    return;
                }
                if (result.getCode() == 200) {
                    hideKeyboard(phoneEdit);
                    dismiss();
                    ToastTool.showToast("更换手机成功");
                } else {
                    ToastTool.showToast(result.getMessage());
                }
            }

            @Override
            public void onError() {
                if (!isAdded()) {
                    return;
                }
                ToastTool.showToast("网络错误");
            }
        });
    }


    /**
     * Asks for a code for the entered number with request 377; the server reports success only
     * when its result field equals "1", and any other value or a null result restores the get-code
     * text with an error toast.
     */
    private void requestVerifyCode() {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phoneEdit.getText().toString());
        param.put("smsType", "31");
        UseCaseRunner.getInstance().runOnExecutor(new JsonUseCase<VerifyCodeResponse>() {
        }, new JsonUseCase.JsonRequest(377, param), new UseCase.UseCaseCallback<JsonUseCase.JsonResponse<VerifyCodeResponse>>() {
            @Override
            public void onSuccess(JsonUseCase.JsonResponse<VerifyCodeResponse> response) {
                if (!isAdded()) {
                    return;
                }
                VerifyCodeResponse result = response.getResult();
                if (result == null) {
                    showGetCodeError("验证码下发失败");
                    return;
                }
                if ("1".equals(result.getResult())) {
                    onCodeSent();
                } else {
                    showGetCodeError(result.getMessage());
                }
            }

            @Override
            public void onError() {
                if (!isAdded()) {
                    return;
                }
                showGetCodeError("验证码下发失败");
            }
        });
    }

    /**
     * Hides and disables the get-code text and shows the countdown view; the finish listener
     * reverses both so a new code can be requested once the countdown ends.
     */
    private void startCountdown() {
        getCodeText.setVisibility(View.INVISIBLE);
        getCodeText.setClickable(false);
        countDownView.setVisibility(View.VISIBLE);
        countDownView.start(60L, 60.0F);
        countDownView.setOnFinish(new CountdownTextView.OnFinishListener() {
            @Override
            public void onFinish() {
                getCodeText.setClickable(true);
                getCodeText.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the course id under "courseId", the same key onCreate reads, so the value survives
     * fragment recreation.
     */
    public static final ChangePhoneDialog newInstance(String courseId) {
        ChangePhoneDialog fragment = new ChangePhoneDialog();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setEvent() {
        getCodeText.setOnClickListener((View view) -> onGetCodeClick(view));
    }


    /**
     * Returns silently when the fragment is detached or the input method service is unavailable;
     * otherwise it hides the soft keyboard using the given view's window token.
     */
    protected void hideKeyboard(View current) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(current.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null here, which holds when the dialog is created
        // through newInstance.
        courseId = getArguments().getString("courseId");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content view is inflated and wired before the builder receives it, so the fields are
        // set when the buttons are used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tel_edit, null);
        initViews(view);
        setEvent();
        ChatCustomDialog.Builder builder = new ChatCustomDialog.Builder(getContext());
        builder.setTitle2("更换电话").setLeftButton(true, "取消").setRightButton(true, "确定").setLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The keyboard is hidden before dismissing so it does not stay open after the
                // dialog closes.
                hideKeyboard(phoneEdit);
                dialog.dismiss();
            }
        }).setRightListener((dialog, which) -> onConfirmClicked(dialog, which)).setCustomContent(view);
        Dialog dialog = builder.create();
        // Both flags are needed: setCancelable blocks the back key and setCanceledOnTouchOutside
        // blocks taps outside, so the dialog closes only through its buttons or a successful
        // change.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
