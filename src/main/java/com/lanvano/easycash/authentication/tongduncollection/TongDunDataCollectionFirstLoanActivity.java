/*
 * Runs the screen where a user links extra data channels during authorization. On load it fetches
 * the channel list from the API, splits it into must-supply and optional groups, and shows each
 * group in its own RecyclerView. Tapping an item opens a web view for that channel. The EventBus
 * success event from that web flow uploads the returned task ID and fetches the list again. The
 * commit button stops on any unfinished must-supply item and offers a retain dialog for unfinished
 * optional ones; otherwise it tells the server the step is done and moves on to the next
 * authorization step.
 */
package com.lanvano.easycash.authentication.tongduncollection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashSpiderOriginWebViewActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.adapters.AuthStepAdapter;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.event.GetCookieSuccessEvent;
import com.lanvano.easycash.models.event.SpiderWebSuccessEvent;
import com.lanvano.easycash.models.tongdun.ChannelInfo;
import com.lanvano.easycash.models.tongdun.ChannelInfoVo;
import com.lanvano.easycash.models.tongdun.TongDunInfoResponse;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;
import io.sentry.SpanStatus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同盾数据采集
 */
public class TongDunDataCollectionFirstLoanActivity extends EasyCashCommonActivity implements ISentryBusinessEventAutoFinish, IScreenShotProtectPage {
    /**
     * Shows the authorization progress steps; iniAuthProgressView hides it when
     * canEnterMinimaListProcess is set.
     */
    @BindView(R.id.rv_auth)
    RecyclerView rvAuth;
    @BindView(R.id.rv_extra_data_optional)
    RecyclerView rvExtraDataOptional;
    @BindView(R.id.rv_extra_data_must_supply)
    RecyclerView rvExtraDataMustSupply;
    /**
     * Skip link; processSkipBtnState shows it only when the must-supply list is empty.
     */
    @BindView(R.id.tv_no_extra_account_skip_step)
    TextView tvNoExtraAccountSkipStep;
    /**
     * Container for the must-supply section; it is hidden whenever that list is empty.
     */
    @BindView(R.id.ll_must_supply)
    LinearLayout llMustSupply;
    /**
     * Container for the optional section; it is hidden whenever that list is empty.
     */
    @BindView(R.id.ll_optional_supply)
    LinearLayout llOptionalSupply;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    public ExtraDataAdapter extraDataOptionalAdapter;
    public ExtraDataAdapter extraDataMustSupplyAdapter;
    /**
     * Last response body; splitExtraItemList reads channelInfoVos from it, so refreshView must not
     * run before the first successful fetch.
     */
    public TongDunInfoResponse.BodyBean tongDunInfo;
    /**
     * Full server list, rebuilt in place on each refresh; while it is empty the commit button does
     * nothing.
     */
    public List<ChannelInfoVo> originExtraItemList = new ArrayList<>();
    public List<ChannelInfoVo> optionalExtraItemList = new ArrayList<>();
    public List<ChannelInfoVo> mustSupplyExtraItemList = new ArrayList<>();
    /**
     * Item whose web flow was opened last; both spider success handlers write the returned task ID
     * into its channelInfo.
     */
    private ChannelInfoVo currentChannelInfoVo;

    /**
     * Plain intent with no extras, since all screen data comes from the getTongDunInfo request.
     */
    public static void startTongDunCollectionFirstLoanActivity(Activity activity) {
        Intent intent = new Intent(activity, TongDunDataCollectionFirstLoanActivity.class);
        activity.startActivity(intent);
    }

    private void iniAuthProgressView() {
        // With canEnterMinimaListProcess set the progress bar is hidden; otherwise the adapter
        // gets the step list and current index from authUtil.
        if (userSession.getUserInfo().canEnterMinimaListProcess) {
            rvAuth.setVisibility(View.GONE);
        } else {
            AuthStepAdapter authProgressAdapter = new AuthStepAdapter(this, authUtil.getProgressBarSteps(), authUtil.getCurrentStepIndex());
            rvAuth.setAdapter(authProgressAdapter);

            rvAuth.setVisibility(View.VISIBLE);
        }
    }

