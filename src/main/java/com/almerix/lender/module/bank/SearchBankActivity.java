/*
 * Lets the user pick a bank from a list handed over by another activity, filtering it as they type
 * and returning the chosen bank as the activity result. startSearchBankActivity puts the full list
 * in the intent, and initParams reads it back and copies it into displayBankList. The adapter
 * built in initRecycleView wraps displayBankList by reference. Each edit to the search box goes
 * through afterTextChanged to updateShowBank, which refills that list in place and tells the
 * adapter to redraw. Tapping a row sets RESULT_OK with the bank under PARAM_BANK_INFO and closes
 * the screen.
 */
package com.almerix.lender.module.bank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.bank.adapter.ChooseBankAdapter;
import com.almerix.lender.module.bank.model.SupportedBankBean;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchBankActivity extends LenderCommonActivity implements TextWatcher {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_bank)
    RecyclerView rvBanks;
    /**
     * Unfiltered source for every search; it is read from the bundle in initParams and written
     * back in saveParams.
     */
    public ArrayList<SupportedBankBean> allSupportedBankList = new ArrayList<>();
    /**
     * Shared with the adapter, so it must only be changed in place (clear, add) and never
     * reassigned; a new list would leave the adapter drawing the old one.
     */
    public List<SupportedBankBean> displayBankList = new ArrayList<>();

    private ChooseBankAdapter adapter;
    public static final String PARAM_BANK_LIST = "bankList";
    public static final String PARAM_BANK_INFO = "bank";
    /**
     * The caller matches this in onActivityResult and then reads the chosen bank from the extra
     * PARAM_BANK_INFO.
     */
    public static final int REQUEST_CODE_SEARCH_BANK = 101;

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_search_bank;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        allSupportedBankList = bundle.getParcelableArrayList(PARAM_BANK_LIST);
        // Copies the elements rather than sharing the list, so filtering never removes banks from
        // allSupportedBankList.
        displayBankList.clear();
        displayBankList.addAll(allSupportedBankList);
    }

    @Override
    protected void initView() {
        super.initView();
        initRecycleView();
        etSearch.addTextChangedListener(this);
        ThirdPartEventUtils.addStatisticsWatcher(etSearch);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBanks.setLayoutManager(layoutManager);
        adapter = new ChooseBankAdapter(SearchBankActivity.this, displayBankList);
        // A result is set only when the row's bean is non-null, but the click is tracked either
        // way.
        adapter.setItemClickListener((view, position, data) -> {
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra(PARAM_BANK_INFO, data);
                setResult(RESULT_OK, intent);
                finish();
            }
            AutoTrackHelper.trackRecyclerViewItemOnClick(view,position,data);
        });
        rvBanks.setAdapter(adapter);

    }

    public static void startSearchBankActivity(Activity activity, ArrayList<SupportedBankBean> bankList) {
        Intent intent = new Intent(activity, SearchBankActivity.class);
        intent.putExtra(PARAM_BANK_LIST, bankList);
        activity.startActivityForResult(intent, REQUEST_CODE_SEARCH_BANK);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lower-casing and trimming the text here, and lower-casing each label in updateShowBank,
        // makes the match case-insensitive. For example, " BCa " becomes "bca" and matches the
        // label "Bank BCA".
        updateShowBank(s.toString().toLowerCase().trim());
    }

    public void updateShowBank(String keyword) {
        displayBankList.clear();
        // An empty keyword, including text that was only spaces before trimming, brings back the
        // full list.
        if (TextUtils.isEmpty(keyword)) {
            displayBankList.addAll(allSupportedBankList);
        } else {
            for (SupportedBankBean bankBean : allSupportedBankList) {
                // This is a substring match, so "man" matches any label that contains it, not only
                // labels that start with it.
                if (bankBean.label.toLowerCase().trim().contains(keyword)) {
                    displayBankList.add(bankBean);
                }
            }
        }
        // Needed because displayBankList was edited directly; without it the RecyclerView keeps
        // showing stale rows.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back})
    public void back(View view) {
        // Only iv_back is listed in @OnClick, so this check passes for every bound click.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        // Stores the full list under the key initParams reads; displayBankList is not saved and is
        // rebuilt from the full list.
        bundle.putParcelableArrayList(PARAM_BANK_LIST, allSupportedBankList);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // This and the lifecycle hooks below each pass this activity to the matching
        // LifecycleUtils call and return its Disposable to the caller.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this,runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
