/*
 * Screen for editing the user's saved strategy: a name, one or more investment tags and a style.
 * On creation it fetches the saved strategy and the system tag and style lists in parallel, merges
 * them into one HttpStrategyData, and builds two CreateStrategyTagAdapter rows with the saved
 * choices preselected. Each click or name edit re-runs updateSubmitState, which enables submit
 * only when all three fields have a value. Submitting sends the values and, on a success response,
 * closes the screen.
 */
package com.talrevel.stock.fund.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.CreateStrategySysData;
import com.talrevel.stock.data.entity.HttpStrategyData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.find.adapter.CreateStrategyTagAdapter;
import com.talrevel.stock.tool.ToastTool;
import com.teldavan.library.network.exception.ApiException;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;
import app.network.RxHttp;
import observer.ApiObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 修改我的策略
 */
public class EditMyStrategyActivity extends SystemBasicSubActivity {
    /**
     * Separator used to show selected tags in tagText, both when joining clicked tags and when
     * replacing commas in the saved tag string, so both paths show the same format.
     */
    public static final String STRATEGY_SHOW_SPAN = "  ";
    /**
     * Intent extra key; startActivity stores the current user id under it and onCreate reads it
     * back.
     */
    private static String strategyIdExtra = "bundle_strategy_id";
    private TextView tagText;
    private TextView styleText;
    private XEditText strategyNameInput;
    private RecyclerView editStyleRecyclerView;
    private RecyclerView investTagRecyclerView;
    private CreateStrategyTagAdapter editStyleAdapter;
    private CreateStrategyTagAdapter investTagAdapter;
    private View submitButton;
    private String strategyId;

    /**
     * Wires the views and listeners before loadStrategyData runs, so the adapters' click handlers
     * and the name watcher can refer to fields that already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleNameView.setText("编辑我的策略");
        strategyNameInput = findViewById(R.id.strategy_name);
        styleText = findViewById(R.id.edit_style_text);
        tagText = findViewById(R.id.invest_tag_text);
        submitButton = findViewById(R.id.submit_btn);
        editStyleRecyclerView = findViewById(R.id.edit_style_recyclerview);
        investTagRecyclerView = findViewById(R.id.invest_tag_recyclerview);
        submitButton.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitStrategy();
            }
        });
        // The id is taken only when the extra is present and non-empty; otherwise strategyId stays
        // null.
        if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(strategyIdExtra))){
            strategyId=getIntent().getStringExtra(strategyIdExtra);
        }
        // Any change to the name, including the setText done when saved data arrives, re-evaluates
        // the submit button.
        strategyNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadStrategyData();
    }


    @Override
    protected void setLayout() {
        this.setContentView(R.layout.activity_edit_my_strategy);
    }




    @Override
    protected void refreshData() {

    }

    /**
     * Both adapters are null until a load with system data succeeds, so the button stays disabled
     * before then and after a failed load. This also guarantees submitStrategy never reads a null
     * adapter.
     */
    private void updateSubmitState(){
        boolean isSelected=false;
        if(investTagAdapter!=null&&editStyleAdapter!=null&&!TextUtils.isEmpty(strategyNameInput.getText().toString())&&!TextUtils.isEmpty(investTagAdapter.getSelectedTagText())&&!TextUtils.isEmpty(editStyleAdapter.getSelectedTagText())){
            isSelected=true;
        }
        submitButton.setSelected(isSelected);
        submitButton.setEnabled(isSelected);
    }

    /**
     * Re-enables the button that submitStrategy disabled. On success the screen finishes;
     * otherwise it shows the server message if there is one, else a generic failure toast.
     */
    private void handleSaveResult(HttpStrategyData result) {
        submitButton.setEnabled(true);
        closeDialog(0);
        if (result != null && result.isSuccess()) {
            ToastTool.showToast("修改成功");
            this.finish();
        }else if(result!=null&&!TextUtils.isEmpty(result.getMessage()) ) {
            ToastTool.showToast(result.getMessage());
        }else {
            ToastTool.showToast("修改失败");
        }
    }

    /**
     * Network failure path: same cleanup as a failed result, so the user can retry.
     */
    private void handleSaveError(Throwable throwable) {
        closeDialog(0);
        submitButton.setEnabled(true);
        ToastTool.showToast("修改失败");
    }

