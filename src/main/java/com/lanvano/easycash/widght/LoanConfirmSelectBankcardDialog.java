/*
 * A centred alert dialog that lists the user's bank cards for choosing one, plus an add-card
 * action. The context, card list and initially selected position are stored at construction.
 * onCreate inflates the layout, binds the views, builds the list, adjusts the window and wires the
 * add button. Choices reach the caller through OnBankcardSelectedListener, which is read at click
 * time, so it may be set before or after show.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.LoanConfirmBankcardAdapter;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class LoanConfirmSelectBankcardDialog extends AlertDialog {

    @BindView(R.id.rv_bankcard_list)
    RecyclerView rvBankcardList;
    @BindView(R.id.tv_add_bank)
    TextView tvAddBank;

    private Context context;
    private LoanConfirmBankcardAdapter bankcardAdapter;
    private List<BankCardInfo> credentialList;
    /**
     * Passed unchanged to LoanConfirmBankcardAdapter; the dialog itself never updates it when
     * another row is tapped.
     */
    private int selectItemPosition;

    public void setOnBankcardSelectedListener(OnBankcardSelectedListener onBankcardSelectedListener) {
        this.onBankcardSelectedListener = onBankcardSelectedListener;
    }

    /**
     * Null means a row tap leaves the dialog open and the add button only dismisses.
     */
    private OnBankcardSelectedListener onBankcardSelectedListener = null;


    /**
     * Callbacks for the two user actions; onBankcardSelected receives the adapter position of the
     * tapped row.
     */
    public interface OnBankcardSelectedListener {
        void onBankcardSelected(int selectBankIndex);

        void onAddBankClick();
    }


    public LoanConfirmSelectBankcardDialog(@NonNull Context context, List<BankCardInfo> credentialList, int selectItemPosition) {
        super(context, R.style.easycash_alert_dialog);
        this.context = context;
        this.credentialList = credentialList;
        this.selectItemPosition = selectItemPosition;
    }

    private void initData() {

        // An empty card list hides the RecyclerView and creates no adapter, leaving add-bank as
        // the only action.
        if (CollectionUtils.isEmpty(credentialList)) {
            rvBankcardList.setVisibility(View.GONE);
        } else {
            rvBankcardList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvBankcardList.setLayoutManager(layoutManager);
            bankcardAdapter = new LoanConfirmBankcardAdapter(context, credentialList, selectItemPosition);
            rvBankcardList.setAdapter(bankcardAdapter);
            // Dismissal depends on the listener. Tapping row 2 calls onBankcardSelected(2) and
            // then dismisses; with no listener, the tap is only tracked and the dialog stays open.
            bankcardAdapter.setOnItemClickListener((view, position, holder) -> {
                if (onBankcardSelectedListener != null) {
                    onBankcardSelectedListener.onBankcardSelected(position);
                    this.dismiss();
                }
                AutoTrackHelper.trackRecyclerViewItemOnClick(view,position,holder);
            });
        }

    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // AlertDialog can set these flags when its content has no text input. Clearing them
            // lets the window take input focus and the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_bankcard_dialog);
        ButterKnife.bind(this);
        initData();
        initWindow();
        // Wired in onCreate, after binding, because tvAddBank is null until then.
        tvAddBank.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Dismiss is requested before the listener runs, so onAddBankClick sees this
                // dialog already closing.
                dismiss();
                if(onBankcardSelectedListener!=null){
                    onBankcardSelectedListener.onAddBankClick();
                }
                AutoTrackHelper.trackViewOnClick(v,"dialog_loan_confirm_select_bankcard_add");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static class Builder {
        private Context context;
        private List<BankCardInfo> credentialList;
        private int selectItemPosition;


        public Builder(Context context, List<BankCardInfo> credentialList, int selectItemPosition) {
            this.context = context;
            this.credentialList = credentialList;
            this.selectItemPosition = selectItemPosition;
        }

    }
}
