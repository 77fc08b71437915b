/*
 * Connects the views in PersonalInformationActivity's layout to its fields and click handlers, and
 * removes those connections again. The constructor looks up each required id, stores typed views
 * into the activity's fields, and attaches debouncing click listeners. Each listener calls the
 * activity's handler and then reports the click to AutoTrackHelper. unbind undoes all of this
 * once, using the View references kept in this object's fields.
 */
package com.almerix.lender.module.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private PersonalInformationActivity target;

    /**
     * Each clickable view is kept so that unbind can detach its listener; rl_change_phone,
     * tv_bank_account and tv_password_manager are held only here because the activity has no field
     * for them.
     */
    private View clNameView;
    private View clNikView;
    private View clBirthdayView;
    private View clIndustryVocationView;
    private View changePhoneView;
    private View bankAccountView;
    private View passwordManagerView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window.
     */
    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target,
                                                         View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this id and goes into the
        // error ButterKnife raises when the view is missing; castView then checks that the view is
        // a ConstraintLayout.
        view = Utils.findRequiredView(source, R.id.cl_name, "field 'clName' and method 'goModifyName'");
        target.clName = Utils.castView(view, R.id.cl_name, "field 'clName'", ConstraintLayout.class);
        clNameView = view;
        // The activity's handler runs before the click is tracked, so the tracking call still
        // happens after the handler has started a new screen or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goModifyName();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_nik, "field 'clNik' and method 'goModifyNIK'");
        target.clNik = Utils.castView(view, R.id.cl_nik, "field 'clNik'", ConstraintLayout.class);
        clNikView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goModifyNIK();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        target.tvNIK = Utils.findRequiredViewAsType(source, R.id.tv_nik, "field 'tvNIK'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_birthday, "field 'clBirthday' and method 'goEditBirthday'");
        target.clBirthday = Utils.castView(view, R.id.cl_birthday, "field 'clBirthday'", ConstraintLayout.class);
        clBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goEditBirthday();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_industry_vocation, "field 'clIndustryVocation' and method 'goInputIndustryVocation'");
        target.clIndustryVocation = Utils.castView(view, R.id.cl_industry_vocation, "field 'clIndustryVocation'", ConstraintLayout.class);
        clIndustryVocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goInputIndustryVocation();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        target.tvIndustryVocation = Utils.findRequiredViewAsType(source, R.id.tv_industry_vocation, "field 'tvIndustryVocation'", TextView.class);
        // This view gets only a listener, with no activity field; the two views bound after it
        // follow the same pattern.
        view = Utils.findRequiredView(source, R.id.rl_change_phone, "method 'goChangePhone'");
        changePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goChangePhone();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bank_account, "method 'goBankAccount'");
        bankAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goBankAccount();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_password_manager, "method 'goPasswordManager'");
        passwordManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goPasswordManager();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    /**
     * Clears target first, so a second call fails with IllegalStateException instead of touching
     * fields that were already cleared. It then nulls every activity field this class assigned and
     * removes every listener it attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clName = null;
        target.tvName = null;
        target.clNik = null;
        target.tvNIK = null;
        target.tvPhoneNumber = null;
        target.clBirthday = null;
        target.tvBirthday = null;
        target.clIndustryVocation = null;
        target.tvIndustryVocation = null;

        clNameView.setOnClickListener(null);
        clNameView = null;
        clNikView.setOnClickListener(null);
        clNikView = null;
        clBirthdayView.setOnClickListener(null);
        clBirthdayView = null;
        clIndustryVocationView.setOnClickListener(null);
        clIndustryVocationView = null;
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
        bankAccountView.setOnClickListener(null);
        bankAccountView = null;
        passwordManagerView.setOnClickListener(null);
        passwordManagerView = null;
    }
}