    private void loadStrategyData(){
        showDialog(0);

        List<KeyValueData> paramList= new ArrayList<>();
        paramList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        // zip emits only once both requests have emitted, pairing the system lists with the saved
        // strategy; if either request fails, onApiError runs instead.
        Observable.zip(RxHttp.requestObservable(848, paramList,CreateStrategySysData.class), RxHttp.requestObservable(847,paramList,HttpStrategyData.class), new BiFunction<CreateStrategySysData,HttpStrategyData,HttpStrategyData>() {

            @Override
            public HttpStrategyData apply(CreateStrategySysData androidAns, HttpStrategyData result) throws Exception {
                // A missing strategy result is replaced by an empty object so the system lists can
                // still be attached and shown.
                if(result==null){
                    result=new HttpStrategyData();
                }
                if(androidAns!=null){
                    result.setSysData(androidAns.getData());
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<HttpStrategyData>() {
            // Only the dialog is closed; the adapters stay null, which keeps submit disabled.
            @Override
            public void onApiError(ApiException e) {

                closeDialog(0);
            }

            @Override
            public void onResult( HttpStrategyData strategyData) {

                closeDialog(0);
                // Without system lists there is nothing to choose from, so neither row is built.
                if(strategyData==null||strategyData.getSysData()==null){
                    return;
                }
                // The null checks build each adapter and its click handler only once, so a
                // repeated load reuses the existing rows.
                if(investTagAdapter==null){
                    investTagAdapter=new CreateStrategyTagAdapter();
                    investTagAdapter.enableMultiSelect();
                    investTagRecyclerView.setLayoutManager(new LinearLayoutManager(EditMyStrategyActivity.this,RecyclerView.HORIZONTAL,false));
                    investTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            investTagAdapter.toggleTag(investTagAdapter.getItem(position));
                            tagText.setText(investTagAdapter.joinSelectedTags(STRATEGY_SHOW_SPAN));
                            investTagAdapter.notifyDataSetChanged();
                            updateSubmitState();
                        }
                    });
                    investTagRecyclerView.setAdapter(investTagAdapter);
                }
                if(strategyData.getData() !=null){
                    String str= strategyData.getData().getStrategytag();
                    if(!TextUtils.isEmpty(str)){
                      // The saved tags are one comma-separated string, e.g. "a,b" toggles "a" then
                      // "b", while "a" with no comma toggles just "a". Selection is set before
                      // setNewData so the row shows it when first drawn.
                      if(str.contains(",")){
                          String[] split = str.split(",");
                          if(split!=null&&split.length>0){
                              for(String item:split){
                                  investTagAdapter.toggleTag(item);
                              }
                          }
                      }  else{
                          investTagAdapter.toggleTag(strategyData.getData().getStrategytag());
                      }
                    }

                }
                // Choices come from the system list; the saved selection above is kept by text,
                // not by position.
                investTagAdapter.setNewData(strategyData.getSysData().getStratetag());

                if(editStyleAdapter==null){
                    // Unlike the tag row, enableMultiSelect is not called for the style row.
                    editStyleAdapter=new CreateStrategyTagAdapter();

                    editStyleRecyclerView.setLayoutManager(new LinearLayoutManager(EditMyStrategyActivity.this,RecyclerView.HORIZONTAL,false));
                    editStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            editStyleAdapter.toggleTag(editStyleAdapter.getItem(position));
                            styleText.setText(editStyleAdapter.getItem(position));
                            editStyleAdapter.notifyDataSetChanged();
                            updateSubmitState();
                        }
                    });
                    editStyleRecyclerView.setAdapter(editStyleAdapter);
                }

                // The saved style is preselected before the style list is loaded, as with the
                // tags.
                if(strategyData.getData() !=null){
                    editStyleAdapter.toggleTag(strategyData.getData().getStrategystyle());
                }
                editStyleAdapter.setNewData(strategyData.getSysData().getStratestyle());
                if(strategyData.getData()!=null){//初始化数据
                    if(!TextUtils.isEmpty(strategyData.getData().getName())){
                        strategyNameInput.setText(strategyData.getData().getName());
                    }
                    if(!TextUtils.isEmpty(strategyData.getData().getStrategystyle())){
                        styleText.setText(strategyData.getData().getStrategystyle());
                    }
                    if(!TextUtils.isEmpty(strategyData.getData().getStrategytag())){

                        // Turns the saved "a,b" into "a  b", matching what
                        // joinSelectedTags(STRATEGY_SHOW_SPAN) produces after a click.
                        String item=strategyData.getData().getStrategytag().replaceAll(",", STRATEGY_SHOW_SPAN);
                        tagText.setText(item);

                    }
                }

            }
        });
    }

    /**
     * The launching context does not pass a strategy id; the current user id is stored under the
     * extra key instead.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context, EditMyStrategyActivity.class);
        intent.putExtra(strategyIdExtra, UserSession.getUserId());
        context.startActivity(intent);
    }
    private void submitStrategy() {

        showDialog(0);

        // Disabled until handleSaveResult or handleSaveError runs, so a second tap cannot send a
        // duplicate save.
        submitButton.setEnabled(false);


        List<KeyValueData> paramList= new ArrayList<>();
        paramList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        paramList.add(new KeyValueData("StrategyName", strategyNameInput.getText().toString()));
        // Style and tags are sent as the adapters' selected tag text, the same values
        // updateSubmitState required to be non-empty.
        paramList.add(new KeyValueData("StrategyStyle", editStyleAdapter.getSelectedTagText() ));
        paramList.add(new KeyValueData("StrategyTag", investTagAdapter.getSelectedTagText() ));

        RxHttp.requestWithError(849,paramList, HttpStrategyData.class, result -> handleSaveResult(result), throwable -> {
            handleSaveError(throwable);
        });
    }


}
