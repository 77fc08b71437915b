/*
 * Shows a screen listing agreement documents and opens the one the user taps in the in-app web
 * page. A caller starts it through startMultiSignatureListActivity with a list of URLs. initParams
 * reads that list back, and initView hands it to the adapter and maps each tapped position to its
 * URL. saveParams stores the list under the same key so it can be read again. The lifecycle hooks
 * only delegate to LifecycleUtils.
 */
package com.almerix.lender.module.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;

public class MultiSignatureListActivity extends LenderCommonActivity {
    /**
     * One key serves both the start intent extra and the saved state bundle.
     */
    private static final String INTENT_KEY_AGREEMENT_URL_LIST = "intentKeyAgreementUrlList";

    public static void startMultiSignatureListActivity(Activity activity, ArrayList<String> urlList) {
        Intent intent = new Intent(activity, MultiSignatureListActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_AGREEMENT_URL_LIST, urlList);
        activity.startActivity(intent);
    }

    /**
     * May be null if nothing was stored under the key; the adapter then shows no rows.
     */
    ArrayList<String> agreementUrlList;
    @BindView(R.id.rv_signature)
    RecyclerView rvSignature;

    MulSignAdapter mulSignAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.activity_mul_signture_list;
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Reads with the key that both the launcher and saveParams write.
        agreementUrlList = savedInstanceState.getStringArrayList(INTENT_KEY_AGREEMENT_URL_LIST);
    }

    @Override
    protected void initView() {
        super.initView();
        rvSignature.setLayoutManager(new LinearLayoutManager(this));
        mulSignAdapter = new MulSignAdapter(this, agreementUrlList, new MulSignAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Opens the URL at the tapped index, so the row labelled agreement 2 (position 1)
                // opens the list's second entry.
                LenderWebViewActivity.startWebActivity(getActivity(), agreementUrlList.get(position));
            }
        });
        rvSignature.setAdapter(mulSignAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.base_shape_line_c_light_gray_h_2);
        // Fails here with a NullPointerException if the divider drawable lookup returns null.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(dividerDrawable));
        rvSignature.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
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
    public Disposable runOnEvent(@NonNull LifecycleEvent expectedEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, expectedEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] expectedEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, expectedEvents, runnable);
    }
    @Override
    protected void saveParams(@NonNull Bundle outState) {
        // Writes the list under the launch key so initParams can read it from the saved bundle.
        super.saveParams(outState);
        outState.putStringArrayList(INTENT_KEY_AGREEMENT_URL_LIST,agreementUrlList);
    }
}
