/*
 * Shows an editable loan amount card in one of three layouts, chosen by a TestDisplayStrategy.
 * Once inflation has bound the child views, bind() stores the activity, fragment, home data and
 * listener, then wires the chosen mode. Mode A uses the plain input with +/- buttons and shows
 * amounts in units of 100000. Modes B and C use the strategy-B input with whole amounts, and C
 * adds a seek bar with its own +/- buttons. The typed text watcher, the buttons, the seek bar and
 * the keyboard callbacks all read and write the shared loanAmount, then refresh the field text,
 * tip, button states and seek bar, notify the listener and send tracking events; updateData() and
 * setLoanAmount() push amounts in from outside.
 */
package com.lanvano.easycash.business.loan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.models.enums.ChangeAmountButtonType;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.ActiveTrackManger;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.DefaultTextWatcher;
import com.lanvano.idnbaselib.widget.keyboard.MoneyKeyboard;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;

public class HomeLoanAmountCard extends CardView {

    /**
     * Divisor for mode A. The field shows loanAmount divided by this, rounded up, and typed digits
     * are multiplied back by it. For example, 1,250,000 gives 12.5, which rounds up to 13, and
     * typing 13 gives 1,300,000.
     */
    public static final BigDecimal unitAmount = new BigDecimal(100000);

    private EasyCashCommonActivity activity;
    private EasyCashHomeBaseFragment fragment;
    /**
     * Always the full amount, never the mode A display units. bind() sets it to remainingCredit,
     * and it stays null until then, so the tracking and compare calls that dereference it need
     * bind() first.
     */
    private BigDecimal loanAmount;
    private HomeBody homeBody;
    /**
     * Kept so updateEtAmountTextAndTip can detach it while writing text from code. Otherwise that
     * write would re-enter afterTextChanged, re-parse the text and fire the listener and tracking
     * again.
     */
    private DefaultTextWatcher amountTextWatcher;
    private MoneyKeyboard moneyKeyboard;
    private HomeLoanAmountCardListener listener;
    private TestDisplayStrategy displayStrategy;
    /**
     * Last progress seen by the seek bar listener, used to drop repeated callbacks that carry the
     * same value.
     */
    private int progress;

