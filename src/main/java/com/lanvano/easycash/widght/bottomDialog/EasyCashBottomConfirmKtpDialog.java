/*
 * Shows a bottom sheet that asks the user to confirm the name, NIK and birthday passed to the
 * constructor. onCreate sets the layout, sizes the sheet, binds the views and fills them. The two
 * click handlers tell an optional listener the outcome and then close the sheet. The close icon
 * and the edit button share one handler, so both end in onCancel.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomConfirmKtpDialog extends BottomSheetDialog {

    @BindView(R.id.tv_ktp_name)
    TextView tvKtpName;

    @BindView(R.id.tv_nik)
    TextView tvNik;

    @BindView(R.id.gp_birthday)
    Group gpBirthday;

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    private String ktpName;

    private String nik;

    private String birthday;

    /**
     * Used to measure the screen in onCreate; the constructor also passes it to the superclass as
     * the dialog context.
     */
    private EasyCashCommonActivity activity;
    private String trackName;
    /**
     * Optional; when it is null, the buttons still dismiss the sheet but report nothing.
     */
    private OnBottomConfirmKtpDialogClickListener clickListener;

    public EasyCashBottomConfirmKtpDialog(EasyCashCommonActivity activity, String ktpName, String nik, String birthday) {
        super(activity);
        this.activity = activity;
        this.ktpName = ktpName;
        this.nik = nik;
        this.birthday = birthday;
    }

    public void setOnBottomConfirmKtpDialogClickListener(OnBottomConfirmKtpDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initView() {
        tvKtpName.setText(ktpName);
        tvNik.setText(nik);
        // A null or empty birthday hides the whole group, so no blank row shows; the text is set
        // only when a birthday exists.
        gpBirthday.setVisibility(TextUtils.isEmpty(birthday) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(birthday)) {
            tvBirthday.setText(birthday);
        }
    }

    /**
     * Handles both the close icon and the edit button; a tap that BaseUtils.isRapidClick500 flags
     * is dropped before tracking, the callback or dismiss run.
     */
    @OnClick({R.id.iv_close, R.id.btn_edit})
    public void onCancelClose(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view, trackName);
        if (clickListener != null) {
            clickListener.onCancel();
        }
        dismiss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and before binding, because the bound views and
        // the design_bottom_sheet container exist only once the content is in place.
        setContentView (R.layout.easycash_dialog_bottom_confirm_ktp_card_info);
        super.onCreate(savedInstanceState);
        // Fixes the sheet at 60% of screen height, truncated to int: a 2000 px screen gives 1200,
        // and 1999 px gives 1199.4, so 1199.
        getWindow().findViewById(R.id.design_bottom_sheet).getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(activity) * 0.6);
        // Binding must come before initView, whose fields would otherwise still be null.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view, trackName);
        if (clickListener != null) {
            clickListener.onConfirm();
        }
        dismiss();
    }

    public interface  OnBottomConfirmKtpDialogClickListener{
        void onConfirm();
        void onCancel();
    }
}
