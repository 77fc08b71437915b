/*
 * Shows whether the signed-in user may delete their account and, if so, sends them on to the web
 * logout page. On data initialization it shows a loading dialog and sends a canDelete request. The
 * success handler stores the identity, liveness and allow flags and refills the list the reason
 * adapter reads. It also switches the tip, notice icon and button between the allowed layout and
 * the blocked layout. The confirm button then either opens the web page with those flags as query
 * parameters or closes the screen.
 */
package com.almerix.lender.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.maintab.MainActivity;
import com.lanvano.idnbaselib.model.DeleteBlockReason;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.CanDeleteResponse;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LenderPreDeleteAccountActivity extends LenderCommonActivity {
  @BindView(R.id.rv_reason)
  public RecyclerView rvReason;
  @BindView(R.id.btn_confirm)
  public Button btnConfirm;
  @BindView(R.id.tv_tip)
  public TextView tvTip;
  @BindView(R.id.tv_tip_bottom)
  public TextView tvTipBottom;
  @BindView(R.id.cv_message)
  public CardView cvMessage;
  @BindView(R.id.iv_notice)
  public ImageView ivNotice;

  /**
   * Shared by reference with reasonAdapter, and the response handler changes it in place rather
   * than replacing it, so the adapter keeps reading the same list.
   */
  List<DeleteBlockReason> dataList = new ArrayList<>();
  private TextAdapter reasonAdapter;
  /**
   * All three flags stay false until a canDelete response arrives, so a confirm click before then
   * takes the finish branch.
   */
  private boolean isAllowDelete;
  private boolean hasIdentity;
  private boolean hasLivingInfo;

  @Override
  public int getLayoutID() {
    return R.layout.lender_activity_pre_delete_account;
  }

  @Override
  protected void initData() {
    super.initData();
    showLoadingDialog();
    sendCanDeleteRequest();
  }

  @Override
  protected void initView() {
    super.initView();
    rvReason.setLayoutManager(new LinearLayoutManager(this));
    // The callback maps each reason's type to its action label and click handler; any type other
    // than the two known ones gets an empty label.
    reasonAdapter = new TextAdapter(this, dataList, ContextCompat.getDrawable(this, R.drawable.lender_shape_blue_r_15), new TextAdapter.Callback() {
      @Override
      public String getOperateText(String type) {
        if (DeleteBlockReason.Type.TO_DEAL_WITH.name().equals(type)) {
          return getString(com.lanvano.idnbaselib.R.string.ec_go_process);
        } else if (DeleteBlockReason.Type.TO_WITHDRAW.name().equals(type)) {
          return getString(com.lanvano.idnbaselib.R.string.ec_go_withdraw);
        }
        return "";
      }

      @Override
      public View.OnClickListener createOperateClickListener(String type) {
        // Only TO_WITHDRAW gets a handler, which opens MainActivity built with assets();
        // TO_DEAL_WITH has a label but a null listener.
        if (DeleteBlockReason.Type.TO_WITHDRAW.name().equals(type)) {
          return view -> {
            Intent intent = MainActivity.IntentBuilder.with(LenderPreDeleteAccountActivity.this)
                    .assets()
                    .build();
            startActivity(intent);
            AutoTrackHelper.trackViewOnClick(view);
          };
        }

        return null;
      }
    });
    rvReason.setAdapter(reasonAdapter);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    // requireNonNull makes a missing divider drawable fail here at setup rather than later.
    dividerItemDecoration.setDrawable(
            Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.base_shape_line_c_light_gray_h_2)));
    rvReason.addItemDecoration(dividerItemDecoration);
  }

  @OnClick(R.id.btn_confirm)
  public void clickBtnConfirm() {
    if (BaseUtils.isRapidClick500()) return;
    if (isAllowDelete) {
      // Example: with hasIdentity true and hasLivingInfo false, the page opened is the web
      // server's webview/logout?hasIdentity=true&hasLivingInfo=false. path() replaces whatever
      // path the server URL had.
      final Uri uri = Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
              .path("webview/logout")
              .appendQueryParameter("hasIdentity", String.valueOf(hasIdentity))
              .appendQueryParameter("hasLivingInfo", String.valueOf(hasLivingInfo))
              .build();
      jumpToWebPage(uri.toString());
    } else {
      // When deletion is not allowed, the button only closes this screen.
      finish();
    }
  }

  private void sendCanDeleteRequest() {
    apiHelper.getApi()
            .canDelete()
            .subscribe(new IdnObserver<CanDeleteResponse>(this) {

              @Override
              public void onSuccess(CanDeleteResponse dcResponse) {
                hasIdentity = dcResponse.body.hasIdentity;
                hasLivingInfo = dcResponse.body.hasLivingInfo;
                // Clearing before adding stops reasons from an earlier response from piling up.
                dataList.clear();
                dataList.addAll(dcResponse.body.conditionMessages);
                isAllowDelete = dcResponse.body.allow;

                // The allowed layout hides the notice icon, left-aligns the tip and shows the
                // apply button and bottom tip. The blocked layout centres the tip and hides both.
                if (isAllowDelete) {
                  ivNotice.setVisibility(View.GONE);
                  tvTip.setGravity(Gravity.LEFT);
                  tvTip.setText(R.string.ec_pre_delete_account_tips);

                  btnConfirm.setText(R.string.ec_apply_delete);
                  tvTipBottom.setVisibility(View.VISIBLE);
                  btnConfirm.setVisibility(View.VISIBLE);

                } else {
                  ivNotice.setVisibility(View.VISIBLE);
                  tvTip.setGravity(Gravity.CENTER);
                  tvTip.setText(R.string.ec_can_not_delete_account_tips);

                  btnConfirm.setText(R.string.lender_confirm);
                  tvTipBottom.setVisibility(View.GONE);
                  btnConfirm.setVisibility(View.GONE);
                }
                // Only onSuccess is overridden here, so the adapter refresh, the message card and
                // the dialog dismissal happen on this path alone.
                reasonAdapter.notifyDataSetChanged();
                cvMessage.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
              }
            });
  }
}