    private void initOptionalExtraDataAdapter() {
        rvExtraDataOptional.setLayoutManager(new LinearLayoutManager(this));
        extraDataOptionalAdapter = new ExtraDataAdapter(optionalExtraItemList);
        rvExtraDataOptional.setAdapter(extraDataOptionalAdapter);
        // Optional-item taps log the click, store the tapped item and start its channel web flow.
        extraDataOptionalAdapter.setItemClickListener((view, position, model) -> {
            ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.extraInfoChannelsClick);
            currentChannelInfoVo = model;
            processExtraDataItemClick(model);
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, model);
        });
    }

    private void initMustSupplyExtraDataAdapter() {
        rvExtraDataMustSupply.setLayoutManager(new LinearLayoutManager(this));
        extraDataMustSupplyAdapter = new ExtraDataAdapter(mustSupplyExtraItemList);
        rvExtraDataMustSupply.setAdapter(extraDataMustSupplyAdapter);
        // Same as the optional handler; processExtraDataItemClick stores currentChannelInfoVo for
        // this path too.
        extraDataMustSupplyAdapter.setItemClickListener((view, position, model) -> {
            ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.extraInfoChannelsClick);
            processExtraDataItemClick(model);
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, model);
        });
    }

    private void processExtraDataItemClick(ChannelInfoVo channelInfoVo) {
        // remembered so the spider success events update the item that was opened
        currentChannelInfoVo = channelInfoVo;
        // Only the two spider task types open a web flow; any other task type is ignored on tap.
        switch (channelInfoVo.taskType) {
            case SPIDER_SERVICE_ORIGIN:
                openSpiderOriginWebActivity(channelInfoVo);
                break;
            case SPIDER_SERVICE_WEB:
                openSpiderECWebActivity(channelInfoVo);
                break;
            default:
                break;
        }
    }

    private void initToolBar() {
        // The customer-service icon is shown only when the config flag showCustomerService is on.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(view -> {
            // When isRapidClick500 reports a rapid repeat, only the tracking calls run and
            // customer service is not opened again.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            openCustomerService();
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * True when the optional list is empty or every item's channelInfo.isComplete(); it returns
     * false at the first incomplete item.
     */
    private boolean checkOptionalItemsFillingValid() {
        boolean isValid = true;
        if (CollectionUtils.isEmpty(optionalExtraItemList)) {
            return isValid;
        }

        for (ChannelInfoVo item : optionalExtraItemList) {
            if (!item.channelInfo.isComplete()) {
                return false;
            }
        }
        return isValid;
    }

    /**
     * Returns the first incomplete must-supply item so its name can go into the prompt, or null
     * when the list is empty or all items are complete; e.g. A complete and B incomplete gives B.
     */
    @Nullable
    private ChannelInfoVo checkMustSupplyItemsFillingValid() {
        if (CollectionUtils.isEmpty(mustSupplyExtraItemList)) {
            return null;
        }

        for (ChannelInfoVo item : mustSupplyExtraItemList) {
            if (!item.channelInfo.isComplete()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Boolean form of the check above: true for an empty list, false at the first incomplete item;
     * the skip link and the retain dialog's skip button both rely on it.
     */
    public boolean checkAllMustSupplyItemDone() {
        boolean isValid = true;
        if (CollectionUtils.isEmpty(mustSupplyExtraItemList)) {
            return isValid;
        }

        for (ChannelInfoVo item : mustSupplyExtraItemList) {
            if (!item.channelInfo.isComplete()) {
                return false;
            }
        }
        return isValid;
    }

    /**
     * Does nothing without a spiderWebParam; otherwise it opens webUrl in EasyCashWebViewActivity
     * with the flags as shown.
     */
    private void openSpiderECWebActivity(ChannelInfoVo channelInfo) {
        if (channelInfo == null || channelInfo.spiderWebParam == null) {
            return;
        }
        EasyCashWebViewActivity.startECWebViewActivity(this, channelInfo.spiderWebParam.webUrl, true, false);
    }

    /**
     * Does nothing without a spiderOriginParam; otherwise it opens loginUrl and hands over the
     * whole parameter object.
     */
    private void openSpiderOriginWebActivity(ChannelInfoVo channelInfo) {
        if (channelInfo == null || channelInfo.spiderOriginParam == null) {
            return;
        }
        EasyCashSpiderOriginWebViewActivity.startEasyCashSpiderOriginWebViewActivity(this,
                channelInfo.spiderOriginParam.loginUrl, channelInfo.spiderOriginParam);
    }

    /**
     * Runs on the main thread when the origin web flow posts its cookie success; an empty task ID
     * is ignored, and otherwise the ID is stored on the current item and uploaded with filledOnly
     * false, so the list is fetched again afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpiderOriginSuccessEvent(GetCookieSuccessEvent event) {
        if (TextUtils.isEmpty(event.taskId)) {
            return;
        }
        ChannelInfo channelInfo = currentChannelInfoVo.channelInfo;
        channelInfo.taskId = event.taskId;
        uploadTongDunDataCollectStepRequest(channelInfo, false);
    }

    /**
     * Handles the web-view flow's success event exactly like the origin event above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpiderWebSuccessEvent(SpiderWebSuccessEvent event) {
        if (TextUtils.isEmpty(event.taskId)) {
            return;
        }
        ChannelInfo channelInfo = currentChannelInfoVo.channelInfo;
        channelInfo.taskId = event.taskId;
        uploadTongDunDataCollectStepRequest(channelInfo, false);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Screenshot protection for this page is decided entirely by ScreenShotGuard.
        return ScreenShotGuard.isProtected(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_base_tong_dun_data_collection;
    }

    @Override
    protected void initView() {
        super.initView();

        // Uses the same transaction name that onFinishTongDunDataCollection later finishes as OK
        // or marks INTERNAL_ERROR.
        businessTransaction("UserAuthOrder");

        // The adapters are created here, before initData fetches anything, so refreshView always
        // has adapters to notify.
        initOptionalExtraDataAdapter();
        initMustSupplyExtraDataAdapter();
        initToolBar();
        AuthBusinessProcessor.getInstance().showPendingNotice(this);
    }

    @Override
    protected void initData() {
        super.initData();
        iniAuthProgressView();
        // The progress view is set up before the channel fetch starts.
        sendGetTongDunInfoRequest();
    }

    private void sendGetTongDunInfoRequest() {
        // The loading dialog is dismissed by processGetTongDunInfoResponse or by the finish
        // request; the error path still calls reportFullyDisplayed.
        showLoadingDialog();
        apiHelper.getApi().getTongDunInfo()
                .subscribe(new IdnObserver<TongDunInfoResponse>(this) {

                    @Override
                    public void onSuccess(TongDunInfoResponse response) {
                        processGetTongDunInfoResponse(response);
                    }

                    @Override
                    protected void onError(Throwable e, TongDunInfoResponse t) {
                        super.onError(e, t);
                        reportFullyDisplayed();
                    }
                });
    }

    private void processGetTongDunInfoResponse(TongDunInfoResponse response) {
        // An empty channel list means there is nothing to collect, so the step is finished at once
        // and the loading dialog stays up through the finish request.
        if (CollectionUtils.isEmpty(response.body.channelInfoVos)) {
            onFinishTongDunDataCollection();
            return;
        }
        dismissLoadingDialog();
        tongDunInfo = response.body;
        // Stores the body first because refreshView reads tongDunInfo to rebuild the lists.
        refreshView();
        reportFullyDisplayed();
    }

    @OnClick(R.id.tv_no_extra_account_skip_step)
    public void skipSupplyData() {
        // Ignores a fast repeat click before checking the lists.
        if (BaseActivity.isFastClick()) {
            return;
        }
        // After refreshView the link is visible only with no must-supply items, and then this
        // check is true, so the retain dialog opens.
        if (checkAllMustSupplyItemDone()) {
            showRetainDialog();
        }
    }

    /**
     * Checks run in this order: no list loaded means nothing happens; the first incomplete
     * must-supply item gets a prompt naming it; any incomplete optional item gets the retain
     * dialog; otherwise collection finishes. E.g. must [A done] with optional [B not done] gives
     * the retain dialog.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.extraInfoNextClick);

        if (CollectionUtils.isEmpty(originExtraItemList)) {
            return;
        }

        // Must-supply items are checked before optional ones, so an unfinished required channel
        // can never reach the skip path from this button.
        ChannelInfoVo mustSupplyItem = checkMustSupplyItemsFillingValid();
        if (mustSupplyItem != null) {
            showMustSupplyDataDialog(mustSupplyItem);
            return;
        }

        boolean isAllOptionalSupple = checkOptionalItemsFillingValid();
        if (!isAllOptionalSupple) {
            showRetainDialog();
            return;
        }

        onFinishTongDunDataCollection();
    }

    public void onFinishTongDunDataCollection() {
        showLoadingDialog();
        // Tells the server the collection step is done. On success the UserAuthOrder transaction
        // ends OK and authUtil starts the next auth step. On failure the transaction is marked
        // INTERNAL_ERROR and the user stays on this screen.
        apiHelper.getApi().finishTongDunAuthorization()
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        dismissLoadingDialog();
                        businessTransaction("UserAuthOrder").finish(SpanStatus.OK);
                        authUtil.startAuthOrder(TongDunDataCollectionFirstLoanActivity.this, new AuthUtils.DefaultAuthCallBack(TongDunDataCollectionFirstLoanActivity.this));
                    }

                    @Override
                    protected void onError(Throwable e, BooleanResponse t) {
                        super.onError(e, t);
                        businessTransaction("UserAuthOrder").setStatus(SpanStatus.INTERNAL_ERROR);
                        reportFullyDisplayed();
                    }

                });
    }

    private void showMustSupplyDataDialog(ChannelInfoVo mustSupplyItem) {
        if (mustSupplyItem == null || mustSupplyItem.channelInfo == null) {
            return;
        }
        // The prompt fills the must_supply_item_tip pattern with the item's name through
        // MessageFormat. OK opens that item's web flow directly, so the item also becomes
        // currentChannelInfoVo.
        EasycashConfirmDialog.create(this)
                .setMessageText(MessageFormat.format(getString(R.string.must_supply_item_tip), mustSupplyItem.channelInfo.getName()))
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.dialog_ok)
                .setAnalyticsTag("dialog_tong_dun_must_fill_tip")
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    processExtraDataItemClick(mustSupplyItem);
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                })
                .show();
    }

    private void showRetainDialog() {
        // The negative button is the skip and the positive button returns the user to filling in
        // items; both record the dialog click.
        EasycashConfirmDialog.create(this)
                .setMessage(R.string.tong_dun_retain_tip)
                .setNegativeText(R.string.confirm_skip)
                .setPositiveText(R.string.complete_message)
                .setAnalyticsTag("dialog_tong_dun_retain_tip")
                .setNegativeListener((dialog, which) -> {
                    ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.extraInfoSkipClick);

                    // While any must-supply item is incomplete the skip button only records the
                    // click and does not finish.
                    if (!checkAllMustSupplyItemDone()) {
                        AutoTrackHelper.trackViewOnClick(dialog, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        return;
                    }
                    onFinishTongDunDataCollection();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setPositiveListener((dialog, which) -> {
                    // Closing the dialog leaves all lists as they are so the user can keep filling
                    // them in.
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    private void dealOptionalExtraItemRecyclerView() {
        // Hides the optional section when its list is empty; otherwise it shows the section and
        // notifies the adapter after splitExtraItemList has refilled the list.
        if (CollectionUtils.isEmpty(optionalExtraItemList)) {
            llOptionalSupply.setVisibility(View.GONE);
        } else {
            llOptionalSupply.setVisibility(View.VISIBLE);
            extraDataOptionalAdapter.notifyDataSetChanged();
        }
    }

    private void dealMustSupplyExtraItemRecyclerView() {
        // Same rule for the must-supply section and its adapter.
        if (CollectionUtils.isEmpty(mustSupplyExtraItemList)) {
            llMustSupply.setVisibility(View.GONE);
        } else {
            llMustSupply.setVisibility(View.VISIBLE);
            extraDataMustSupplyAdapter.notifyDataSetChanged();
        }
    }

    private void processSkipBtnState() {
        // Required items hide the skip link, so skipping is offered only when nothing is
        // mandatory.
        if (!CollectionUtils.isEmpty(mustSupplyExtraItemList)) {
            tvNoExtraAccountSkipStep.setVisibility(View.GONE);
        } else {
            tvNoExtraAccountSkipStep.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    public void refreshAdapter() {
        // Redraws both lists without rebuilding them; it follows a local isFilled change.
        extraDataOptionalAdapter.notifyDataSetChanged();
        extraDataMustSupplyAdapter.notifyDataSetChanged();
    }

    public void refreshView() {
        // The lists must be split before visibility and adapters are updated from them.
        splitExtraItemList();
        dealMustSupplyExtraItemRecyclerView();
        dealOptionalExtraItemRecyclerView();
        processSkipBtnState();
    }

    private void splitExtraItemList() {
        // Rebuilds all three lists in place from tongDunInfo.channelInfoVos and keeps the server's
        // order: e.g. [A must, B, C] gives must [A] and optional [B, C]. Every item needs a
        // non-null channelInfo here.
        originExtraItemList.clear();
        originExtraItemList.addAll(tongDunInfo.channelInfoVos);
        optionalExtraItemList.clear();
        mustSupplyExtraItemList.clear();
        if (CollectionUtils.isEmpty(originExtraItemList)) {
            return;
        }
        for (ChannelInfoVo channelInfoVo : originExtraItemList) {
            if (channelInfoVo.channelInfo.isMustSupply()) {
                mustSupplyExtraItemList.add(channelInfoVo);
            } else {
                optionalExtraItemList.add(channelInfoVo);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // With canEnterMinimaListProcess set, back works normally; otherwise super is not called
        // and AuthBackTipsDialogUtil.checkDisplayClickBackPopup handles the press with the code
        // shown.
        if (userSession.getUserInfo().canEnterMinimaListProcess) {
            super.onBackPressed();
        } else {
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "131072");
        }
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // Each lifecycle hook passes this activity to LifecycleUtils and returns its RxJava
        // Disposable, so callers can cancel the scheduled runnable.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    public void uploadTongDunDataCollectStepRequest(ChannelInfo channelInfo, boolean filledOnly) {
        showLoadingDialog();
        // Sends the channel's taskId and channelCode to the server. With filledOnly true the item
        // is marked filled and redrawn locally; with false the whole list is fetched again and
        // rebuilt from server data.
        apiHelper.getApi().updateServerTongDunStepData(channelInfo.taskId, channelInfo.channelCode)
                .subscribe(new IdnObserver<BooleanResponse>(this) {

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        dismissLoadingDialog();
                        if (filledOnly) {
                            channelInfo.isFilled = true;
                            refreshAdapter();
                        } else {
                            sendGetTongDunInfoRequest();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, BooleanResponse t) {
                        super.onError(e, t);
                        // On failure the task ID is cleared and isFilled reset, so the item no
                        // longer carries the failed task.
                        channelInfo.setTaskId("");
                        channelInfo.isFilled = false;
                    }
                });
    }

}
