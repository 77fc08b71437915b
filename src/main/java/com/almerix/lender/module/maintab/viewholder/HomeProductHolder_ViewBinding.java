/*
 * Connects HomeProductHolder's eighteen view fields to views in its item layout and later detaches
 * them. ButterKnife.bind(this, itemView) in the holder finds this class by the holder's class name
 * plus the _ViewBinding suffix, so renaming either class breaks binding. The constructor must run
 * before the holder binds any data. After unbind nulls every field, the holder can no longer
 * render.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class HomeProductHolder_ViewBinding implements Unbinder {
  /**
   * Refers to the bound holder until unbind; null means the bindings have already been cleared.
   */
  private HomeProductHolder holder;

  @UiThread
  public HomeProductHolder_ViewBinding(HomeProductHolder holder, View source) {
    this.holder = holder;

    holder.flSuperNoviceRemain = Utils.findRequiredViewAsType(source, R.id.fl_super_novice_remain, "field 'flSuperNoviceRemain'", FrameLayout.class);
    // Both containers must exist in the same layout, because the holder's onBindData toggles
    // between them for every item.
    holder.clNormalProduct = Utils.findRequiredViewAsType(source, R.id.cl_normal_product, "field 'clNormalProduct'", ConstraintLayout.class);
    holder.clDebtProduct = Utils.findRequiredViewAsType(source, R.id.cl_debt_product, "field 'clDebtProduct'", ConstraintLayout.class);
    holder.tvSuperNoviceRemain = Utils.findRequiredViewAsType(source, R.id.tv_super_novice_remain, "field 'tvSuperNoviceRemain'", TextView.class);
    holder.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    holder.ivSoldOut = Utils.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'ivSoldOut'", ImageView.class);
    holder.tvBasicRate = Utils.findRequiredViewAsType(source, R.id.tv_basic_rate, "field 'tvBasicRate'", TextView.class);
    holder.tvFloatRate = Utils.findRequiredViewAsType(source, R.id.tv_float_rate, "field 'tvFloatRate'", TextView.class);
    holder.tvLend = Utils.findRequiredViewAsType(source, R.id.tv_lend, "field 'tvLend'", TextView.class);
    holder.pbLimitAmount = Utils.findRequiredViewAsType(source, R.id.pb_limit_amount, "field 'pbLimitAmount'", ProgressBar.class);
    holder.tvRemainingAmount = Utils.findRequiredViewAsType(source, R.id.tv_remaining_amount, "field 'tvRemainingAmount'", TextView.class);
    holder.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    holder.tvDebtInterestRate = Utils.findRequiredViewAsType(source, R.id.tv_debt_interest_rate, "field 'tvDebtInterestRate'", TextView.class);
    holder.tvDebtFloatRate = Utils.findRequiredViewAsType(source, R.id.tv_debt_float_rate, "field 'tvDebtFloatRate'", TextView.class);
    holder.tvDebtTermsTitle = Utils.findRequiredViewAsType(source, R.id.tv_debt_terms_title, "field 'tvDebtTermsTitle'", TextView.class);
    holder.tvDebtTerms = Utils.findRequiredViewAsType(source, R.id.tv_debt_terms, "field 'tvDebtTerms'", TextView.class);
    holder.tvDebtLend = Utils.findRequiredViewAsType(source, R.id.tv_debt_lend, "field 'tvDebtLend'", TextView.class);
    holder.ivDebtSoldOut = Utils.findRequiredViewAsType(source, R.id.iv_debt_sold_out, "field 'ivDebtSoldOut'", ImageView.class);
  }

  /**
   * Clears its own holder reference before nulling the fields, so a second call finds null and
   * throws IllegalStateException instead of passing silently. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeProductHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.holder = null;

      // Once these fields are null, any bind helper on the holder would throw
      // NullPointerException, so unbind belongs only after the holder is finished with.
      holder.flSuperNoviceRemain = null;
      holder.clNormalProduct = null;
      holder.clDebtProduct = null;
      holder.tvSuperNoviceRemain = null;
      holder.tvProductName = null;
      holder.ivSoldOut = null;
      holder.tvBasicRate = null;
      holder.tvFloatRate = null;
      holder.tvLend = null;
      holder.pbLimitAmount = null;
      holder.tvRemainingAmount = null;
      holder.tvDescription = null;
      holder.tvDebtInterestRate = null;
      holder.tvDebtFloatRate = null;
      holder.tvDebtTermsTitle = null;
      holder.tvDebtTerms = null;
      holder.tvDebtLend = null;
      holder.ivDebtSoldOut = null;
    }
  }
}
