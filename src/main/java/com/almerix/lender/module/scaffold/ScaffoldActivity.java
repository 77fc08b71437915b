/*
 * Shows a scrolling list of labelled entries, each of which opens another screen of the app, plus
 * a button for choosing the server type held by ServerApiConfig. initView fills activityItems
 * first and then hands that same list to ActivityAdapter. The adapter binds each entry's title and
 * target class name, and runs the entry's Runnable when the row is tapped. An entry either calls
 * one of the open methods, which start a screen through its static starter with fixed arguments,
 * or falls back to ActivityItem.launchTarget, which builds a plain Intent for the target class.
 * The server button lists every ServerType constant, preselects the current one and stores the one
 * tapped.
 */
package com.almerix.lender.module.scaffold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.R;
import com.almerix.lender.module.account.AccountSecurityActivity;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.account.LenderRegisterActivity;
import com.almerix.lender.module.account.LoginByPasswordActivity;
import com.almerix.lender.module.balance.BalanceActivity;
import com.almerix.lender.module.bank.AddBankAccountActivity;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.camera.TakePhotoActivity;
import com.almerix.lender.module.coupon.CouponActivity;
import com.almerix.lender.module.ktp.SubmitKtpActivity;
import com.almerix.lender.module.launch.LaunchActivity;
import com.almerix.lender.module.lend.BorrowerListActivity;
import com.almerix.lender.module.lend.LenderRechargeActivity;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.network.ServerApiConfig;
import com.almerix.lender.module.orders.LenderOrdersActivity;
import com.almerix.lender.module.orders.OrderFlowsActivity;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.profile.BankAccountActivity;
import com.almerix.lender.module.profile.InvitationCodeActivity;
import com.almerix.lender.module.profile.PersonalInformationActivity;
import com.almerix.lender.module.profile.model.BankInfo;
import com.almerix.lender.module.rdl.EKycActivity;
import com.almerix.lender.module.rdl.OpenRDLActivity;
import com.almerix.lender.module.sign.MultiSignatureListActivity;
import com.almerix.lender.module.topup.TopUpActivity;
import com.almerix.lender.module.traderecord.TradeRecordActivity;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.module.withdraw.WithdrawActivity;
import com.caldevio.android.bananalibrary.infrastructure.ServerType;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ScaffoldActivity extends LenderCommonActivity {

    /**
     * Found in initView and given its layout manager and adapter in setupRecyclerView.
     */
    private RecyclerView activityList;

    /**
     * Shared by reference with ActivityAdapter, so its order is the on-screen row order.
     * populateActivityItems only appends to it and never clears it, so each extra call would add a
     * second full set of rows.
     */
    private List<ActivityItem> activityItems = new ArrayList<>();

    /**
     * Its click handler opens the server selection dialog.
     */
    private Button changeEnvButton;

    private void openAddBankAccount() {
        AddBankAccountActivity.startAddBankAccountActivity(getCurrentActivity());
    }

    private void openAccountSecurity() {
        AccountSecurityActivity.startAccountSecurityActivity(getCurrentActivity());
    }

    private void openPersonalInformation() {
        PersonalInformationActivity.startPersonalInformationActivity(getCurrentActivity());
    }

    private void openCoupon() {
        CouponActivity.startCouponActivity(getCurrentActivity());
    }

    /**
     * Layout that must contain the rv_activities list and the btn_change_env button, because
     * initView looks both up by id.
     */
    @Override
    public int getLayoutID() {
        return R.layout.lender_layout_common_activity_scaffold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning false means no options menu is shown for this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * The entries below follow in the order they appear on screen.
     */
    private void populateActivityItems() {
        // Entries that pass both a class and a Runnable use the class only for the grey label
        // under the title. Tapping runs the Runnable, so the label and the screen actually started
        // can differ.
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_main_page), MainActivity.class,  this :: jumpToMainPage));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_submit_ktp_page), SubmitKtpActivity.class, this :: openSubmitKtp));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_take_ktp_page), TakePhotoActivity.class, this :: openTakePhoto));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_launcher), LaunchActivity.class, this :: openLaunch));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_login_page), LoginByPasswordActivity.class, this :: openLogin));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_register_page), LenderRegisterActivity.class, this :: openRegister));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_invitation_code_page), InvitationCodeActivity.class, this :: openInvitationCode));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_add_bank_page), com.almerix.lender.module.bank.AddBankAccountActivity.class, this :: openAddBankAccount));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_account_security), com.almerix.lender.module.account.AccountSecurityActivity.class, this :: openAccountSecurity));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_personal_info_page), com.almerix.lender.module.profile.PersonalInformationActivity.class, this :: openPersonalInformation));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_coupon_page), com.almerix.lender.module.coupon.CouponActivity.class, this :: openCoupon));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_transaction_record_page), TradeRecordActivity.class, this :: openTradeRecord));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_recharge_guide_page), LenderRechargeActivity.class, this :: openRecharge));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_pending_transaction_page), PendingTransactionActivity.class, this :: openPendingTransaction));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_withdraw_page), WithdrawActivity.class, this :: openWithdraw));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_card_detail), BankAccountActivity.class, this :: openBankAccount));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_topup_page), TopUpActivity.class, this :: openTopUp));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_balance_page), BalanceActivity.class, this :: openBalance));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_order_list_page), LenderOrdersActivity.class, this :: openLenderOrders));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_order_history_page), OrderFlowsActivity.class, this :: openOrderFlows));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_borrower_list_page), BorrowerListActivity.class, this :: openBorrowerList));
        // Built with a title and an action only, so targetClass stays null and the row shows an
        // empty class label.
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_liveness_detection), this :: openLiveCheck));
        // No action is given, so this constructor supplies an empty Bundle and a tap falls through
        // to launchTarget, which opens the class with no extras.
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_multi_signature_page), MultiSignatureListActivity.class));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_open_rdl_page), this :: openOpenRdl));
        activityItems.add(new ActivityItem(getString(R.string.lender_activity_item_ekyc_page), EKycActivity.class));
    }

    private void openLaunch() {
        // Passes an empty string as the second argument on every launch.
        LaunchActivity.startLaunchActivity(getCurrentActivity(), "");
    }

    private void openLiveCheck() {
        // Detection arguments are fixed literals here, so every launch from this row uses the same
        // values.
        LiveDetectionArgs args = new LiveDetectionArgs(0, "xxxxx", null);
        LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(getCurrentActivity(), args);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before setupRecyclerView so the adapter is attached to an already filled list
        // and needs no change notification.
        populateActivityItems();
        activityList = findViewById(R.id.rv_activities);
        setupRecyclerView();

        changeEnvButton = findViewById(R.id.btn_change_env);
        // A method reference works here because showServerSelectDialog takes the clicked View,
        // matching OnClickListener.onClick.
        changeEnvButton.setOnClickListener(this :: showServerSelectDialog);

    }

    private void openOpenRdl() {
        // Both boolean flags are fixed literals, so this row always opens the screen in one
        // configuration.
        OpenRDLActivity.startOpenRDLActivity(getCurrentActivity(), true, false);
    }

    private void openLogin() {
        LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(getCurrentActivity());
    }

    private void openRegister() {
        LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(getCurrentActivity());
    }

    private void openInvitationCode() {
        InvitationCodeActivity.startInvitationCodeActivity(getCurrentActivity());
    }

    private void setupRecyclerView() {
        // The adapter keeps a reference to activityItems rather than a copy, so the list must not
        // change after this point without notifying the adapter.
        ActivityAdapter activityAdapter = new ActivityAdapter(ScaffoldActivity.this, activityItems);
        activityList.setLayoutManager(new LinearLayoutManager(ScaffoldActivity.this));
        activityList.setAdapter(activityAdapter);
    }


    private void openSubmitKtp() {
        // Passes null as the second argument, so the screen opens with no input from this row.
        SubmitKtpActivity.startSubmitKtpActivity(getCurrentActivity(), null);
    }

    private void openTakePhoto() {
        // Starts the capture screen through its for-result starter. No result handler appears in
        // this class, so any returned result goes unused here.
        TakePhotoActivity.startTakeKTPActivityForResult(getCurrentActivity(), false);
    }

    private void openTradeRecord() {
        TradeRecordActivity.startTranslationActivity(getCurrentActivity());
    }

    private void openRecharge() {
        // Passes the fixed text "500000" and true, so the screen always opens with the same
        // inputs.
        LenderRechargeActivity.startRechargeActivity(getCurrentActivity(), "500000", true);
    }

    private void openPendingTransaction() {
        PendingTransactionActivity.startPendingTransactionActivity(getCurrentActivity(), TransactionType.WITHDRAW);
    }

    private void openWithdraw() {
        WithdrawActivity.startWithdrawActivity(getCurrentActivity());
    }

    private void openBankAccount() {
        // The bank details passed in are fixed literals, so the detail screen always shows the
        // same account.
        BankAccountActivity.startBankAccountActivity(getCurrentActivity(), new BankInfo("BCA", "BCA","BANK MANDIRI", "25685", "https://assets.example/static/upload/common/f7be49fa84692d3a551e82af545fe724.png", "testholder"));
    }

    private void openTopUp() {
        // new BigDecimal(int) is exact, so the value passed is exactly 1000000 with scale 0.
        TopUpActivity.startTopUpActivity(getCurrentActivity(), new BigDecimal(1000000));
    }

    private void openBalance() {
        BalanceActivity.startBalanceActivity(getCurrentActivity());
    }

    private void openLenderOrders() {
        LenderOrdersActivity.startLenderOrdersActivity(getCurrentActivity());
    }

    private void openOrderFlows() {
        OrderFlowsActivity.startOrderFlowsActivity(getCurrentActivity());
    }

    /**
     * Lets any Activity open this screen with a plain Intent that carries no extras.
     */
    public static void startScaffoldActivity(Activity ctx) {
        Intent intent = new Intent(ctx, ScaffoldActivity.class);
        ctx.startActivity(intent);
    }

    private void openBorrowerList() {
        // Every argument is a fixed literal, including TransferType.REDEEM and 14, so the list
        // always opens in the same state.
        BorrowerListActivity.startBorrowerListActivity(getCurrentActivity() , "1" ,new BigDecimal(16000000), TransferType.REDEEM,"" ,null , 14);
    }

    /**
     * A item to show in an activity list
     */
    private class ActivityItem {

        public String title;

        /**
         * Raw Class type. It is null for entries built with only a title and an action.
         */
        public Class targetClass;

        /**
         * Extras for launchTarget. Only the title-and-class path creates one, as an empty Bundle,
         * so it is null for the Runnable-based constructors.
         */
        public Bundle extras;

        /**
         * What a tap on the row runs. Every constructor sets it, so the adapter can call it
         * without a null check.
         */
        private Runnable action;

        public ActivityItem(String title, Class targetClass) {
            // Delegates with an empty Bundle, and launchTarget then skips putExtras because the
            // bundle is empty.
            this(title, targetClass, new Bundle());
        }

        public ActivityItem(String title, Class targetClass, Bundle extras) {
            this.title = title;
            this.targetClass = targetClass;
            this.extras = extras;
            // Binds the default action to this item's own launchTarget, so the tap opens
            // targetClass with extras.
            this.action = this::launchTarget;
        }

        /**
         * extras stays null here. Because the custom action replaces launchTarget, targetClass is
         * used only for the label.
         */
        public ActivityItem(String title, Class targetClass, Runnable action) {
            this.targetClass = targetClass;
            this.title = title;
            this.action = action;
        }

        public ActivityItem(String title, Runnable action) {
            this.title = title;
            this.action = action;
        }

        /**
         * Uses the outer activity as the Intent's Context, which is possible because ActivityItem
         * is a non-static inner class.
         */
        private void launchTarget() {
            Intent intent = new Intent(ScaffoldActivity.this, targetClass);
            // The null check covers items whose extras were never set, and the isEmpty check
            // avoids attaching an empty bundle.
            if (this.extras != null && !this.extras.isEmpty()) {
                intent.putExtras(this.extras);
            }
            startActivity(intent);
        }
    }
    /**
     * The adapter for an activity list recycler view
     */
    private class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ItemViewHolder> {
        /**
         * Used only to get a LayoutInflater in onCreateViewHolder.
         */
        private Context context;


        private List<ActivityItem> items;

        public ActivityAdapter(Context context, List<ActivityItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            // The list is read by position at bind time, so each row reflects activityItems as it
            // is at that moment.
            final ActivityItem item = items.get(position);
            holder.titleView.setText(item.title);
            // Items built with only a title and an action have no target class. Their class label
            // is cleared instead of failing on getSimpleName().
            if (item.targetClass != null ) {
                holder.classView.setText(item.targetClass.getSimpleName());
            } else {
                holder.classView.setText("");
            }
            // A fresh listener is set on each bind, so a recycled row view always runs the action
            // of the item it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View view) {
                    // The item's action runs first, and the tracking call after it reports the
                    // view, the bound position and the item.
                    item.action.run();
                    AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, item);
                }
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            // Passing false with the parent lets RecyclerView attach the row itself while still
            // applying the parent's layout params.
            View itemView = LayoutInflater.from(context).inflate(R.layout.lender_layout_scaffold_activity_list_item, container, false);
            return new ItemViewHolder(itemView) ;
        }

        @Override
        public int getItemCount() {
            // Returns 0 when items is null instead of failing on size().
            return (items != null) ? items.size() : 0;
        }

        /**
         * Caches the two text views per row so binding does not repeat findViewById.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public TextView classView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_activity_title);
                classView = itemView.findViewById(R.id.tv_activity_class);
            }
        }
    }

    /**
     * Called by the dialog with the tapped row index. The change is applied at once and the dialog
     * is closed, so no confirm button is needed.
     */
    private static void onServerTypeSelected(DialogInterface dialog, int which) {
        // The index maps straight to a constant because the dialog rows were built from values()
        // in the same order. For example, tapping the second row gives which = 1, which picks
        // values()[1].
        ServerType server = ServerType.values()[which];
        ServerApiConfig.getInstance().setServerType(server);
        dialog.dismiss();
    }

    private void showServerSelectDialog(View v) {
        // Collects each constant's name in declaration order, so row i of the dialog is the
        // constant with ordinal i.
        List<String> names = new LinkedList<>();
        for (ServerType server : ServerType.values()) {
            names.add(server.name());
        }
        // The current type's ordinal is its row index. If the current type is the third constant,
        // for example, it is 2 and the third row starts checked.
        int selectedIndex = ServerApiConfig.getInstance().getServerType().ordinal();
        // The negative button has a null listener, so Cancel only closes the dialog and leaves the
        // server type unchanged.
        new AlertDialog
                .Builder(this)
                .setTitle(R.string.lender_select_server_address)
                .setSingleChoiceItems(names.toArray(new String[0]), selectedIndex, ScaffoldActivity :: onServerTypeSelected)
                .setNegativeButton(getString(R.string.lender_cancel), null)
                .show();
    }

}