    @BindView(R.id.ll_temp_credit_tip)
    LinearLayout llTempCreditTip;
    @BindView(R.id.tv_temp_credit_tip)
    TextView tvTempCreditTip;
    @BindView(R.id.tv_temp_credit_tip_content)
    TextView tvTempCreditTipContent;
    @BindView(R.id.iv_temp_credit_tip_arrow)
    ImageView ivTempCreditTipArrow;
    @BindView(R.id.tv_loan_amount_title)
    TextView tvLoanAmountTitle;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_loan_amount_tip)
    TextView tvLoanAmountTip;
    @BindView(R.id.iv_reduce_amount)
    ImageButton ivReduceAmount;
    @BindView(R.id.iv_add_amount)
    ImageButton ivAddAmount;
    @BindView(R.id.sb_loan_amount_selector)
    AppCompatSeekBar sbLoanAmountSelector;
    @BindView(R.id.iv_reduce_amount_with_seek_bar)
    ImageButton ivReduceAmountWithSeekBar;
    @BindView(R.id.iv_add_amount_with_seek_bar)
    ImageButton ivAddAmountWithSeekBar;
    @BindView(R.id.tv_loan_amount_unit)
    TextView tvLoanAmountUnit;
    @BindView(R.id.origin_input_content)
    ConstraintLayout originInputContent;
    /**
     * Holds the input used by modes B and C; mode A hides it.
     */
    @BindView(R.id.input_content_b)
    LoanAmountViewStrategyB loanAmountViewStrategyB;
    @BindView(R.id.cl_increase_credits_top)
    ConstraintLayout clIncreaseCreditsTop;
    @BindView(R.id.group_loan_amount_selector)
    Group groupLoanAmountSelector;
    @BindView(R.id.tv_increase_credits_top)
    TextView tvIncreaseCreditsTop;


    public HomeLoanAmountCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeLoanAmountCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLoanAmountCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the card's own layout into itself before ButterKnife binds the fields, so every
        // @BindView field is null until this has run.
        inflate(getContext(), R.layout.easycash_layout_home_loan_amount_card, this);
        ButterKnife.bind(this);
    }

    /**
     * Call this after inflation and before any other public method, because they all read
     * homeBody, activity and the strategy. homeBody.userInfo must be non-null. A null
     * displayStrategy makes the switch in applyDisplayStrategy throw NullPointerException.
     */
    public void bind(EasyCashCommonActivity activity, EasyCashHomeBaseFragment fragment, HomeBody homeBody, TestDisplayStrategy displayStrategy, HomeLoanAmountCardListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.homeBody = homeBody;
        this.listener = listener;
        this.displayStrategy = displayStrategy;
        this.loanAmount = homeBody.userInfo.remainingCredit;

        // Created before applyDisplayStrategy because initAmountView attaches this keyboard to the
        // input field.
        moneyKeyboard = new MoneyKeyboard(activity);
        applyDisplayStrategy();
    }

    private void applyDisplayStrategy() {
        // Enum constants without a case, if any exist, hit default and get no layout or listeners
        // at all.
        switch (displayStrategy) {
            case A: {
                showOriginInputLayout();
                initAmountView(etAmount);

                updateAmountUnit();
            }
            break;
            case B: {
                showStrategyBLayout();
                initLoanAmountAreaStrategyBView(loanAmountViewStrategyB.getEtAmountAb());
            }
            break;
            case C: {
                showStrategyCLayout();
                //选择金额区域和开关B一致
                initLoanAmountAreaStrategyBView(loanAmountViewStrategyB.getEtAmountAb());
                // Only C listens to the seek bar. Its range and enabled state are set later by
                // updateSeekBarProgress when updateData runs.
                bindSeekBarListener();
            }
            break;
            default:
                break;
        }
    }

    private void showOriginInputLayout() {
        originInputContent.setVisibility(VISIBLE);
        loanAmountViewStrategyB.setVisibility(GONE);
        // The title is centered for mode A and aligned to the start in B and C.
        tvLoanAmountTitle.setGravity(Gravity.CENTER);
        clIncreaseCreditsTop.setVisibility(GONE);
        groupLoanAmountSelector.setVisibility(GONE);
    }

    private void showStrategyBLayout() {
        originInputContent.setVisibility(GONE);
        loanAmountViewStrategyB.setVisibility(VISIBLE);
        tvLoanAmountTitle.setGravity(Gravity.START);
        groupLoanAmountSelector.setVisibility(GONE);
    }

    private void showStrategyCLayout(){
        originInputContent.setVisibility(GONE);
        loanAmountViewStrategyB.setVisibility(VISIBLE);
        //滑动条时不展示主动提示文案
        loanAmountViewStrategyB.getTvAmountProactiveTips().setVisibility(GONE);
        tvLoanAmountTitle.setGravity(Gravity.START);
        groupLoanAmountSelector.setVisibility(VISIBLE);
    }

    /**
     * Null returns an empty string, which updateEtAmountTextAndTip treats as an empty input when
     * it picks the tip. B and C format the whole amount; A shows the quotient by unitAmount,
     * rounded up.
     */
    private String getInputAmountStrFromLoanAmount(@Nullable BigDecimal loanAmount) {
        if (loanAmount == null) {
            return "";
        }
        if (displayStrategy != TestDisplayStrategy.A) {
            return EcFormatUtil.formatAmountWhole(loanAmount);
        }
        return BaseUtils.formatNumber(loanAmount.divide(unitAmount, RoundingMode.UP), "#,###,#");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAmountView(final EditText etAmount) {
        // Commas and periods are accepted because the formatted text contains separators.
        // afterTextChanged strips every non-digit before parsing.
        etAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        etAmount.addTextChangedListener(amountTextWatcher = new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the hosting fragment is not resumed leave loanAmount, the text
                // and the listener untouched.
                if (!fragment.isResumed()){
                    return;
                }
                int selectionStart = etAmount.getSelectionStart();

                String inputStr = s.toString();
                // Only digits remain, so the separators added by formatting never reach BigDecimal
                // parsing.
                inputStr = inputStr.replaceAll("[^0-9]", "");

                // Empty input stores ZERO in loanAmount but passes null for display, so the field
                // stays empty and the tip shows its empty-input state.
                loanAmount = parseInputAmount(inputStr);
                updateEtAmountTextAndTip(etAmount, TextUtils.isEmpty(inputStr) ? null : loanAmount);

                // Shifts the caret by the change in length caused by reformatting. For example, if
                // s held 4 characters with the caret at 4 and the new text has 5, the caret moves
                // to 5.
                int position = selectionStart + (etAmount.getText().length() - s.length());
                // The bounds check keeps setSelection from throwing IndexOutOfBoundsException.
                // Mode A skips this caret restore.
                if (displayStrategy != TestDisplayStrategy.A && 0 <= position && position <= etAmount.getText().length()) {
                    etAmount.setSelection(position);
                    loanAmountViewStrategyB.skipGroupingSeparator();
                }

                // Everything from here on runs only for edits that passed the resumed check, and
                // tracking marks them as user input.
                updateButtonStates();
                syncSeekBarProgress(loanAmount);
                if (listener != null) {
                    listener.onAmountInputChanged(loanAmount);
                }
                trackHomeAmountClick(true);
                trackAmountInput(true);
            }
        });
        // Each call replaces the keyboard's listener, and that listener captures this particular
        // field.
        attachMoneyKeyboard(etAmount);
        ThirdPartEventUtils.addStatisticsWatcher(etAmount);
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    private void initLoanAmountAreaStrategyBView(EditText etAmount) {
        // Repoints the shared etAmount field to the strategy-B input. From here on setLoanAmount,
        // the +/- buttons, the seek bar and getEtAmount all act on that input instead of the one
        // bound from the layout.
        this.etAmount = loanAmountViewStrategyB.getEtAmountAb();
        initAmountView(loanAmountViewStrategyB.getEtAmountAb());
        moneyKeyboard.setExceptView(loanAmountViewStrategyB.getAmountContent());
        clIncreaseCreditsTop.setOnClickListener(v -> {
            onTempQuotaTipClick();
        });
        //点击金额区域时让输入框获取焦点
        loanAmountViewStrategyB.getAmountContent().setOnTouchListener((v, event) -> {
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && !etAmount.hasFocus()) {
                etAmount.requestFocus();
            }
            // Returning false lets the touch continue to the normal handling after focus is
            // requested.
            return false;
        });

        // The toggle is selected while the keyboard is open (onExpand). A tap then fills the field
        // with the full remaining credit; a tap when it is not selected only selects it and
        // focuses the field.
        loanAmountViewStrategyB.getAmountEnableAb().setOnClickListener(v -> {
            if (loanAmountViewStrategyB.getAmountEnableAb().isSelected()) {
                fragment.trackAmountInput("AMOUNT_BORROW_ALL");
                // compareTo ignores scale, so 1000 and 1000.00 count as equal and nothing is
                // redone or reported.
                if (this.loanAmount.compareTo(homeBody.userInfo.remainingCredit) == 0) {
                    return;
                }
                this.loanAmount = homeBody.userInfo.remainingCredit;
                // Passes fromUser false, so tracking records this as non-user input.
                onAmountChanged(false, etAmount);
                updateButtonStates();
                syncSeekBarProgress(this.loanAmount);
                if (listener != null) {
                    listener.onBorrowAllAmount(this.loanAmount);
                }
            } else {
                loanAmountViewStrategyB.getAmountEnableAb().setSelected(true);
                loanAmountViewStrategyB.getAmountEnableAb().setText(activity.getString(R.string.easycash_amount_enable_tip_ab));
                // Posting defers the focus request to a later pass of the message loop instead of
                // running it inside the click.
                etAmount.post(etAmount::requestFocus);
            }
        });
    }

    private void setAmountTextFromLoanAmount(EditText etAmount) {
        // Used by mode A's +/- buttons. The watcher stays attached here, so afterTextChanged
        // reparses the shown digits into loanAmount and runs the button, seek bar, listener and
        // tracking updates. A step landing on 1,250,000 therefore shows 13 and is read back as
        // 1,300,000.
        etAmount.setText(BaseUtils.formatNumber(loanAmount.divide(unitAmount, RoundingMode.UP), "#,###,#"));
    }

    /**
     * Expects digits only. Empty input gives ZERO; B and C take the digits as the full amount; in
     * mode A, "25" becomes 2,500,000.
     */
    private BigDecimal parseInputAmount(String inputStr) {
        if (TextUtils.isEmpty(inputStr)) {
            return BigDecimal.ZERO;
        }
        BigDecimal inputAmount = new BigDecimal(inputStr);
        if (displayStrategy != TestDisplayStrategy.A) {
            return inputAmount;
        }
        return inputAmount.multiply(unitAmount);
    }

    private void updateAmountUnit() {
        String unitAmountStr = EcFormatUtil.formatAmountWhole(unitAmount);
        // Drops the first character of the formatted unit amount before showing it as the unit
        // label.
        tvLoanAmountUnit.setText(unitAmountStr.substring(1));
    }

    private void bindSeekBarListener() {
        sbLoanAmountSelector.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
                // Also swallows the callback that follows setProgress with an unchanged value,
                // such as from syncSeekBarProgress.
                if (progress == newProgress) {
                    return;
                }
                progress = newProgress;
                // Only drags recompute the amount, as lower limit plus step times progress. With a
                // lower limit of 500,000, a step of 100,000 and progress 3, that gives 800,000.
                // Progress set from code only updates the progress field.
                if (fromUser) {
                    loanAmount = homeBody.getLowerLimitAmount()
                            .add(homeBody.userInfo.getAmountSlideBarStepAmount().multiply(BigDecimal.valueOf(newProgress)));
                    updateEtAmountTextAndTip(etAmount, loanAmount);
                    updateSeekBarButtons();
                    if (listener != null) {
                        listener.onSeekBarProgressChanged(loanAmount);
                    }
                }
                trackHomeAmountClick(fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recomputes from the final position with the same formula as a drag, so the
                // amount reported on release matches the thumb.
                progress = seekBar.getProgress();
                loanAmount = homeBody.getLowerLimitAmount()
                        .add(homeBody.userInfo.getAmountSlideBarStepAmount().multiply(BigDecimal.valueOf(seekBar.getProgress())));
                updateEtAmountTextAndTip(etAmount, loanAmount);
                updateSeekBarButtons();
                if (listener != null) {
                    listener.onSeekBarTrackingStopped(loanAmount);
                }
                trackHomeAmountClick(true);
            }
        });
    }

    private void attachMoneyKeyboard(EditText etAmount) {
        moneyKeyboard.attachTo(etAmount);
        moneyKeyboard.setKeyBoardListener(new MoneyKeyboard.OnKeyBoardListener() {
            @Override
            public void onExpand() {
                // loanAmount is dereferenced here, so the keyboard must not expand before bind()
                // has set it.
                String jsonBody = new JsonParamsBuilder()
                        .forKey("loanAmount")
                        .withValue(loanAmount.toString())
                        .forKey("code")
                        .withValue(homeBody.product.isLegalAmountCode(loanAmount))
                        .toJsonString();
                ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, EasycashUmengEvent.homeInputShowKeyboard, jsonBody);
                ActiveTrackManger.getInstance().trackEvent("EC_Keyboard_Show", null);
                fragment.trackAmountInput("AMOUNT_USER_INPUT");
                // Selecting the toggle while the keyboard is open arms its borrow-all branch.
                if (displayStrategy != TestDisplayStrategy.A) {
                    loanAmountViewStrategyB.getAmountEnableAb().setText(activity.getString(R.string.easycash_amount_enable_tip_ab));
                    loanAmountViewStrategyB.getAmountEnableAb().setSelected(true);
                }
            }

            @Override
            public void onCollapse() {
                // Clearing focus on collapse, then deselecting the toggle, means the next tap on
                // the toggle refocuses the field instead of filling the full credit.
                etAmount.clearFocus();
                if (displayStrategy != TestDisplayStrategy.A) {
                    loanAmountViewStrategyB.getAmountEnableAb().setText(activity.getString(R.string.easycash_amount_disable_tip_ab));
                    loanAmountViewStrategyB.getAmountEnableAb().setSelected(false);
                }

                String jsonBody = new JsonParamsBuilder()
                        .forKey("loanAmount")
                        .withValue(loanAmount.toString())
                        .forKey("code")
                        .withValue(homeBody.product.isLegalAmountCode(loanAmount))
                        .toJsonString();
                ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, EasycashUmengEvent.homeInputHideKeyboard, jsonBody);
                ActiveTrackManger.getInstance().trackEvent("EC_Keyboard_Dismiss", null);
            }
        });
    }

    private void trackAmountButtonClick(String eventName) {
        String jsonBody = new JsonParamsBuilder()
                .forKey("loanAmount")
                .withValue(loanAmount.toString())
                .toJsonString();
        ActiveTrackManger.getInstance().trackEvent(eventName, jsonBody);
    }

    /**
     * The text comes from the parameter, but updateAmountTip reads the loanAmount field. Callers
     * pass the field or set it first, except the empty-input case, where null is passed to blank
     * the text.
     */
    private void updateEtAmountTextAndTip(EditText etAmount, @Nullable BigDecimal loanAmount) {
        String amountStr = getInputAmountStrFromLoanAmount(loanAmount);
        etAmount.removeTextChangedListener(amountTextWatcher);
        etAmount.setText(amountStr);
        etAmount.addTextChangedListener(amountTextWatcher);
        updateAmountTip(TextUtils.isEmpty(amountStr));
    }

    /**
     * Unlike syncSeekBarProgress, this also sets the range and the enabled state, so updateData
     * must run before the seek bar shows a meaningful position.
     */
    private void updateSeekBarProgress() {
        //非C策略不执行置灰逻辑
        if (displayStrategy != TestDisplayStrategy.C) {
            return;
        }

        //处理置灰
        final int maxProgress = homeBody.getMaxProgress();

        int curProgress = homeBody.getCurProgress(loanAmount);
        // With no room to slide, the bar is disabled with max 1. It shows position 0 for a zero
        // amount and position 1, the full bar, for anything else.
        if (maxProgress == 0) {
            curProgress = BigDecimal.ZERO.compareTo(loanAmount) == 0 ? 0 : 1;
            sbLoanAmountSelector.setEnabled(false);
        } else {
            sbLoanAmountSelector.setEnabled(true);
        }

        sbLoanAmountSelector.setMax(maxProgress == 0 ? 1 : maxProgress);
        sbLoanAmountSelector.setProgress(curProgress);
    }

    /**
     * Only moves the thumb. The listener sees fromUser false and leaves loanAmount alone.
     */
    private void syncSeekBarProgress(BigDecimal loanAmount) {
        if (displayStrategy != TestDisplayStrategy.C) {
            return;
        }
        int curProgress = homeBody.getCurProgress(loanAmount);
        sbLoanAmountSelector.setProgress(curProgress);
    }

    private void updateAmountTip(boolean isInputEmpty) {
        // B and C hand tip styling to the strategy-B view, passing the normal and error colours.
        if (displayStrategy != TestDisplayStrategy.A) {
            loanAmountViewStrategyB.updateTipState(homeBody,
                    isInputEmpty,
                    ContextCompat.getColor(activity, R.color.c_base_light_black),
                    ContextCompat.getColor(activity, R.color.c_base_red),
                    loanAmount);
            return;
        }

        String tips = null;

        // Checks run in order: empty, above max, below min, then in range. With min 500,000 and
        // max 5,000,000, an amount of 6,000,000 gets the yellow "can not be higher than" tip
        // naming 5,000,000.
        if (isInputEmpty) {
            tvLoanAmountTip.setTextColor(ContextCompat.getColor(activity, R.color.c_base_light_black));
            tips = activity.getString(R.string.easycash_please_enter_loan_amount);
        } else if (loanAmount.compareTo(homeBody.product.maxAmount) > 0) {
            tvLoanAmountTip.setTextColor(ContextCompat.getColor(activity, R.color.c_base_yellow));
            String maxAmountStr = EcFormatUtil.formatAmountWhole(homeBody.product.maxAmount);
            tips = MessageFormat.format(activity.getString(R.string.easycash_the_loan_amount_can_not_be_higher_than), maxAmountStr);
        } else if (loanAmount.compareTo(homeBody.product.minAmount) < 0) {
            tvLoanAmountTip.setTextColor(ContextCompat.getColor(activity, R.color.c_base_yellow));
            String minAmountStr = EcFormatUtil.formatAmountWhole(homeBody.product.minAmount);
            tips = MessageFormat.format(activity.getString(R.string.easycash_loan_amount_can_not_be_less_than), minAmountStr);
        } else if (loanAmount.compareTo(homeBody.product.minAmount) >= 0) {
            tvLoanAmountTip.setTextColor(ContextCompat.getColor(activity, R.color.c_base_light_black));
            // When min equals max there is a single borrowable amount, so the one-value message is
            // used instead of a range.
            if (homeBody.product.maxAmount.compareTo(homeBody.product.minAmount) == 0) {
                String borrowableAmountStr = EcFormatUtil.formatAmountWhole(homeBody.product.maxAmount);
                tips = MessageFormat.format(activity.getString(R.string.easycash_your_borrowable_amount_is_one), borrowableAmountStr);
            } else {
                String lowerLimitAmountStr = EcFormatUtil.formatAmountWhole(homeBody.product.minAmount);
                String upperLimitAmountStr = EcFormatUtil.formatAmountWhole(homeBody.product.maxAmount);
                tips = MessageFormat.format(activity.getString(R.string.easycash_your_borrowable_amount_is_two), lowerLimitAmountStr, upperLimitAmountStr);
            }
        }
        tvLoanAmountTip.setText(tips);
    }

    @OnClick(R.id.iv_add_amount)
    public void clickAddAmount(View view) {
        // Returns early while BaseUtils.isRapidClick500() reports true, dropping repeated taps.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // A step that would pass the max is refused outright rather than clamped, so the amount
        // can stay one step below max.
        if (loanAmount.add(homeBody.product.stepAmount).compareTo(homeBody.product.maxAmount) > 0) {
            return;
        }
        loanAmount = loanAmount.add(homeBody.product.stepAmount);
        trackAmountButtonClick("EC_Amount_Plus_Click");
        fragment.trackAmountInput("AMOUNT_PLUS");
        // No direct listener call; the watcher fires onAmountInputChanged when this text is set.
        setAmountTextFromLoanAmount(etAmount);
    }

    @OnClick(R.id.iv_add_amount_with_seek_bar)
    public void clickAddAmountWithSeekBar(View view){
        if (loanAmount.compareTo(homeBody.product.maxAmount) >= 0) {
            return;
        }
        // Moves up to the next multiple of stepAmount. With a step of 100,000, 750,000 becomes 7 +
        // 1 = 8 steps, or 800,000, and 800,000 becomes 900,000.
        loanAmount = loanAmount.divide(homeBody.product.stepAmount, RoundingMode.DOWN)
                .add(BigDecimal.ONE).multiply(homeBody.product.stepAmount);
        trackAmountButtonClick("EC_Amount_Plus_Click");
        fragment.trackAmountInput("AMOUNT_PLUS");
        updateSeekBarButtons();
        updateEtAmountTextAndTip(etAmount, loanAmount);
        // Progress set from code arrives with fromUser false, so the seek bar listener keeps this
        // loanAmount.
        sbLoanAmountSelector.setProgress(homeBody.getCurProgress(loanAmount));
        if (listener != null) {
            listener.onAmountStepChanged(loanAmount, ChangeAmountButtonType.PLUS);
        }
    }

    @OnClick(R.id.iv_reduce_amount)
    public void clickReduceAmount(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // A step that would go under the min is refused, not clamped.
        if (loanAmount.subtract(homeBody.product.stepAmount).compareTo(homeBody.product.minAmount) < 0) {
            return;
        }
        loanAmount = loanAmount.subtract(homeBody.product.stepAmount);
        trackAmountButtonClick("EC_Amount_Minus_Click");
        fragment.trackAmountInput("AMOUNT_MINUS");
        setAmountTextFromLoanAmount(etAmount);
    }

    @OnClick(R.id.iv_reduce_amount_with_seek_bar)
    public void clickReduceAmountWithSeekBar(View view){
        if (loanAmount.compareTo(homeBody.product.minAmount) <= 0) {
            return;
        }
        // Moves down to the previous multiple of stepAmount. With a step of 100,000, 750,000
        // becomes 8 - 1 = 7 steps, or 700,000, and 800,000 also becomes 700,000.
        loanAmount = loanAmount.divide(homeBody.product.stepAmount, RoundingMode.UP)
                .subtract(BigDecimal.ONE).multiply(homeBody.product.stepAmount);
        trackAmountButtonClick("EC_Amount_Minus_Click");
        fragment.trackAmountInput("AMOUNT_MINUS");
        updateSeekBarButtons();
        updateEtAmountTextAndTip(etAmount, loanAmount);
        sbLoanAmountSelector.setProgress(homeBody.getCurProgress(loanAmount));
        if (listener != null) {
            listener.onAmountStepChanged(loanAmount, ChangeAmountButtonType.MINUS);
        }
    }

    private void trackHomeAmountClick(boolean fromUser) {
        String jsonBody = new JsonParamsBuilder()
                .forKey("loanAmount")
                .withValue(loanAmount.toString())
                .forKey("fromUser")
                .withValue(String.valueOf(fromUser))
                .toJsonString();
        ActiveTrackManger.getInstance().trackEvent("EC_HOME_CLICK_AMOUNT", jsonBody);
    }

    private void trackAmountInput(boolean fromUser) {
        String jsonBody = new JsonParamsBuilder()
                .forKey("loanAmount")
                .withValue(loanAmount.toString())
                .forKey("fromUser")
                .withValue(String.valueOf(fromUser))
                .forKey("code")
                .withValue(homeBody.product.isLegalAmountCode(loanAmount))
                .toJsonString();
        // User edits tag the Sentry transaction step; other changes report AMOUNT_NON_USER_INPUT
        // to the fragment instead.
        if (fromUser)
            SentryBusiness.getInstance().getTransaction("UserLoanOrder").setTag("step", "editLoanAmount");
        else
            fragment.trackAmountInput("AMOUNT_NON_USER_INPUT");
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, EasycashUmengEvent.homeInputLoanAmount, jsonBody);
    }

    /**
     * Rewrites the field from loanAmount with the watcher detached, then sends both tracking
     * events with the given origin.
     */
    private void onAmountChanged(boolean fromUser, EditText etAmount) {
        updateEtAmountTextAndTip(etAmount, loanAmount);
        trackHomeAmountClick(fromUser);
        trackAmountInput(fromUser);
    }

    public void trackStrategyBExposure() {
        // Only fires for mode B while its input is visible.
        if (displayStrategy == TestDisplayStrategy.B
                && loanAmountViewStrategyB.getVisibility() == VISIBLE) {
            ThirdPartEventUtils.trackFragmentEvent(activity, fragment, EasycashUmengEvent.creditAreaStrategyB);
        }
    }

    public void setProactiveTips(String proactiveTips) {
        // Empty text hides the tips. A non-empty value makes them visible in every mode, including
        // C, where showStrategyCLayout hid them.
        loanAmountViewStrategyB.getTvAmountProactiveTips().setText(proactiveTips);
        loanAmountViewStrategyB.getTvAmountProactiveTips()
                .setVisibility(TextUtils.isEmpty(proactiveTips) ? GONE : VISIBLE);
    }

    /**
     * Both fields are stored first because every later step reads them. Setting the seek bar
     * progress here reaches its listener as a non-user change.
     */
    public void updateData(BigDecimal loanAmount, HomeBody homeBody) {
        this.loanAmount = loanAmount;
        this.homeBody = homeBody;
        setLoanAmountTitle(homeBody);
        updateTempCreditTip();
        onAmountChanged(false, etAmount);
        updateButtonStates();
        updateSeekBarProgress();
    }

    /**
     * Refreshes the field, tip, buttons and thumb without calling the listener or sending
     * tracking.
     */
    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
        updateEtAmountTextAndTip(etAmount, loanAmount);
        updateButtonStates();
        syncSeekBarProgress(loanAmount);
    }

    public EditText getEtAmount() {
        return etAmount;
    }

    public MoneyKeyboard getMoneyKeyboard() {
        return moneyKeyboard;
    }

    public interface HomeLoanAmountCardListener {
        // 输入框内手动输入触发
        void onAmountInputChanged(BigDecimal loanAmount);

        // 点击+-触发
        void onAmountStepChanged(BigDecimal loanAmount,ChangeAmountButtonType clickType);

        /**
         * Called when the toggle fills the field with the full remaining credit.
         */
        void onBorrowAllAmount(BigDecimal loanAmount);

        //拖动滑动条触发
        void onSeekBarProgressChanged(BigDecimal loanAmount);

        //滑动结束时触发
        void onSeekBarTrackingStopped(BigDecimal loanAmount);
    }


    private void setLoanAmountTitle(HomeBody homeBody) {
        tvLoanAmountTitle.setText(homeBody.userInfo.inputLoanAmountContent);
    }

    /**
     * Mode B has no +/- buttons to update.
     */
    private void updateButtonStates() {
        if (displayStrategy == TestDisplayStrategy.A) {
            updateReduceAddButtons();
        } else if (displayStrategy == TestDisplayStrategy.C) {
            updateSeekBarButtons();
        }
    }

    private void updateReduceAddButtons() {
        // Mode A buttons are enabled only strictly inside the bounds: reduce needs amount > min
        // and add needs amount < max.
        ivReduceAmount.setEnabled(loanAmount.compareTo(homeBody.product.minAmount) > 0);
        ivAddAmount.setEnabled(loanAmount.compareTo(homeBody.product.maxAmount) < 0);
    }

    private void updateSeekBarButtons() {
        ivReduceAmountWithSeekBar.setEnabled(canReduceAmountWithSeekBar());
        ivAddAmountWithSeekBar.setEnabled(canAddAmountWithSeekBar());
    }

    private boolean canReduceAmountWithSeekBar() {
        // An amount above max disables both seek bar buttons, because reduce also needs amount <=
        // max.
        return loanAmount.compareTo(homeBody.product.minAmount) > 0 && loanAmount.compareTo(homeBody.product.maxAmount) <= 0;
    }

    private boolean canAddAmountWithSeekBar() {
        // An amount below min disables both, because add also needs amount >= min.
        return loanAmount.compareTo(homeBody.product.minAmount) >= 0 && loanAmount.compareTo(homeBody.product.maxAmount) < 0;
    }

    private void updateTempCreditTip() {
        // B and C show only the top banner. Mode A picks between the arrow layout and plain text
        // using a strategy name sent in userInfo.
        if (displayStrategy != TestDisplayStrategy.A) {
            updateIncreaseCreditTop(homeBody);
            return;
        }
        TestDisplayStrategy tipDisplayStrategy = TestDisplayStrategy.fromName(homeBody.userInfo.orderPageTempAmountTipDisplayStrategy);
        if (tipDisplayStrategy == TestDisplayStrategy.B) {
            tvTempCreditTip.setVisibility(GONE);
            showTempCreditTipLayout();
        } else {
            llTempCreditTip.setVisibility(GONE);
            tvTempCreditTip.setVisibility(TextUtils.isEmpty(homeBody.userInfo.getIncreaseCreditContent()) ? GONE : VISIBLE);
            tvTempCreditTip.setText(homeBody.userInfo.getIncreaseCreditContent());
        }
    }

    private void updateIncreaseCreditTop(HomeBody homeBody) {
        // The banner needs both tip text and a page URL. It also hides the mode A tips so only one
        // tip shows at a time.
        if (homeBody == null
                || TextUtils.isEmpty(homeBody.userInfo.getIncreaseCreditContent())
                || TextUtils.isEmpty(homeBody.userInfo.animationEffectResponse.tempQuotaPageUrl)) {
            clIncreaseCreditsTop.setVisibility(GONE);
        } else {
            tvTempCreditTip.setVisibility(GONE);
            llTempCreditTip.setVisibility(GONE);
            clIncreaseCreditsTop.setVisibility(VISIBLE);
            tvIncreaseCreditsTop.setText(homeBody.userInfo.getIncreaseCreditContent());
            ThirdPartEventUtils.trackFragmentEvent(activity, fragment, EasycashUmengEvent.tempCreditTipDisplay);
        }
    }

    private void showTempCreditTipLayout() {
        // The arrow and click handler appear only when a page URL exists; without one the layout
        // is shown but disabled.
        if (TextUtils.isEmpty(homeBody.userInfo.getIncreaseCreditContent())) {
            llTempCreditTip.setVisibility(GONE);
        } else {
            clIncreaseCreditsTop.setVisibility(GONE);
            llTempCreditTip.setVisibility(VISIBLE);
            tvTempCreditTipContent.setText(homeBody.userInfo.getIncreaseCreditContent());
            if (TextUtils.isEmpty(homeBody.userInfo.animationEffectResponse.tempQuotaPageUrl)) {
                ivTempCreditTipArrow.setVisibility(GONE);
                llTempCreditTip.setEnabled(false);
            } else {
                ivTempCreditTipArrow.setVisibility(VISIBLE);
                llTempCreditTip.setEnabled(true);
                llTempCreditTip.setOnClickListener(v -> {
                    onTempQuotaTipClick();
                });
            }
            ThirdPartEventUtils.trackFragmentEvent(activity, fragment, EasycashUmengEvent.tempCreditTipDisplay);
        }
    }

    private void onTempQuotaTipClick() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // Guards against missing data. A null URL does nothing, and only a successful jump is
        // tracked as a click.
        if (homeBody == null || homeBody.userInfo == null || homeBody.userInfo.animationEffectResponse == null) {
            return;
        }

        String url = homeBody.userInfo.animationEffectResponse.tempQuotaPageUrl;
        if (url != null) {
            activity.jumpToWebPage(url);
            ThirdPartEventUtils.trackFragmentEvent(activity, fragment, EasycashUmengEvent.tempCreditTipClick);
        }
    }
}
