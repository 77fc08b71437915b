/*
 * Shows two operating statistics and a closing-date line on the home page. onBindData reads the
 * first entry of dataList into the user-number row and the second into the loan-money row, each as
 * a value and a header.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.maintab.model.OperationData;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;

import java.util.List;

public class HomeOperationDataHolder extends SugarHolder<OperationData> {

    public static final SugarLayout LAYOUT = () -> R.layout.lender_layout_operation_data;

    @BindView(R2.id.tv_user_num)
    TextView tvUserNum;

    @BindView(R2.id.tv_user_num_title)
    TextView tvUserNumTitle;

    @BindView(R2.id.tv_loan_money)
    TextView tvLoanMoney;

    @BindView(R2.id.tv_loan_money_title)
    TextView tvLoanMoneyTitle;

    @BindView(R2.id.tv_operation_closing_date)
    TextView tvOperationClosingDate;

    public HomeOperationDataHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    protected void onBindData(@NonNull OperationData itemData, @NonNull List<Object> payloads) {
        // With no entries the method returns before touching any view, so the closing date and
        // both rows keep their previous text.
        if (CollectionUtils.isEmpty(itemData.dataList)) {
            return;
        }
        tvOperationClosingDate.setText(itemData.timeInfo);
        OperationData.OperationDataItemBean itemBean = itemData.dataList.get(0);
        if (itemBean != null) {
            tvUserNum.setText(itemBean.value);
            tvUserNumTitle.setText(itemBean.header);
        }
        // Entries after the second are ignored. A list of one fills only the user-number row, and
        // a null entry leaves its row unchanged.
        if (itemData.dataList.size() >= 2) {
            OperationData.OperationDataItemBean itemBean2 = itemData.dataList.get(1);
            if (itemBean2 != null) {
                tvLoanMoney.setText(itemBean2.value);
                tvLoanMoneyTitle.setText(itemBean2.header);
            }
        }
    }
}
