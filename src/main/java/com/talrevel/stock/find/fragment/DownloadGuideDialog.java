/*
 * Runs a center popup with two tabbed flows that start from one first screen. On tab 0 the OK
 * button fetches recommended strategies and shows them all preselected. It then follows the
 * authors whose IDs are kept in selectedUserIds, either from the follow button or when a bus event
 * arrives after login. On tab 1, after a login check, it fetches tag and style options together
 * with the user's own strategy, prefills name, tags and style, and enables submit only when all
 * three are filled. Each network step shows its own loading view and disables its button until a
 * result or an error arrives.
 */
package com.talrevel.stock.find.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.lxj.xpopup.core.CenterPopupView;
import com.talrevel.stock.data.entity.CreateStrategySysData;
import com.talrevel.stock.data.entity.HttpStrategyData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.RecommendStrategyData;
import com.talrevel.stock.data.entity.StrategyDetailEntity;
import com.talrevel.stock.data.entity.StrategyRank;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.find.adapter.CreateStrategyTagAdapter;
import com.talrevel.stock.find.adapter.DownloadGuideStrategyAdapter;
import com.talrevel.stock.tool.ToastTool;
import com.teldavan.library.network.exception.ApiException;

import app.network.RxHttp;
import app.ui.util.DensityUtil;
import bus.MessageBus;
import observer.ApiObserver;
import util3.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class DownloadGuideDialog extends CenterPopupView implements View.OnClickListener {
    private ImageView niurenTabImage;
    private ImageView mineTabImage;
    private TextView niurenTabText;
    private TextView mineTabText;
    private SuperButton okBtn;
    private View topBgView;
    private View chooseFirstLayout;
    private View chooseTwiceLayout;
    private View chooseSuccessLayout;
    private int currentTab = 0;//0:牛人  1:我的
    private RecyclerView strategyRecyclerView;
    private DownloadGuideStrategyAdapter strategyAdapter;
    private View loadingStatusView;
    private TextView welcomeSubText;
    private View loadingFocusStatusView;
    private View successTopImage;
    private View focusSuccessLayout;
    private SuperButton focusBtn;
    private TextView strategyNameText;
    private TextView editStyleText;
    private TextView investTagText;
    private TextView submitBtn;
    private View loadingSubmitStatusView;
    private RecyclerView styleRecyclerView;
    private RecyclerView tagRecyclerView;
    private CreateStrategyTagAdapter tagAdapter;
    private CreateStrategyTagAdapter styleAdapter;
    /**
     * User IDs of the checked recommendation rows, kept in step with each entity's selected flag
     * by the row click and by putDefaultSelect; the follow requests iterate over this list.
     */
    private List<String> selectedUserIds;

    public DownloadGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_download_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Every view looked up here is used later without a null check, so each id must exist in
        // the popup layout.
        niurenTabImage = findViewById(R.id.strategy_niuren_tab);
        niurenTabText = findViewById(R.id.strategy_niuren_tab_inner_text);
        mineTabImage = findViewById(R.id.strategy_mine_tab);
        mineTabText = findViewById(R.id.strategy_mine_tab_inner_text);
        okBtn = findViewById(R.id.ok_btn);
        topBgView = findViewById(R.id.top_bg);
        chooseFirstLayout = findViewById(R.id.choose_strategy_first_layout);
        chooseTwiceLayout = findViewById(R.id.choose_strategy_twice_layout);
        chooseSuccessLayout = findViewById(R.id.choose_strategy_success_layout);
        strategyRecyclerView = findViewById(R.id.strategy_recyclerview);
        loadingStatusView = findViewById(R.id.loading_status);
        welcomeSubText = findViewById(R.id.welcome_sub_text);
        loadingFocusStatusView = findViewById(R.id.loading_focus_status);
        successTopImage = findViewById(R.id.success_top_img);
        focusSuccessLayout = findViewById(R.id.focus_strategy_success_layout);
        focusBtn = findViewById(R.id.focus_btn);
        strategyNameText = findViewById(R.id.strategy_name);
        editStyleText = findViewById(R.id.edit_style_text);
        investTagText = findViewById(R.id.invest_tag_text);
        submitBtn = findViewById(R.id.submit_btn);
        loadingSubmitStatusView = findViewById(R.id.loading_submit_status);
        styleRecyclerView = findViewById(R.id.edit_style_recyclerview);
        tagRecyclerView = findViewById(R.id.invest_tag_recyclerview);

        // onClick handles every button and tab listed here and dispatches on the view id.
        submitBtn.setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.skip_btn).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        focusBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        niurenTabImage.setOnClickListener(this);
        mineTabImage.setOnClickListener(this);

        // Re-evaluates the submit button on every edit, because the name is one of its three
        // required inputs.
        strategyNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        strategyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        strategyAdapter = new DownloadGuideStrategyAdapter();
        strategyRecyclerView.setAdapter(strategyAdapter);
        // Flips the tapped entity's flag, redraws only that row, and adds or removes its user ID
        // so selectedUserIds matches what is checked; remove drops only the first matching ID.
        strategyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StrategyDetailEntity strategyDetailEntity = strategyAdapter.getItem(position);
                strategyDetailEntity.setSelected(!strategyDetailEntity.isSelected());
                strategyAdapter.notifyItemChanged(position);
                if (selectedUserIds==null){
                    selectedUserIds=new ArrayList<>();
                }
                if (strategyDetailEntity.isSelected()){
                    selectedUserIds.add(strategyDetailEntity.getUserid());
                }else {
                    selectedUserIds.remove(strategyDetailEntity.getUserid());
                }
            }
        });
        // Sets the initial tab highlight from currentTab, which starts at 0.
        updateTabState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                // The first tab needs no login; the second loads its data only when
                // checkLoginOrPrompt returns false, and otherwise nothing is requested.
                if (currentTab == 0) {
                    loadRecommendStrategies();
                } else {
                    boolean loginRequired = UserSession.checkLoginOrPrompt(getContext());
                    if (!loginRequired){
                       loadCreateStrategyData();
                    }
                }
                break;
            case R.id.strategy_niuren_tab:
                currentTab = 0;
                updateTabState();
                break;
            case R.id.strategy_mine_tab:
                currentTab = 1;
                updateTabState();
                break;
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.skip_btn:
                dismiss();
                break;
            case R.id.login_btn:
                // Starts the login or account flow with request code 111 and registers this dialog
                // for the focus_strategy_event bus message, whose arrival runs the same follow
                // step as the follow button.
                UserSession.checkLoginOrOpenAccount(getContext(),111);
                MessageBus.getInstance().subscribe(this, "focus_strategy_event", new MessageBus.EventCallback<String>() {
                    @Override
                    public void onEvent(String data) {
                        focusSelectedStrategies();
                    }
                });
                break;
            case R.id.focus_btn:
                focusSelectedStrategies();
                break;
            case R.id.submit_btn:
                submitCreateStrategy();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the tab image and text that match currentTab and clears the other pair.
     */
    private void updateTabState() {
        niurenTabImage.setSelected(currentTab == 0);
        mineTabImage.setSelected(currentTab == 1);
        niurenTabText.setSelected(currentTab == 0);
        mineTabText.setSelected(currentTab == 1);
    }

    /**
     * Requests 848 and 847 in parallel and zips them into one HttpStrategyData. zip emits only
     * when both have arrived, and an error from either goes to onError, which just hides the
     * loading view.
     */
    private void loadCreateStrategyData() {
        showLoading();
        List<KeyValueData> entityList;
        entityList = new ArrayList<>();
        entityList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        Observable<CreateStrategySysData> sysDataObservable = RxHttp.getObservable(848, entityList, CreateStrategySysData.class);
        Observable<HttpStrategyData> myStrategyDataObservable = RxHttp.getObservable(847, entityList, HttpStrategyData.class);
        Observable<HttpStrategyData> resultObservable = Observable.zip(sysDataObservable, myStrategyDataObservable, new BiFunction<CreateStrategySysData, HttpStrategyData, HttpStrategyData>() {
            @Override
            public HttpStrategyData apply(CreateStrategySysData createStrategySysData, HttpStrategyData httpStrategyData) throws Exception {
                // A missing strategy response is replaced by an empty one, so the option payload
                // can still travel in its sysData field.
                if (httpStrategyData == null) {
                    httpStrategyData = new HttpStrategyData();
                }
                if (createStrategySysData != null) {
                    // Copies the option payload into the strategy response so that onSuccess
                    // receives both in one object.
                    httpStrategyData.setSysData(createStrategySysData.getData());
                }
                return httpStrategyData;
            }
        });
        // Both requests run on the io scheduler, and the result is delivered on the main thread,
        // where the views are changed.
        resultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<HttpStrategyData>() {
                    @Override
                    public void onSuccess(HttpStrategyData httpStrategyData) {
                        hideLoading();
                        // The screen changes only when the option payload came back. The two
                        // adapters are built on the first successful load and reused on later
                        // ones.
                        if (httpStrategyData != null && httpStrategyData.getSysData() != null) {
                            if (tagAdapter == null) {
                                tagAdapter = new CreateStrategyTagAdapter();
                                tagAdapter.enableMultiSelect();
                                tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                                tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        tagAdapter.toggleTag(tagAdapter.getItem(position));
                                        investTagText.setText(tagAdapter.joinSelectedTags("  "));
                                        tagAdapter.notifyDataSetChanged();
                                        updateSubmitButton();
                                    }
                                });
                                tagRecyclerView.setAdapter(tagAdapter);
                            }
                            // Marks the saved tags before setNewData so that the rebinding pass
                            // draws them selected; a saved value such as "A,B" toggles A then B,
                            // and a value without a comma is toggled whole.
                            if (httpStrategyData.getData()!=null){
                                String strategytag=httpStrategyData.getData().getStrategytag();
                                if (!TextUtils.isEmpty(strategytag)){
                                    if (strategytag.contains(",")){
                                       String tags[]= strategytag.split(",");
                                       if (tags!=null&&tags.length>0){
                                           for (String tag : tags) {
                                               tagAdapter.toggleTag(tag);
                                           }
                                       }
                                    }else {
                                        tagAdapter.toggleTag(httpStrategyData.getData().getStrategytag());
                                    }
                                }
                            }
                            tagAdapter.setNewData(httpStrategyData.getSysData().getStratetag());
                            if (styleAdapter == null) {
                                styleAdapter = new CreateStrategyTagAdapter();
                                styleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                                styleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        styleAdapter.toggleTag(styleAdapter.getItem(position));
                                        editStyleText.setText(styleAdapter.getItem(position));
                                        // Redraws every row because the previously chosen style
                                        // must lose its highlight as well.
                                        styleAdapter.notifyDataSetChanged();
                                        updateSubmitButton();
                                    }
                                });
                                styleRecyclerView.setAdapter(styleAdapter);
                            }
                             // The saved style becomes the chosen one before the list is rebound;
                             // an empty value is ignored by toggleTag.
                             if (httpStrategyData.getData()!=null){
                                 styleAdapter.toggleTag(httpStrategyData.getData().getStrategystyle());
                             }
                            styleAdapter.setNewData(httpStrategyData.getSysData().getStratestyle());
                            // Prefills the visible fields from the saved strategy. The tag line
                            // replaces commas with two spaces to match the format the tag taps
                            // produce.
                            if (httpStrategyData.getData() != null) {
                                if (!TextUtils.isEmpty(httpStrategyData.getData().getName())) {
                                    strategyNameText.setText(httpStrategyData.getData().getName());
                                }
                                if (!TextUtils.isEmpty(httpStrategyData.getData().getStrategystyle())) {
                                    editStyleText.setText(httpStrategyData.getData().getStrategystyle());
                                }
                                if (!TextUtils.isEmpty(httpStrategyData.getData().getStrategytag())) {
                                    String tag=httpStrategyData.getData().getStrategytag();
                                    tag=tag.replaceAll(",","  ");
                                    investTagText.setText(tag);
                                }
                            }
                            // Moves the top background down to 49.5dp converted to pixels, then
                            // swaps the first screen for the edit screen.
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBgView.getLayoutParams();
                            layoutParams.topMargin = (int) DensityUtil.dpToPx(49.5f);
                            chooseFirstLayout.setVisibility(GONE);
                            chooseSuccessLayout.setVisibility(VISIBLE);
                            successTopImage.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });
    }

    /**
     * Submit is highlighted and enabled only when both adapters exist, the name is non-empty, at
     * least one tag is chosen and a style is chosen. Until the edit data has loaded, the adapters
     * are null and the result is false.
     */
    private void updateSubmitButton() {
        boolean clickable = tagAdapter != null && styleAdapter != null && !TextUtils.isEmpty(strategyNameText.getText().toString())
                && !TextUtils.isEmpty(tagAdapter.getSelectedTagText()) && !TextUtils.isEmpty(styleAdapter.getSelectedTagText());
        submitBtn.setSelected(clickable);
        submitBtn.setEnabled(clickable);
    }

    /**
     * Requests 846 for the recommended strategies; success hands the data to
     * showRecommendStrategies, and failure only hides the loading view.
     */
    private void loadRecommendStrategies() {
        showLoading();
        List<KeyValueData> entityList;
        entityList = new ArrayList<>();
        entityList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        RxHttp.requestWithError(846, entityList, RecommendStrategyData.class,
                data -> showRecommendStrategies(data),e1 -> hideLoading());
    }

    /**
     * Preselects every recommended entry and rebuilds selectedUserIds to match, clearing IDs from
     * an earlier load, so following without any taps covers all entries. When StringUtils2.isEmpty
     * reports the list empty, neither changes.
     */
    private void putDefaultSelect(RecommendStrategyData data) {
       if (StringUtils2.isEmpty(data.getData())){
           return;
       }
       if (selectedUserIds==null){
           selectedUserIds=new ArrayList<>();
       }else {
           selectedUserIds.clear();
       }
       for (StrategyDetailEntity strategyDetailEntity : data.getData()) {
           strategyDetailEntity.setSelected(true);
           selectedUserIds.add(strategyDetailEntity.getUserid());
       }
    }

    /**
     * Sends one request 46 per selected user ID. flatMap merges the requests, so responses may
     * arrive in any order. toList gathers all results, and createListObservable turns that single
     * list back into one emission for the observer.
     */
    private void focusSelectedStrategies() {
        if (selectedUserIds!=null&&selectedUserIds.size()!=0){
            // Disables the follow button and shows its loading view until onNext or onError
            // restores them.
            focusBtn.setEnabled(false);
            loadingFocusStatusView.setVisibility(VISIBLE);
            Observable.fromIterable(selectedUserIds).flatMap(userId ->{
                List<KeyValueData> entityList = new ArrayList<>();
                entityList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
                entityList.add(new KeyValueData("op","add"));
                entityList.add(new KeyValueData("relationID",userId));
                return RxHttp.getObservable(46,entityList,StrategyRank.class);
            }).map(strategyRank -> {
                // A missing response or a relation other than "1" or "2" throws, which ends the
                // whole stream in onError, so one failed follow fails the batch.
                if (strategyRank==null){
                    throw new Exception("一键关注失败");
                }else if ("1".equals(strategyRank.getRelation())||"2".equals(strategyRank.getRelation())){
                    return strategyRank;
                }else {
                    throw new Exception("一键关注失败");
                }
            }).toList().flatMapObservable(this::createListObservable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<StrategyRank>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<StrategyRank> strategyRanks) {
                            // Counts the follow as complete only when the result count equals the
                            // number of selected IDs. A logged-in user then gets a toast and the
                            // dialog closes; otherwise the follow-success layout replaces the
                            // list.
                            if (strategyRanks!=null&&strategyRanks.size()==selectedUserIds.size()){
                                focusBtn.setEnabled(true);
                                loadingFocusStatusView.setVisibility(GONE);
                                if (UserSession.isLoggedIn()) {
                                    ToastTool.showFocusStrategyToast(getContext());
                                    dismiss();
                                }else {
                                    focusSuccessLayout.setVisibility(VISIBLE);
                                    chooseTwiceLayout.setVisibility(GONE);
                                }
                            }else {
                                focusBtn.setEnabled(true);
                                loadingFocusStatusView.setVisibility(GONE);
                                ToastTool.showToast("一键关注失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any thrown check or request error restores the button and loading
                            // view and shows the failure toast.
                            focusBtn.setEnabled(true);
                            loadingFocusStatusView.setVisibility(GONE);
                            ToastTool.showToast("一键关注失败");
                        }

                        @Override
                        public void onComplete() {
                            
                        }
                    });
        }else {
            ToastTool.showToast("未选中策略");
        }
    }

    // emits the collected follow results as one item, then completes
    private ObservableSource<List<StrategyRank>> createListObservable(List<StrategyRank> strategyRanks) {
        return Observable.create(emitter -> {
            emitter.onNext(strategyRanks);
            emitter.onComplete();
        });
    }

    /**
     * Shared by both OK-button flows: shows the first screen's loading view and disables OK, so no
     * further request starts from it until hideLoading runs.
     */
    private void showLoading() {
        loadingStatusView.setVisibility(VISIBLE);
        okBtn.setEnabled(false);
    }

    private void hideLoading() {
        loadingStatusView.setVisibility(GONE);
        okBtn.setEnabled(true);
    }

    /**
     * Hides loading, switches from the first screen to the list screen, and preselects the entries
     * before setNewData so the rows bind already checked.
     */
    private void showRecommendStrategies(RecommendStrategyData data) {
        hideLoading();
        chooseFirstLayout.setVisibility(GONE);
        chooseTwiceLayout.setVisibility(VISIBLE);
        putDefaultSelect(data);
        strategyAdapter.setNewData(data.getData());
    }

    /**
     * Sends request 849 with the name, the single chosen style and the tags joined by commas;
     * chosen tags A then B give StrategyTag "A,B", while the label shows "A  B".
     */
    private void submitCreateStrategy(){
        loadingSubmitStatusView.setVisibility(VISIBLE);
        submitBtn.setEnabled(false);
        List<KeyValueData> keyValueData=new ArrayList<>();
        keyValueData.add(new KeyValueData("usertoken",UserSession.getUserToken()));
        keyValueData.add(new KeyValueData("StrategyName",strategyNameText.getText().toString()));
        keyValueData.add(new KeyValueData("StrategyStyle",styleAdapter.getSelectedTagText()));
        keyValueData.add(new KeyValueData("StrategyTag",tagAdapter.getSelectedTagText()));
        RxHttp.requestWithError(849,keyValueData,HttpStrategyData.class,data -> onSubmitResult(data),e->onSubmitError(e));
    }

    /**
     * Closes the dialog only when the response reports success. Otherwise it shows the server's
     * message when one is present, falling back to a generic failure text.
     */
    private void onSubmitResult(HttpStrategyData data){
      loadingSubmitStatusView.setVisibility(GONE);
      submitBtn.setEnabled(true);
      if (data!=null&&data.isSuccess()){
          ToastTool.showToast("提交成功");
          dismiss();
      }else {
          if (data!=null&&!TextUtils.isEmpty(data.getMessage())){
              ToastTool.showToast(data.getMessage());
          }else {
              ToastTool.showToast("提交失败");
          }
      }
    }

    /**
     * A request error restores the submit button and loading view in the same way a failed
     * response does, and shows the generic failure text.
     */
    private void onSubmitError(Throwable e){
        loadingSubmitStatusView.setVisibility(GONE);
        submitBtn.setEnabled(true);
        ToastTool.showToast("提交失败");
    }


}
