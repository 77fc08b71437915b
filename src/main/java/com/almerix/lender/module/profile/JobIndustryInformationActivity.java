/*
 * Lets the user pick an industry and a profession as a pair and submit them. The two LabelBean
 * values come either from the bundle, read by initParams and saved by saveParams, or from a
 * selection in the LenderTwoRowSelectCompanion picker. Either way the text view shows both labels
 * and the send button is enabled. Each tap on the text view fetches the option list from the
 * server before the picker opens. Confirming sends both values and, on success, opens the landing
 * screen and finishes this one.
 */
package com.almerix.lender.module.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.common.LenderLandingActivity;
import com.almerix.lender.module.rdl.model.LenderIndustryVocationResponse;
import com.almerix.lender.widget.LenderTwoRowSelectCompanion;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 行业和职业
 */
public class JobIndustryInformationActivity extends LenderCommonActivity {
    /**
     * Bundle keys shared by initParams and saveParams, which must match for a selection to survive
     * restore.
     */
    private static final String PARAM_INDUSTRY = "paramIndustry";
    private static final String PARAM_PROFESSION = "paramProfession";

    @BindView(R.id.tv_industry_vocation)
    TextView tvIndustryVocation;
    @BindView(R.id.btn_sent)
    Button btnSent;
    /**
     * Always set together, either from the bundle or in onItemSelected, and clickConfirm reads the
     * value of both.
     */
    private LabelBean industry;
    private LabelBean profession;
    /**
     * Built in initIndustryVocationView during initView; showIndustryVocation and the fetch
     * callback both use it.
     */
    private LenderTwoRowSelectCompanion trscIndustryVocation;

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        industry = (LabelBean) params.getSerializable(PARAM_INDUSTRY);
        profession = (LabelBean) params.getSerializable(PARAM_PROFESSION);
    }

    @Override
    protected void saveParams(@NonNull Bundle params) {
        super.saveParams(params);
        params.putSerializable(PARAM_INDUSTRY, industry);
        params.putSerializable(PARAM_PROFESSION, profession);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides the base toolbar title; this screen relies on its own layout for a heading.
        tvToolbarTitle.setVisibility(View.GONE);
        initIndustryVocationView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Prefills the selection only after initView has built the views it writes to.
        initWorkInfoFromParam();
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_job_industry_information;
    }

    /**
     * Returning false tells Android to show no options menu for this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    private void initWorkInfoFromParam() {
        // Both values are required. With only one present, the text and the button keep their
        // layout state.
        if (industry != null && profession != null) {
            tvIndustryVocation.setText(industry.label + " " + profession.label);
            btnSent.setEnabled(true);
        }
    }

    private void initIndustryVocationView() {
        // The companion receives a title, the text view it targets, and this activity as its
        // context.
        trscIndustryVocation = new LenderTwoRowSelectCompanion(getString(R.string.industry_vocation), tvIndustryVocation, this);
        trscIndustryVocation.setViewListener(new LenderTwoRowSelectCompanion.TwoRowSelectViewListener() {
            @Override
            public void onSelectRequested() {
                sendFetchIndustryVocationDataRequest();
            }

            @Override
            public void onItemSelected(View view, LabelBean firstSelected, LabelBean secondSelected) {
                industry = firstSelected;
                profession = secondSelected;
                tvIndustryVocation.setText(firstSelected.label + " " + secondSelected.label);
                btnSent.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.tv_industry_vocation})
    public void showIndustryVocation(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // requestSelection leads to onSelectRequested, so the options are fetched again on every
        // accepted tap.
        trscIndustryVocation.requestSelection();
    }

    @OnClick({R.id.btn_sent})
    public void clickConfirm() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Sends the value fields rather than the labels, under the keys "industry" and
        // "profession". This class enables btnSent only after both beans are set.
        params.put("industry", industry.value);
        params.put("profession", profession.value);
        sendUpdateIndustryAndProfessionRequest(params);

    }

    private void sendFetchIndustryVocationDataRequest() {
        this.showLoadingDialog();
        // Results are observed on the main thread because onSuccess updates the picker.
        apiHelper.getApi().fetchIndustryVocationData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<LenderIndustryVocationResponse>(this) {
                    @Override
                    public void onSuccess(LenderIndustryVocationResponse data) {
                        JobIndustryInformationActivity.this.dismissLoadingDialog();
                        trscIndustryVocation.setLabels(data.body);
                        trscIndustryVocation.showPicker();
                    }
                });
    }

    private void sendUpdateIndustryAndProfessionRequest(HashMap<String, String> params) {
        this.showLoadingDialog();
        apiHelper.getApi().updateIndustryAndProfession(params)
                .subscribe(new IdnObserver<IdnBaseResult>(getCallBack()) {
                    @Override
                    public void onSuccess(IdnBaseResult data) {
                        JobIndustryInformationActivity.this.dismissLoadingDialog();
                        // Opens the landing screen and then finishes this activity, so Back does
                        // not return to the form.
                        LenderLandingActivity.startLandingActivity(JobIndustryInformationActivity.this);
                        JobIndustryInformationActivity.this.finish();
                    }
                });
    }

    /**
     * Starts without extras, so both beans begin null unless saved state is restored.
     */
    public static void startJobIndustryInformationActivity(Activity activity) {
        Intent intent = new Intent(activity, JobIndustryInformationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * These lifecycle hooks forward to LifecycleUtils with this activity as the owner and return
     * the Disposable, so a pending action can be cancelled.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, targetEvent, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] targetEvents, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, targetEvents, action);
    }

}
