/*
 * Presents a contact entry form with name, phone and relation, and publishes each edited value
 * through a BehaviorSubject that callers reach via the getters. The constructors inflate the
 * layout, bind the fields, then attach text watchers and the relation click handler.
 * setupRelationRecyclerView must be called before the relation list can report picks. Typing trims
 * the name, and groups phone digits in fours for display while emitting digits only. Choosing a
 * relation from the list or through setRelation updates the label and emits the value.
 */
package com.lanvano.easycash.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.RelationAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.LabelBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;

public class EasyCashContactInfoView extends ConstraintLayout {

    @BindView(R.id.etContactName)
    EditText etName;
    @BindView(R.id.etPhoneNumber)
    EditText etPhone;
    @BindView(R.id.tvRelationValue)
    TextView tvRelation;
    @BindView(R.id.ivContactIcon)
    ImageView ivContactIcon;
    @BindView(R.id.rcvRelations)
    RecyclerView rcvRelations;
    @BindView(R.id.tvPhoneError)
    TextView tvPhoneError;

    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so a late subscriber
     * still sees the current name, phone and relation. Nothing is replayed before the first edit.
     */
    private final BehaviorSubject<String> nameSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> phoneSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> relationSubject = BehaviorSubject.create();
    /**
     * Starts at false, so a subscriber receives false as soon as it subscribes.
     */
    private final BehaviorSubject<Boolean> validationSubject = BehaviorSubject.createDefault(false);

    private RelationAdapter relationAdapter;
    private ContactActionListener contactActionListener;

    public interface ContactActionListener {
        void onRelationClick();
    }

    /**
     * TextWatcher，before/on回调为空实现，子类只需实现afterTextChanged
     */
    abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 默认不处理
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 默认不处理
        }
    }

    public EasyCashContactInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public EasyCashContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Each subject is returned typed as Observable, so these getters give callers a stream to
     * listen to, not a way to push values.
     */
    public Observable<String> getNameObservable() {
        return nameSubject;
    }

    public Observable<String> getPhoneObservable() {
        return phoneSubject;
    }

    public Observable<String> getRelationObservable() {
        return relationSubject;
    }

    public Observable<Boolean> getValidationObservable() {
        return validationSubject;
    }

    public void setRelationListVisible(boolean visible){
        rcvRelations.setVisibility(visible? View.VISIBLE: View.GONE);
    }

    public void setContactActionListener(ContactActionListener contactActionListener) {
        this.contactActionListener = contactActionListener;
    }

    /**
     * Besides showing the value, switches the label to bold dark text and emits the relation, so a
     * programmatic call notifies subscribers just as a list pick does.
     */
    public void setRelation(String relation) {
        tvRelation.setText(relation);
        tvRelation.setTextColor(ContextCompat.getColor(getContext(), R.color.c_base_dark_black));
        tvRelation.setTypeface(Typeface.DEFAULT_BOLD);
        relationSubject.onNext(relation);
    }

    /**
     * Must run after construction so that rcvRelations is bound. The list is laid out
     * horizontally, and each item click is routed to onRelationItemClick.
     */
    public void setupRelationRecyclerView(EasyCashCommonActivity activity) {
        relationAdapter = new RelationAdapter(activity, new ArrayList<>());
        rcvRelations.setAdapter(relationAdapter);
        rcvRelations.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        relationAdapter.setItemClickListener(this::onRelationItemClick);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_add_contact_new, this, true);
        // Binding must come before the watchers and listeners, because they use the bound fields.
        ButterKnife.bind(this, view);
        setupTextWatchers();
        setupClickListeners();
    }

    private void setupTextWatchers() {
        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                nameSubject.onNext(s.toString().trim());
            }
        });

        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Strips everything but digits, so pasted spaces, dashes or a leading plus
                // disappear. Example: "0812-3456-7890" becomes "081234567890", which is longer
                // than four digits and is shown as "0812 3456 7890". Input of four digits or fewer
                // is shown unchanged.
                String text = cleanPhoneNumber(s.toString());
                String formattedNumber = text.length() > 4
                        ? text.replaceAll("(\\d{4})(?=\\d)", "$1 ")
                        : text;

                // setText would fire this watcher again, so it is detached around the rewrite to
                // avoid endless recursion. The cursor is then placed at the end of the formatted
                // text.
                etPhone.removeTextChangedListener(this);
                etPhone.setText(formattedNumber);
                etPhone.setSelection(formattedNumber.length());
                etPhone.addTextChangedListener(this);

                // Subscribers get the bare digits, e.g. "081234567890", not the spaced display
                // form.
                phoneSubject.onNext(text.replaceAll(" ", ""));
            }
        });
    }

    private void setupClickListeners() {
        tvRelation.setOnClickListener(v -> {
            // Each tap toggles the relation list, then notifies the listener if one is set.
            setRelationListVisible(rcvRelations.getVisibility() != VISIBLE);
            if (contactActionListener != null) {
                contactActionListener.onRelationClick();
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Applies the picked item's value, hides the list, then reports the tap with its position and
     * item.
     */
    private void onRelationItemClick(View view, int position, LabelBean bean) {
        setRelation(bean.value);
        setRelationListVisible(false);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
    }

    private String cleanPhoneNumber(String input) {
        return input.replaceAll("\\D", "");
    }
}
