/*
 * Lets the user set the stop-loss rate and optional take-profit proportion for one day order, then
 * reports the choice to the caller's Handler. The full constructor stores the order id, base
 * price, loss-rate options and any preset proportion. onCreate finds the views, binds the data and
 * wires the listeners, in that order. A three-column grid keeps one highlighted loss rate, and
 * each pick or typed proportion is turned into a preview price by computeProportionPrice. Confirm
 * sends a Bundle with the order id, loss rate and proportion as message what 0, and cancel sends
 * what 1.
 */
package com.talrevel.stock.ui.component;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.StockFormatter;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.DTSStockData;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import util3.StringUtils2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 当日委托止盈止损设置弹窗
 */
public class TradeForeignDTStopSurplusLossDialog extends Dialog {

    /**头部名称*/
    private TextView dialogTitle;
    /**提示语*/
    private TextView infoTextView;

    /**列表*/
    RecyclerView recycler;
    /**
     * Created in bindData; confirm reads its current selection as the loss rate to report.
     */
    StopLossAdapter adapter;

    /**选中是否需要止盈*/
    RadioGroup radioGroup;
    RadioButton surplusRadio;
    RadioButton noSurplusRadio;
    /**选中模式 0：不需要 1:需要*/
    int surplusMode;

    /**止盈比例 */
    TextView surplusProportionTitle;
    TextView surplusProportionSymbol;
    EditText surplusProportionEdit;
    /**
     * Starts as the preset proportion from the constructor. On confirm it is replaced by the edit
     * text, or by "" when take-profit is off.
     */
    String surplusValue = "";

    /**止损价位*/
    TextView lossPriceValue;
    /**止盈价位标题*/
    TextView earnPriceTitle;
    /**止盈价位 */
    TextView earnPriceValue;
    /**止损比例选项*/
    List<DTSStockData.ArrayLossBean> lossBeans = new ArrayList<>();

    /**关闭*/
    ImageView closeImage;

    /**确认*/
    private Button sureButton;
    /**取消*/
    private Button cancelButton;

    /**
     * Used to inflate the layout, read colors and reach the input method service.
     */
    private Context context;

    /**
     * Receives the result: what 0 with a Bundle on confirm, what 1 on cancel.
     */
    private Handler handler;

    /**
     * The title and info are shown as they are; dayOrderId is only passed back under the key
     * "DayOrderID".
     */
    String titleText,infoText,dayOrderId;

    /**
     * Its leading sign is stripped before use. While it is empty, the take-profit preview is not
     * updated.
     */
    String basePrice;

    /**
     * When true, the two directions swap: take-profit is priced below the base price and stop-loss
     * above it.
     */
    boolean inverted;

    /**
     * 85% of the screen width, truncated; for example a 1080 px screen gives 918.
     */
    private int dialogWidth;

    /**
     * Sets up only the base dialog. Context, handler and the data fields stay null, so onCreate
     * relies on the other constructor having been used.
     */
    public TradeForeignDTStopSurplusLossDialog(@NonNull Context context) {
        super(context);

    }


    /**
     * A null option list keeps the empty default, so the grid shows no options. The dialog uses
     * the R.style.dialog theme.
     */
    public TradeForeignDTStopSurplusLossDialog(Context context,
                                               Handler handler,
                                               String title,
                                               String info,
                                               List<DTSStockData.ArrayLossBean> arrayLossBeans,
                                               String surgeValue,
                                               String dayOrderId,
                                               String price,
                                               boolean inverted) {
        super(context, R.style.dialog);
        this.context = context;
        this.handler = handler;
        this.titleText = title;
        this.infoText = info;
        if (arrayLossBeans!=null){
            this.lossBeans = arrayLossBeans;
        }
        this.surplusValue = surgeValue;
        this.dayOrderId = dayOrderId;
        this.basePrice = price;
        this.inverted = inverted;
        dialogWidth = (int)(context.getResources().getDisplayMetrics()
                .widthPixels * 0.85);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_tradeforeign_dt_stop_s_l, null);
        setContentView(view);
        // The width is fixed to dialogWidth and the height follows the content.
        getWindow().setLayout(dialogWidth, ActionBar.LayoutParams.WRAP_CONTENT);// 设置宽度

        // Must run before bindData and setListeners, since both use the views it assigns.
        findViews();

