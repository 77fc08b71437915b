/*
 * Lets the user filter a list of supported banks by typing, then returns the chosen bank to the
 * caller. A caller starts it with one of the two static helpers, which pack the full bank list and
 * a preselected position into the intent. initParams unpacks these into fullSupportedBankList and
 * a separate working list, supportedBankList, which feeds the recycler adapter. Each edit of the
 * search field rebuilds the working list from the full one. A tap on a bank either shows a
 * one-time notice dialog or finishes with that bank as the result; the lifecycle and screenshot
 * methods forward to shared helpers.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.SearchBankListAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.bank.SupportedBankBean;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ECSearchBankActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {

    public static final String CURRENT_CHOOSE_POSITION = "currentChoosePosition";
    public static final String PARAM_BANK_INFO = "paramBankInfo";

    /**
     * Filtered subset handed to the adapter; processSearch clears and refills it in place instead
     * of replacing it.
     */
    private ArrayList<SupportedBankBean> supportedBankList;
    /**
     * Unfiltered list from the caller; every search starts again from it.
     */
    private ArrayList<SupportedBankBean> fullSupportedBankList;
    private SearchBankListAdapter searchBankListAdapter;
    /**
     * Stays -1 until initParams reads the caller's value; it is given to the adapter as the
     * selected row and written back in saveParams.
     */
    private int currentChoosePosition = -1;
    @BindView(R.id.rcl_banks)
    RecyclerView rvBanks;
    @BindView(R.id.et_search_bank)
    AppCompatEditText etSearchBank;

    private void initBankRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvBanks.setLayoutManager(layoutManager);
        searchBankListAdapter = new SearchBankListAdapter(this, supportedBankList);
        searchBankListAdapter.setSelectedPosition(currentChoosePosition);
        rvBanks.setAdapter(searchBankListAdapter);
        // For a bank with popWindowText, the first tap shows that text and sets popupDisplayed, so
        // the next tap on the same bean skips the dialog and returns the bank. A bank with no text
        // returns on the first tap.
        searchBankListAdapter.setOnItemClickListener((view, position, bean) -> {
            // A null bean is only tracked; it produces no dialog and no result.
            if (bean == null) {
                AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
                return;
            }
            if (!TextUtils.isEmpty(bean.popWindowText) && !bean.popupDisplayed) {
                bean.popupDisplayed = true;
                showPopWindowDialog(bean.popWindowText);
            } else {
                Intent intent = new Intent();
                intent.putExtra(PARAM_BANK_INFO, bean);
                // Result code 2001, with the bean under PARAM_BANK_INFO, the same key that carried
                // the whole list in; the start helpers use request code 10024.
                setResult(2001, intent);
                finish();
            }
            // Tracking runs after either branch, including after finish has been requested.
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
        });
    }

    private void processSearch(String searchKeyWords) {
        // With a null or empty full list there is nothing to filter, so the shown list is left
        // unchanged.
        if (CollectionUtils.isEmpty(fullSupportedBankList)) return;
        supportedBankList.clear();
        // An empty query puts back every bank in its original order.
        if (searchKeyWords.length() == 0) {
            supportedBankList.addAll(fullSupportedBankList);
            searchBankListAdapter.notifyDataSetChanged();
            return;
        }
        for (SupportedBankBean bankBean : fullSupportedBankList) {
            // Case-insensitive substring match on the label: typing "bc" keeps a label "BCA",
            // because "bca" contains "bc". Matches keep the order of the full list.
            if (bankBean.label.toLowerCase().contains(searchKeyWords.toLowerCase())) {
                supportedBankList.add(bankBean);
            }
        }
        searchBankListAdapter.notifyDataSetChanged();
    }

    private void showPopWindowDialog(String content) {
        // The single button only dismisses the dialog; the bank is returned only when the user
        // taps it again.
        Dialog dialog = EasycashSingleButtonDialog.create(this)
                .setButtonText(R.string.easycash_confirm)
                .setContentText(content)
                .setOnButtonClickListener((dialog1, which) -> dialog1.dismiss())
                .setKeyBackCancelable2(false);
        // Reports a manual event, with an empty extra value, each time the dialog is shown.
        dialog.setOnShowListener(dialog12 ->
                ThirdPartEventUtils.trackManualEvent(ECSearchBankActivity.this, EasycashUmengEvent.displayBindCardInfoConfirmDialog,""));
        dialog.show();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    /**
     * Sends the bank list as a serializable extra together with the position to preselect; the
     * result comes back to the activity's onActivityResult with request code 10024.
     */
    public static void startSearchBankActivityForResult(Activity activity,
                                                        ArrayList<SupportedBankBean> supportedBanks,
                                                        int choosePosition) {
        Intent intent;
        intent = new Intent(activity, ECSearchBankActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ECSearchBankActivity.PARAM_BANK_INFO, supportedBanks);
        bundle.putInt(ECSearchBankActivity.CURRENT_CHOOSE_POSITION, choosePosition);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10024);
    }

    /**
     * Same as the activity variant, but started from the fragment so the fragment receives the
     * result; requireContext throws if the fragment is not attached.
     */
    public static void startSearchBankActivityForResult(Fragment fragment,
                                                        ArrayList<SupportedBankBean> supportedBanks,
                                                        int choosePosition) {
        Intent intent;
        intent = new Intent(fragment.requireContext(), ECSearchBankActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ECSearchBankActivity.PARAM_BANK_INFO, supportedBanks);
        bundle.putInt(ECSearchBankActivity.CURRENT_CHOOSE_POSITION, choosePosition);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 10024);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_search_bank;
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        // Reads the list from the same key that the start helpers and saveParams write to.
        fullSupportedBankList = params.getParcelableArrayList(PARAM_BANK_INFO);
        currentChoosePosition = params.getInt(CURRENT_CHOOSE_POSITION);
        // A separate list, so filtering never removes entries from the full one.
        supportedBankList = new ArrayList<>();
        supportedBankList.addAll(fullSupportedBankList);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putInt(CURRENT_CHOOSE_POSITION, currentChoosePosition);
        // Saves the unfiltered list rather than the filtered one, so a restored screen starts
        // again with every bank shown.
        outState.putSerializable(PARAM_BANK_INFO, fullSupportedBankList);
    }

    @Override
    protected void initData() {
        super.initData();
        reportFullyDisplayed();
    }

    @Override
    protected void initView() {
        super.initView();
        ThirdPartEventUtils.addStatisticsWatcher(etSearchBank);
        initBankRecycleView();
        // Only afterTextChanged does anything. Each edit reruns the filter on the whole current
        // text, so deleting characters widens the result again.
        etSearchBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKeyWords = s.toString();
                processSearch(searchKeyWords);
            }
        });
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Whether this page gets screenshot protection is left to ScreenShotGuard's decision for
        // this activity.
        return ScreenShotGuard.isProtected(this);
    }

    @Override
    public Disposable runOnActiveEvent(final Runnable block) {
        // This hook and the ones after it forward to LifecycleUtils with this activity and return
        // the Disposable that helper gives back.
        return LifecycleUtils.runOnceResumed(this, block);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull final Runnable block) {
        return LifecycleUtils.runWhenCreated(this, block);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull final Runnable block) {
        return LifecycleUtils.runWhenDestroyed(this, block);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull final LifecycleEvent event, @Nullable final Runnable block) {
        return LifecycleUtils.runWhenReached(this, event, block);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable block) {
        return LifecycleUtils.runWhenAnyEvent(this, events, block);
    }
}
