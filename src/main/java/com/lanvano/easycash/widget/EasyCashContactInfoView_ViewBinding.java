/*
 * Fills the six view fields of an EasyCashContactInfoView from the given source view and clears
 * them again on unbind(). Each lookup is required, so binding fails if the layout lacks any of
 * these ids or holds a different view type there, and the message names the field. No listeners
 * are attached here.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashContactInfoView_ViewBinding implements Unbinder {
  private EasyCashContactInfoView target;

  @UiThread
  public EasyCashContactInfoView_ViewBinding(EasyCashContactInfoView target) {
    // The view searches itself, which works because the layout has already been inflated into it
    // before binding.
    this(target, target);
  }

  @UiThread
  public EasyCashContactInfoView_ViewBinding(EasyCashContactInfoView target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhone'", EditText.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelationValue, "field 'tvRelation'", TextView.class);
    target.ivContactIcon = Utils.findRequiredViewAsType(source, R.id.ivContactIcon, "field 'ivContactIcon'", ImageView.class);
    target.rcvRelations = Utils.findRequiredViewAsType(source, R.id.rcvRelations, "field 'rcvRelations'", RecyclerView.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tvPhoneError, "field 'tvPhoneError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashContactInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind() hits the check above and throws, instead of
    // nulling the fields again.
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvRelation = null;
    target.ivContactIcon = null;
    target.rcvRelations = null;
    target.tvPhoneError = null;
  }
}