        bindData();
        setListeners();
    }

    private void findViews() {
        sureButton = findViewById(R.id.sure);
        cancelButton = findViewById(R.id.cancel);

        dialogTitle = findViewById(R.id.dialogTitle);
        infoTextView = findViewById(R.id.infoTxt);
        recycler = findViewById(R.id.stopLossRecycler);
        /**************************止盈比例设置**************************************/
        radioGroup = findViewById(R.id.isSurplusRdGroup);
        surplusRadio = findViewById(R.id.isSurplusRdobtn);
        noSurplusRadio = findViewById(R.id.isNotSurplusRdobtn);
        surplusProportionTitle = findViewById(R.id.stopSurplusProportionTitle);
        surplusProportionSymbol = findViewById(R.id.stopSurplusProportionSymbol);
        surplusProportionEdit = findViewById(R.id.stopSurplusProportionEdit);
        lossPriceValue = findViewById(R.id.lossPriceValueTxt);
        earnPriceTitle = findViewById(R.id.earnPriceTItleTxt);
        earnPriceValue = findViewById(R.id.earnPriceValueTxt);
        closeImage = findViewById(R.id.closeImg);

        // Attached before bindData puts in the preset text, so a preset proportion shows its
        // take-profit price at once.
        surplusProportionEdit.addTextChangedListener(textWatcher);


        // Close only dismisses. Unlike cancel, it sends nothing to the handler.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                hideKeyboard(surplusProportionEdit);
            }
        });

        // Also fires when bindData calls radioGroup.check. It maps the checked button to
        // surplusMode, then updateInputState enables or clears the field.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (R.id.isSurplusRdobtn==checkedRadioButtonId){
                    surplusMode = 1;
                }else if (R.id.isNotSurplusRdobtn==checkedRadioButtonId){
                    surplusMode = 0;
                    hideKeyboard(surplusProportionEdit);
                }
                updateInputState();
            }
        });
    }

    /**
     * Returns true when confirm must stop, which is when take-profit is chosen but the proportion
     * is empty. In that case it also shows a toast.
     */
    private boolean validateInput(){
        if (surplusProportionEdit!=null&&surplusRadio.isChecked()){
            if (TextUtils.isEmpty(surplusProportionEdit.getText().toString())){
                ToastTool.showToast("请输入止盈比例");
                return true;
            }
        }

        return false;
    }

    /**
     * The most digits kept after the decimal point in the proportion field.
     */
    private int decimalPlaces = 2;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Skips all handling while the edit's tag is Boolean true. This watcher only ever
                // sets the tag to false.
                if (surplusProportionEdit.getTag()!=null?(boolean) surplusProportionEdit.getTag():false){
                    return;
                }
                boolean flag = false;
                // Signs are removed only from this working copy. They stay in the field unless a
                // later correction rewrites the text.
                String trim = surplusProportionEdit.getText().toString().replace("+", "").replace("-", "");
                // Looks for a dot with exactly three characters after it and cuts it to two
                // decimals. For example "12.345" has length 6 and its dot at 2 = 6 - 4, so it
                // becomes "12.34". A longer tail, such as "1.2345", is not matched.
                for (int l = trim.length() - 1; l >= 0; l--) {
                    final char c = trim.charAt(l);
                    if ('.' == c) {
                        if (l == trim.length() - (decimalPlaces + 2)) {
                            trim = trim.substring(0, decimalPlaces + l + 1);
                            if (trim.endsWith(".")){
                                trim = trim.substring(0,l+1);
                            }
                            flag = true;
                            break;
                        }
                    }
                }

                // A leading dot gets a zero in front, so ".5" becomes "0.5".
                if (trim.indexOf(".") == 0) {
                    flag = true;
                    trim = "0" + trim;
                }

                //是否需要重新设置文本
                if (flag) {
                    // setText re-enters this method with the corrected text. That second pass
                    // finds nothing to fix, so flag stays false and the recursion ends.
                    surplusProportionEdit.setText(trim);
                }
                if (!CommonUtils.isEmpty(trim)) {
                    if (trim.length() >= 1) {
                        // Moves the cursor to the end after any rewrite.
                        surplusProportionEdit.setSelection(surplusProportionEdit.length());
                    }
                }

                surplusProportionEdit.setTag(false);

                // An empty proportion shows "--". "0" reaches the inner branch only when basePrice
                // is empty; with a price set, "0" previews the base price itself. An empty price
                // with a non-zero proportion leaves the old preview unchanged.
                if (StringUtils2.isEmpty(trim) || StringUtils2.isEmpty(basePrice)) {
                    if (StringUtils2.isEmpty(trim)||"0".equals(trim)) {
                        earnPriceValue.setText("--");
                        return;
                    }
                    return;
                }

                // Previews the take-profit price. An empty result (unparsable input) keeps the
                // previous label text.
                if (!StringUtils2.isEmpty(computeProportionPrice(trim, basePrice,true))){
                    earnPriceValue.setText(StockFormatter.nullToDash(computeProportionPrice(trim,basePrice,true)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Strips signs from the price and "%" from the proportion. It returns price × (1 + p/100) for
     * take-profit and price × (1 − p/100) for stop-loss, each formatted to two decimals. For
     * example, "5" on "10.00" gives "10.50" or "9.50". The direction is swapped when inverted is
     * set.
     */
    private String computeProportionPrice(String proportion,String price,boolean isSurplus){
        try {
            String basePri = price.replace("+","").replace("-","");
            String propo = proportion.replace("%","");
            if (inverted){
                if (isSurplus){
                    isSurplus = false;
                }else{
                    isSurplus = true;
                }
            }
            // Turns a percentage into a fraction, so "5" becomes 0.05.
            final double v = StringUtils2.multiply(Double.parseDouble(propo), 0.01);
            final NumberFormat numberFormat = new DecimalFormat("#0.00");
            if (isSurplus){
                return String.valueOf(numberFormat.format(CommonUtils.multiply2(1+v,Double.parseDouble(basePri))));
            }else{
                return String.valueOf(numberFormat.format(CommonUtils.multiply2((1- v),Double.parseDouble(basePri))));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void setListeners() {
        // One Message object serves both buttons. Only confirm attaches a Bundle to it.
        final Message message = new Message();
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (validateInput()){
                        return;
                    }
                    hideKeyboard(surplusProportionEdit );
                    // Stays null when no option has been selected, and is then put into the Bundle
                    // as null.
                    String lossrateValue = null;
                    if (adapter != null && !StringUtils2.isEmpty(adapter.getSelectedValue())) {
                        lossrateValue = adapter.getSelectedValue();
                    }
                    // With take-profit off, an empty string is sent even if a proportion was
                    // preset.
                    if (surplusMode == 0){
                        surplusValue = "";
                    }else if (1 == surplusMode){
                        if (StringUtils2.isEmpty(surplusProportionEdit.getText().toString())){
                            ToastTool.showToast("请输入止盈比例");
                            return;
                        }
                        // "%" is removed before parsing. The !(x > 0) test rejects zero, negatives
                        // and NaN; for example "0.00" gives the toast.
                        Double tempValue = Double.valueOf(surplusProportionEdit.getText().toString().replace("%",""));
                        if (!(tempValue>0)){
                            ToastTool.showToast("止盈比例需大于0");
                            return;
                        }
                        surplusValue = surplusProportionEdit.getText().toString();
                    }

                    // Keys read by the receiver: "DayOrderID", "lossrateValue" and "surplusValue".
                    Bundle bundle = new Bundle();
                    bundle.putString("DayOrderID",dayOrderId);
                    bundle.putString("lossrateValue", lossrateValue);
                    bundle.putString("surplusValue", surplusValue);
                    message.setData(bundle);

                    message.what = 0;
                    handler.sendMessage(message);

                    dismiss();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(surplusProportionEdit);
                // Cancel sends what 1 with no Bundle attached.
                message.what = 1;
                handler.sendMessage(message);
                dismiss();
            }
        });

    }



    private void bindData() {
        dialogTitle.setText(titleText);
        infoTextView.setText(infoText);

        // Runs first with the default mode 0, so the field is disabled and cleared before any
        // preset is applied.
        updateInputState();
        GridLayoutManager  gridLayoutManager = new GridLayoutManager(context,3);
        recycler.setLayoutManager(gridLayoutManager);
        adapter = new StopLossAdapter();
        recycler.setAdapter(adapter);
        adapter.setItems(lossBeans);


        //根据是否传递进来的止盈止损设置,进行初始化
        if (!StringUtils2.isEmpty(surplusValue)&&!"0".equals(surplusValue.replace("%",""))){
            surplusMode = 1;
        }
        if (1==surplusMode){
            // Checking the radio group fires its listener, which runs updateInputState again for
            // the new mode.
            radioGroup.check(R.id.isSurplusRdobtn);
        }else if (0 == surplusMode ){
            radioGroup.check(R.id.isNotSurplusRdobtn);
        }

        // Must come after the mode is applied, because the mode 0 path clears the field. Setting
        // the text also runs the watcher, which fills the preview. A "0" preset is still written
        // into the disabled field.
        if (!StringUtils2.isEmpty(surplusValue)){
            surplusProportionEdit.setText(surplusValue);
        }
    }

    //关闭键盘
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A flags value of 0 hides the keyboard whatever way it was shown.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Mode 1 makes the field focusable, focuses it, uses the active color and forces the keyboard
     * open. Mode 0 does the reverse, clears the text and dims the labels. Any other value changes
     * nothing.
     */
    private void updateInputState() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (1 == surplusMode) {
            surplusProportionEdit.setFocusableInTouchMode(true);
            surplusProportionEdit.setFocusable(true);
            surplusProportionEdit.requestFocus();

            earnPriceTitle.setTextColor( context.getResources().getColor(R.color.C3));
            earnPriceValue.setTextColor( context.getResources().getColor(R.color.C3));
            surplusProportionTitle.setTextColor(context.getResources().getColor(R.color.C3));
            surplusProportionEdit.setTextColor(context.getResources().getColor(R.color.C3));
            surplusProportionSymbol.setTextColor(context.getResources().getColor(R.color.C3));
            imm.showSoftInput(surplusProportionEdit, InputMethodManager.SHOW_FORCED);
        } else if (0 == surplusMode) {
            surplusProportionEdit.setFocusable(false);
            surplusProportionEdit.setFocusableInTouchMode(false);
            // Clearing runs the watcher, which resets the take-profit preview to "--".
            surplusProportionEdit.setText("");

            earnPriceTitle.setTextColor(context.getResources().getColor(R.color.stop_surplus_bg));
            earnPriceValue.setTextColor(context.getResources().getColor(R.color.stop_surplus_bg));
            surplusProportionTitle.setTextColor(context.getResources().getColor(R.color.stop_surplus_bg));
            surplusProportionEdit.setTextColor(context.getResources().getColor(R.color.color_white));
            surplusProportionSymbol.setTextColor(context.getResources().getColor(R.color.stop_surplus_bg));
            imm.hideSoftInputFromWindow(surplusProportionEdit.getWindowToken(), 0);
        }
    }

    /**
     * Shows the loss-rate options in the grid and keeps exactly one of them highlighted. It tracks
     * that choice in selectedTextView and selectedValue.
     */
    class StopLossAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private ArrayList<DTSStockData.ArrayLossBean> items = new ArrayList<>();
        /**
         * The view highlighted last, which is un-highlighted on the next click.
         */
        private TextView selectedTextView;
        //默认是第一个值为选中
        private String selectedValue;

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_trade_dt_stop_item, parent, false));
        }

        /**
         * Null until a bind or a click selects something.
         */
        public String getSelectedValue(){
            return selectedValue;
        }

        /**
         * Copies the entries into its own list, so later changes to the caller's list do not show
         * here.
         */
        public void setItems(List<DTSStockData.ArrayLossBean> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            final DTSStockData.ArrayLossBean data = items.get(position);
            holder.setText(R.id.lossValueTxt, data.getValue());
            //默认选中第一个
            if (position == 0) {
                boolean hasSelected = false;
                for (DTSStockData.ArrayLossBean item : items) {
                    if ("1".equals(item.getSelected())) {
                        hasSelected = true;
                    }
                }
                //没有默认选中项时,第一个默认为选中
                if (!hasSelected){
                    holder.setBackgroundRes(R.id.lossValueTxt, R.drawable.shape_black_strike_checked);
                    holder.setTextColor( R.id.lossValueTxt,context.getResources().getColor(R.color.C9));
                    selectedTextView = (TextView) holder.getView(R.id.lossValueTxt);
                    selectedValue = data.getValue();
                }
            }
            // An item flagged "1" becomes the selection. Its stop-loss price is computed with
            // isSurplus false, which is the price × (1 − rate) path unless inverted.
            if ("1".equals(data.getSelected())){
                holder.setBackgroundRes(R.id.lossValueTxt, R.drawable.shape_black_strike_checked);
                holder.setTextColor( R.id.lossValueTxt,context.getResources().getColor(R.color.C9));
                selectedTextView = (TextView) holder.getView(R.id.lossValueTxt);
                selectedValue = data.getValue();
                if(!StringUtils2.isEmpty(computeProportionPrice(selectedValue,basePrice,false))){
                    lossPriceValue.setText(StockFormatter.nullToDash(computeProportionPrice(selectedValue,basePrice,false)));
                }
            }else{
                holder.setBackgroundRes(R.id.lossValueTxt, R.drawable.shape_black_strike);
                holder.setTextColor( R.id.lossValueTxt,context.getResources().getColor(R.color.C4));
            }
            // A click moves the highlight from the old view to this one and updates the selected
            // value and the stop-loss price. The item's own selected flag is left unchanged.
            holder.setOnClickListener(R.id.position_item,new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    //1.处理上次的点击
                    if (selectedTextView != null) {
                        selectedTextView.setBackgroundResource(R.drawable.shape_black_strike);
                        selectedTextView.setTextColor(getContext().getResources().getColor(R.color.C4));
                    }
                    holder.setBackgroundRes(R.id.lossValueTxt, R.drawable.shape_black_strike_checked);
                    holder.setTextColor( R.id.lossValueTxt,context.getResources().getColor(R.color.C9));
                    selectedTextView = (TextView) holder.getView(R.id.lossValueTxt);
                    selectedValue = data.getValue();

                    if(!StringUtils2.isEmpty(computeProportionPrice(selectedValue,basePrice,false))){
                        lossPriceValue.setText(StockFormatter.nullToDash(computeProportionPrice(selectedValue,basePrice,false)));
                    }

                }
            });
        }
    }

}
