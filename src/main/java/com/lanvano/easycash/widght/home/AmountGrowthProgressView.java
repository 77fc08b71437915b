/*
 * Draws a home-card limit progress bar and plays a timed animation when the limit has grown since
 * last time. bind() reads a HomeMainCardElementParam, turns amounts into fractions of
 * maxTotalAmount, fills the text views and either jumps straight to the final state or schedules a
 * multi-step animation. That animation chains ValueAnimators and Handler posts through end
 * callbacks, and each step writes shared fields such as fillProgress, endDotProgress, dotAlpha and
 * dotOffset that onDraw paints over a placeholder view's bounds. A Lottie firework view, looked up
 * outside this view, bursts at the fill edge at several steps. resetAnimators() must run before
 * any rebind, and release() also runs on detach.
 */
package com.lanvano.easycash.widght.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomeMainCardElementParam;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.DarkBubbleTipView;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 首页主卡额度成长进度条控件。
 * <p>
 * 负责根据 A/B 两套动画策略执行数字滚动、进度条填充动画。
 */
public class AmountGrowthProgressView extends ConstraintLayout {

    private static final int TRACK_COLOR = Color.parseColor("#CDE9D1");

    private static final int PROGRESS_START_COLOR = Color.parseColor("#32A246");
    private static final int PROGRESS_END_COLOR = Color.parseColor("#3FCA58");

    private static final int START_DOT_COLOR = Color.parseColor("#CDE8D1");
    private static final int END_DOT_COLOR = Color.parseColor("#3FCA58");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint startDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint midDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF trackRect = new RectF();
    private final RectF progressRect = new RectF();
    /**
     * The gradient spans the unit range 0..1 on x; onDraw rescales it each frame through
     * gradientMatrix so it always covers exactly the filled part.
     */
    private final LinearGradient progressGradient = new LinearGradient(
            0f, 0f, 1f, 0f,
            PROGRESS_START_COLOR, PROGRESS_END_COLOR,
            Shader.TileMode.CLAMP);
    private final Matrix gradientMatrix = new Matrix();

    private View trackPlaceholder;
    private TextView prefixView;
    private AmountTickerView tickerView;
    private LinearLayout leftClickArea;
    private LinearLayout rightAmountArea;
    private TextView maxAmountView;
    private ImageView questionIcon;
    private LottieAnimationView fireworkView;

    private HomeMainCardElement cardElement;
    private EasyCashCommonActivity activity;

    /**
     * These are fractions of maxTotalAmount, kept in 0.10..1, or 0 for a non-positive amount; 0.10
     * is the fallback when the maximum is invalid.
     */
    float totalPercent = 0.10f;
    float lastPercent = 0.10f;
    float basePercent = 0.10f;
    boolean dotsEnabled = false;

    /**
     * Current fill fraction painted by onDraw; only fillAnimator, resetProgress and
     * setProgressToTarget change it.
     */
    float fillProgress = 0.10f;
    float endDotProgress = 0.10f;

    boolean showEndDot;
    boolean showMidDots;

    /**
     * Alpha (0..1) and rightward pixel shift of the dot drawn at the track's right end;
     * startDotFadeIn animates both together.
     */
    float dotAlpha = 1f;
    float dotOffset = 0f;

    /**
     * Set when the growth animation starts and cleared only by release(), so a later bind() on the
     * same attached view goes straight to the final state.
     */
    boolean hasStarted;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every runnable posted through postDelayed(long, Runnable) is kept here so resetAnimators can
     * remove any that has not run yet.
     */
    private final List<Runnable> pendingRunnables = new ArrayList<>();
    @Nullable
    private DarkBubbleTipView descBubbleView;

    private ValueAnimator fillAnimator;
    private ValueAnimator endDotAnimator;
    private ValueAnimator dotFadeAnimator;

    private final NumberFormat numberFormat = createNumberFormat();
    /**
     * fireworkPlayed means the Lottie composition has loaded once, so later bursts just restart
     * it; fireworkListenerAdded stops a second load from starting while the first is still in
     * flight.
     */
    private boolean fireworkPlayed = false;
    private boolean fireworkListenerAdded = false;
    @Nullable
    private LottieOnCompositionLoadedListener fireworkCompositionListener;
    /**
     * Hides the firework when a burst finishes, which also keeps onFireworkComposition from
     * replaying a burst that has already ended.
     */
    private final AnimatorListenerAdapter fireworkEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (fireworkView != null) {
                fireworkView.setVisibility(GONE);
            }
        }
    };

    public AmountGrowthProgressView(@NonNull Context context) {
        this(context, null);
    }

    public AmountGrowthProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountGrowthProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private static NumberFormat createNumberFormat() {
        // With the Indonesian locale the grouping separator is a dot, so formatAmount(1500000)
        // gives "Rp1.500.000".
        NumberFormat formatter = NumberFormat.getIntegerInstance(new Locale("id", "ID"));
        formatter.setGroupingUsed(true);
        return formatter;
    }

    private String formatAmount(long amount) {
        return "Rp" + numberFormat.format(amount);
    }

    private void initViews() {
        // A ViewGroup skips onDraw by default; without this the track, fill and dots would never
        // be painted.
        setWillNotDraw(false);
        LayoutInflater.from(getContext())
                .inflate(R.layout.easycash_layout_amount_growth_progress, this, true);

        trackPlaceholder = findViewById(R.id.v_track_placeholder);
        prefixView = findViewById(R.id.tv_amount_prefix);
        tickerView = findViewById(R.id.atv_current_amount);
        leftClickArea = findViewById(R.id.ll_left_click);
        rightAmountArea = findViewById(R.id.ll_right_amount);
        maxAmountView = findViewById(R.id.tv_max_amount);
        questionIcon = findViewById(R.id.iv_question);

        if (tickerView != null && prefixView != null) {
            tickerView.syncStyleFrom(prefixView);
            // The ticker first takes its style from the prefix view, then this resource color is
            // applied on top of it.
            tickerView.setTickerTextColor(ContextCompat.getColor(getContext(), R.color.c_base_dark_green_v3));
        }

        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(TRACK_COLOR);

        progressPaint.setStyle(Paint.Style.FILL);

        startDotPaint.setStyle(Paint.Style.FILL);
        startDotPaint.setColor(START_DOT_COLOR);

        endDotPaint.setStyle(Paint.Style.FILL);
        endDotPaint.setColor(END_DOT_COLOR);

        midDotPaint.setStyle(Paint.Style.FILL);
        midDotPaint.setColor(0xFFFFFFFF);
    }

    /**
     * 绑定数据并启动动画。
     * <p>
     * 每次绑定前先重置状态，然后计算进度百分比；若历史额度小于总额度且尚未播放过，
     * 则延迟启动增长动画，否则直接显示目标进度。
     */
    public void bind(@NonNull HomeMainCardElement element, @NonNull EasyCashCommonActivity activity) {
        // Pending posts, animators and the firework are cleared first, so callbacks from a
        // previous element cannot write into this binding's state.
        resetAnimators();
        dismissDescBubble();
        cardElement = element;
        this.activity = activity;

        // With no param the method stops here, so neither the views, the click listeners nor the
        // exposure event are updated.
        HomeMainCardElementParam param = element.elementParam;
        if (param == null) {
            return;
        }

        computePercents(param);
        bindStaticViews(param);
        setupClickListeners();

        // Animation runs only when the old limit is known and strictly lower than the new one, and
        // only once per attachment; for example lastTotalAmount 3000 and totalAmount 5000 animate,
        // while equal amounts go straight to the target.
        boolean shouldAnimate = param.lastTotalAmount != null
                && param.lastTotalAmount < param.totalAmount
                && !hasStarted;

        if (shouldAnimate) {
            resetProgress();
            if (tickerView != null) {
                long lastAmount = param.lastTotalAmount != null ? param.lastTotalAmount : 0L;
                // This replaces the total text set by bindStaticViews, so the ticker starts from
                // the old amount; an old amount of 0 shows "Rp0".
                tickerView.showStatic(formatAmount(lastAmount));
            }
            // 延迟 50ms 后再启动动画
            postDelayed(50, this::startAnimationIfNeeded);
        } else {
            setProgressToTarget();
        }

        trackExposure();
    }

    /**
     * 根据总额度、历史额度与最大额度计算各进度百分比；最大额度无效时使用默认值。
     */
    void computePercents(@NonNull HomeMainCardElementParam param) {
        // A maximum of zero or less gives 0.10 for every fraction but leaves fillProgress as it
        // was.
        if (param.maxTotalAmount <= 0) {
            totalPercent = 0.10f;
            lastPercent = 0.10f;
            basePercent = 0.10f;
            endDotProgress = 0.10f;
            return;
        }

        totalPercent = computePercent(param.totalAmount, param.maxTotalAmount);
        // Without a positive old amount lastPercent equals totalPercent, so the fall-back step in
        // onLastFillStep only plays a firework.
        lastPercent = param.lastTotalAmount != null && param.lastTotalAmount > 0
                ? computePercent(param.lastTotalAmount, param.maxTotalAmount)
                : totalPercent;
        basePercent = lastPercent;
        endDotProgress = basePercent;
    }

    private float computePercent(long amount, long maxAmount) {
        if (maxAmount <= 0 || amount <= 0) {
            return 0f;
        }
        // For example 3000 of 10000 gives 0.30, while 500 of 10000 gives 0.05 and is raised to the
        // 0.10 floor; anything above the maximum is capped at 1.
        float percent = amount / (float) maxAmount;
        return Math.min(Math.max(percent, 0.10f), 1f);
    }

    private void bindStaticViews(@NonNull HomeMainCardElementParam param) {
        setAmountPrefix(param.title);
        if (tickerView != null) {
            tickerView.showStatic(!TextUtils.isEmpty(param.totalAmountText)
                    ? param.totalAmountText : "");
        }
        maxAmountView.setText(!TextUtils.isEmpty(param.maxTotalAmountText)
                ? param.maxTotalAmountText : "");
    }

    private void setupClickListeners() {
        leftClickArea.setOnClickListener(v -> {
            // A rapid click is still reported to both auto-track helpers but runs no action; every
            // path through this listener reports the click.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (cardElement != null && cardElement.action != null && activity != null) {
                cardElement.action.process(activity);
                trackTotalAmountClick();
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rightAmountArea.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            HomeMainCardElementParam param = cardElement != null ? cardElement.elementParam : null;
            if (param == null || TextUtils.isEmpty(param.desc) || activity == null) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Any open bubble is closed first, so at most one description bubble is shown; it
            // appears 4dp below the question icon.
            dismissDescBubble();
            descBubbleView = new DarkBubbleTipView(activity);
            int offsetPx = (int) BaseUtils.dpToPx(4f, activity);
            descBubbleView.showBelow(param.desc, questionIcon, offsetPx, this);
            trackQuestionClick();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void dismissDescBubble() {
        if (descBubbleView != null && descBubbleView.isShowing()) {
            descBubbleView.dismiss();
        }
        descBubbleView = null;
    }

    private void resetProgress() {
        fillProgress = 0f;
        showEndDot = false;
        dotAlpha = 1f;
        dotOffset = 0f;
        // dotsEnabled is only ever false in this code, so the mid dots stay hidden here and in
        // setProgressToTarget.
        showMidDots = dotsEnabled;
        invalidate();
    }

    private void setProgressToTarget() {
        fillProgress = totalPercent;
        endDotProgress = totalPercent;
        showEndDot = true;
        showMidDots = dotsEnabled;
        dotAlpha = 1f;
        dotOffset = 0f;
        invalidate();
    }

    private void startAnimationIfNeeded() {
        HomeMainCardElementParam param = cardElement != null ? cardElement.elementParam : null;
        if (param == null || hasStarted) {
            return;
        }
        // Setting this before starting blocks a second start from a duplicate post or a rebind
        // while running.
        hasStarted = true;

        long lastAmount = param.lastTotalAmount != null ? param.lastTotalAmount : 0L;
        // A positive old amount takes the two-stage path; zero or a negative value rolls from 0
        // and fills straight to full.
        if (lastAmount > 0) {
            startCaseA(param, lastAmount);
        } else {
            startCaseB(param);
        }
    }

    /**
     * 启动 Case A 动画（有历史额度时）。
     * <p>
     * 流程：数字从历史额度滚动到总额度 → 进度条从 0 填充到历史百分比 →
     * 触发烟花，1s 后进度条从历史百分比填充至满格。
     */
    private void startCaseA(@NonNull HomeMainCardElementParam param, long lastAmount) {
        // The number roll and the first fill run at the same time; the fill chain goes on only
        // through onCaseAFillEnd, independent of the ticker's end.
        animateNumberA(param, lastAmount, param.totalAmount);
        animateFill(0f, basePercent, 800, this::onCaseAFillEnd);
    }

    /**
     * 数字从 lastAmount 滚动到 targetAmount，结束后 showAmountDelayed。
     */
    private void animateNumberA(@NonNull HomeMainCardElementParam param, long lastAmount, long targetAmount) {
        if (tickerView == null) {
            return;
        }
        setAmountPrefix(param.title);
        // When the roll finishes, showAmountDelayed replaces the rolled number with the final text
        // one second later.
        tickerView.animateAmount(lastAmount, targetAmount, "Rp", () -> showAmountDelayed(param, targetAmount));
    }

    /**
     * Case A 填充结束 → 触发烟花 → 延迟 1s → animateToTarget。
     */
    private void onCaseAFillEnd() {
        playFirework();
        // Worked timeline: fill 0 to basePercent takes 800ms, then a firework, then this 1s pause
        // before the fill grows to full.
        postDelayed(1000, this::animateToTarget);
    }

    /**
     * 从 basePercent 填充至满格，结束后回调 onCaseAFullFillEnd；750ms 后显示满格结束点。
     */
    private void animateToTarget() {
        animateFill(basePercent, 1f, 800, this::onCaseAFullFillEnd);
        // The 750ms post lands just before the 800ms fill ends, so the end dot appears at the full
        // position as the bar arrives there.
        postDelayed(750, this::showFullEndDot);
    }

    /**
     * Case A 填充满格结束 → 触发烟花 → 延迟 800ms 调用 onFillComplete。
     */
    private void onCaseAFullFillEnd() {
        playFirework();
        postDelayed(800, this::onFillComplete);
    }

    /**
     * Case A 延迟后在满格位置显示结束点。
     */
    private void showFullEndDot() {
        // The end dot jumps to full here; onFillComplete then animates it down together with the
        // fill.
        endDotProgress = 1f;
        showEndDot = true;
        invalidate();
    }

    /**
     * 启动 Case B 动画（无历史额度时）。
     * <p>
     * 流程：数字从 0 滚动到总额度，进度条从 0 填充至满格，
     * 填充期间显示结束点。
     */
    private void startCaseB(@NonNull HomeMainCardElementParam param) {
        // 数字从 0 开始
        animateNumberA(param, 0, param.totalAmount);
        // 从 0 填充至满格，结束后触发烟花
        animateFill(0f, 1f, 800, this::onCaseBFillEnd);
        // 填充接近结束时显示结束点
        postDelayed(750, this::showEndDotAfterFade);
    }

    /**
     * Case B 填充结束 → 触发烟花 → 延迟 800ms 调用 onFillComplete。
     */
    private void onCaseBFillEnd() {
        playFirework();
        postDelayed(800, this::onFillComplete);
    }

    /**
     * Case B 延迟后在满格位置显示结束点。
     */
    private void showEndDotAfterFade() {
        endDotProgress = 1f;
        showEndDot = true;
        invalidate();
    }

    /**
     * 填充动画结束后的后续流程。
     * <p>
     * 1. 最大额度淡出后重新淡入
     * 2. 进度条与结束点从满格回落至 lastPercent
     * 3. 轨道右端圆点淡入并滑回原位
     */
    private void onFillComplete() {
        fadeOutMaxAmount();
        // Fill and end dot drop from full to lastPercent in step; for example with lastPercent
        // 0.30 and totalPercent 0.50 the bar falls to 0.30, then onLastFillStep grows it to 0.50
        // while the end dot stays at 0.30.
        animateFill(1f, lastPercent, 800, this::onLastFillStep);
        animateEndDot(1f, lastPercent, 800);
        startDotFadeIn();
    }

    /**
     * 轨道右端圆点从 startOffsetPx 偏移处平滑滑回原位，alpha 从 0 → 1。
     */
    private void startDotFadeIn() {
        // The offset is 12dp, so at density 2 the dot starts 24px right of its resting spot.
        float startOffsetPx = 12f * getResources().getDisplayMetrics().density;
        cancelAnimator(dotFadeAnimator);
        // The dot is hidden and shifted right before invalidate, so no frame shows it fully
        // visible at its resting place.
        dotAlpha = 0f;
        dotOffset = startOffsetPx;
        invalidate();

        // Going through postDelayed lets resetAnimators drop the start if a rebind happens before
        // the post runs.
        postDelayed(0, () -> animateDotFade(startOffsetPx));
    }

    private void animateDotFade(float startOffsetPx) {
        dotFadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        dotFadeAnimator.setDuration(800);
        dotFadeAnimator.setInterpolator(new DecelerateInterpolator());
        dotFadeAnimator.addUpdateListener(animation -> onDotFadeUpdate(startOffsetPx, animation));
        dotFadeAnimator.start();
    }

    /**
     * 最大额度淡出，结束后重新设置文本并从下方淡入。
     */
    private void fadeOutMaxAmount() {
        final HomeMainCardElementParam param = cardElement != null ? cardElement.elementParam : null;
        // The text is read now, so the fade-in shows the max text of the element bound when the
        // fade began.
        final String maxText = param != null ? param.maxTotalAmountText : null;

        // Cancelling first and forcing alpha to 1 means a fade that was cut short always restarts
        // from fully visible.
        maxAmountView.animate().cancel();
        maxAmountView.setAlpha(1f);
        maxAmountView.animate()
                .alpha(0f)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> showMaxAmount(maxText))
                .start();
    }

    private void showMaxAmount(String text) {
        maxAmountView.setText(TextUtils.isEmpty(text) ? "" : text);
        maxAmountView.setAlpha(0f);
        float density = getResources().getDisplayMetrics().density;
        // The text starts 4dp below its place and rises into position while fading in over 350ms.
        maxAmountView.setTranslationY(density * 4f);
        maxAmountView.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void onLastFillStep() {
        // The fill moves from lastPercent to totalPercent either way; only when it shrinks does
        // the end dot follow it down.
        if (totalPercent > lastPercent) {
            animateFill(lastPercent, totalPercent, 800, this::onFillStepEnd);
        } else if (totalPercent < lastPercent) {
            animateFill(lastPercent, totalPercent, 800, this::onFillStepEndAlt);
            animateEndDot(lastPercent, totalPercent, 800);
        } else {
            playFirework();
        }
    }

    private void onFillStepEnd() {
        playFirework();
    }

    private void onFillStepEndAlt() {
        playFirework();
    }

    private void playFirework() {
        findFireworkView();
        // Without a firework view or a laid-out track there is no position to place the burst, so
        // nothing is played.
        if (fireworkView == null || trackPlaceholder == null) {
            return;
        }
        if (trackPlaceholder.getWidth() == 0) {
            return;
        }

        positionFirework();

        fireworkView.setVisibility(VISIBLE);
        fireworkView.bringToFront();
        ViewParent parent = fireworkView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).invalidate();
        }
        fireworkView.playAnimation();

        // Removing before adding keeps the end listener attached only once across repeated bursts.
        fireworkView.removeAnimatorListener(fireworkEndListener);
        fireworkView.addAnimatorListener(fireworkEndListener);

        fireworkView.setRepeatCount(0);

        // After the first load a burst is restarted from frame 0; before that the composition is
        // loaded once and played by onFireworkComposition.
        if (fireworkPlayed) {
            fireworkView.setProgress(0);
            fireworkView.playAnimation();
        } else if (!fireworkListenerAdded) {
            fireworkListenerAdded = true;
            fireworkCompositionListener = composition -> onFireworkComposition(composition);
            fireworkView.addLottieOnCompositionLoadedListener(fireworkCompositionListener);
            fireworkView.setAnimationFromUrl("https://static-assets.example/upload/admin/Fv2JA58vJE6CpTLpskax2AzLUXh_.json");
        }
    }

    private void onFireworkComposition(LottieComposition composition) {
        // 动画资源加载完成后，若烟花仍可见则重新定位并播放
        fireworkPlayed = true;
        // Clearing this flag lets a later reset-and-play cycle attach a fresh load listener if
        // ever needed.
        fireworkListenerAdded = false;
        if (fireworkView != null) {
            if (fireworkCompositionListener != null) {
                fireworkView.removeLottieOnCompositionLoadedListener(fireworkCompositionListener);
                fireworkCompositionListener = null;
            }
            // The burst plays only if the view is still visible; a reset in between has already
            // hidden it.
            if (fireworkView.getVisibility() == VISIBLE) {
                positionFirework();
                fireworkView.setProgress(0);
                fireworkView.playAnimation();
            }
        }
    }

    private void positionFirework() {
        if (fireworkView == null || trackPlaceholder == null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        float trackLeft = trackPlaceholder.getLeft();
        float trackWidth = trackPlaceholder.getWidth();
        float trackTop = trackPlaceholder.getTop();
        float trackHeight = trackPlaceholder.getHeight();

        // The burst is centred on the fill's current edge; for example a track at left 20, width
        // 300 and fill 0.5 gives offsetX 170.
        float offsetX = trackLeft + trackWidth * fillProgress;
        float offsetY = trackTop + trackHeight / 2f;

        // The firework view is treated as a 240dp square, so half its size is subtracted to centre
        // it; at density 3 that is 360px.
        float fwSize = 240 * density;

        // Adding this view's own X and Y turns track coordinates into coordinates in this view's
        // parent.
        fireworkView.setX(getX() + offsetX - fwSize / 2f);
        fireworkView.setY(getY() + offsetY - fwSize / 2f);
    }

    private void onDotFadeUpdate(float startOffsetPx, ValueAnimator animation) {
        dotAlpha = (Float) animation.getAnimatedValue();
        // The offset shrinks as alpha grows; with a 24px start and alpha 0.5 the dot sits 12px
        // right of its resting spot.
        dotOffset = startOffsetPx * (1f - dotAlpha);
        invalidate();
    }

    private void onEndDotAnimationUpdate(ValueAnimator animation) {
        endDotProgress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    private void cancelAnimator(@Nullable ValueAnimator animator) {
        // Only an animator that is running or paused is cancelled; a finished or null one is left
        // alone.
        if (animator != null && (animator.isRunning() || animator.isPaused())) {
            animator.cancel();
        }
    }

    /**
     * 重置所有动画状态。
     * <p>
     * 清除 Handler 回调、取消动画，隐藏烟花 View。
     * 在 bind() 开头调用，防止复用时残留状态。
     */
    private void resetAnimators() {
        // Posted runnables are removed before animators are cancelled, so no delayed step can
        // start a new animator after this reset.
        for (Runnable r : pendingRunnables) {
            handler.removeCallbacks(r);
        }
        pendingRunnables.clear();

        cancelAnimator(fillAnimator);
        cancelAnimator(endDotAnimator);
        cancelAnimator(dotFadeAnimator);

        if (tickerView != null) {
            tickerView.cancelAnimators();
        }

        if (fireworkView != null) {
            if (fireworkCompositionListener != null) {
                fireworkView.removeLottieOnCompositionLoadedListener(fireworkCompositionListener);
                fireworkCompositionListener = null;
            }
            fireworkView.cancelAnimation();
            fireworkView.removeAnimatorListener(fireworkEndListener);
            fireworkView.setVisibility(GONE);
        }
        // hasStarted and fireworkPlayed are kept here, so a rebind does not replay the growth
        // animation or reload the composition.
        fireworkListenerAdded = false;

        if (maxAmountView != null) {
            maxAmountView.animate().cancel();
        }
    }

    public void release() {
        resetAnimators();
        dismissDescBubble();
        // Clearing these flags lets the next attach animate again from scratch.
        hasStarted = false;
        fireworkPlayed = false;
        fireworkListenerAdded = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void findFireworkView() {
        // The lookup result is cached, and the parent is searched before the whole view tree.
        if (fireworkView != null) {
            return;
        }
        ViewParent parent = getParent();
        if (parent instanceof View) {
            fireworkView = ((View) parent).findViewById(R.id.lav_firework);
        }
        if (fireworkView == null) {
            View rootView = getRootView();
            if (rootView != null) {
                fireworkView = rootView.findViewById(R.id.lav_firework);
            }
        }
    }

    private void postDelayed(long delayMillis, Runnable runnable) {
        pendingRunnables.add(runnable);
        handler.postDelayed(runnable, delayMillis);
    }

    private void setAmountPrefix(@Nullable String prefix) {
        if (prefixView == null) {
            return;
        }

        // An empty title falls back to the default prefix string resource.
        String prefixText = TextUtils.isEmpty(prefix)
                ? getResources().getString(R.string.easycash_amount_growth_total_limit_prefix)
                : prefix;

        prefixView.setText(prefixText);
    }

    private void showAmountDelayed(HomeMainCardElementParam param, long targetAmount) {
        // The server's total text is preferred; only when it is empty is the amount formatted
        // here.
        final String amountText = TextUtils.isEmpty(param.totalAmountText)
                ? formatAmount(targetAmount)
                : param.totalAmountText;

        postDelayed(1000, () -> showStaticAmount(amountText));
    }

    private void showStaticAmount(String amountText) {
        if (tickerView != null) {
            tickerView.showStatic(amountText);
        }
    }

    private void animateFill(float from, float to, long duration, @Nullable Runnable onEnd) {
        // Only one fill animation can exist; starting a new one cancels the old, and its cancelled
        // flag stops its end callback.
        cancelAnimator(fillAnimator);

        fillAnimator = ValueAnimator.ofFloat(from, to);
        fillAnimator.setDuration(duration);
        fillAnimator.setInterpolator(new DecelerateInterpolator());
        fillAnimator.addUpdateListener(this::onFillAnimationUpdate);
        fillAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() calls onAnimationCancel and then onAnimationEnd, so this flag keeps a
            // cancelled fill from moving the chain on.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });

        fillAnimator.start();
    }

    private void onFillAnimationUpdate(ValueAnimator animation) {
        fillProgress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    private void animateEndDot(float from, float to, long duration) {
        cancelAnimator(endDotAnimator);

        endDotAnimator = ValueAnimator.ofFloat(from, to);
        endDotAnimator.setDuration(duration);
        endDotAnimator.setInterpolator(new DecelerateInterpolator());
        endDotAnimator.addUpdateListener(this::onEndDotAnimationUpdate);
        endDotAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing waits for the placeholder to be laid out, since all geometry comes from its
        // bounds.
        if (trackPlaceholder == null || trackPlaceholder.getWidth() == 0) {
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        float endDotRadiusPx = 6f * density;
        float midDotRadiusPx = 2f * density;

        float trackLeft = trackPlaceholder.getLeft();
        float trackRight = trackPlaceholder.getRight();
        float trackWidth = trackRight - trackLeft;
        float trackCenterY = trackPlaceholder.getTop() + trackPlaceholder.getHeight() / 2f;
        // The bar is always 8dp tall and centred on the placeholder, whatever the placeholder's
        // own height.
        float trackHeightPx = 8f * density;
        float trackRadius = trackHeightPx / 2f;

        if (trackWidth <= 0) {
            return;
        }

        // 底轨
        trackRect.set(trackLeft, trackCenterY - trackRadius, trackRight, trackCenterY + trackRadius);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);

        // 中间刻度点
        if (showMidDots) {
            // Mid dots sit at one third and two thirds of the track width.
            float midDotX1 = trackWidth * (1f / 3f) + trackLeft;
            float midDotX2 = trackWidth * (2f / 3f) + trackLeft;
            canvas.drawCircle(midDotX1, trackCenterY, midDotRadiusPx, midDotPaint);
            canvas.drawCircle(midDotX2, trackCenterY, midDotRadiusPx, midDotPaint);
        }

        // 渐变进度条
        float progressEndX = trackLeft + trackWidth * fillProgress;
        // At zero progress nothing is drawn, so the gradient matrix is never scaled to zero width.
        if (progressEndX > trackLeft) {
            // The unit gradient is stretched to the filled width and shifted to trackLeft; for
            // example trackLeft 20 and progressEndX 170 give scale 150, so it runs from x 20 to
            // 170.
            gradientMatrix.setScale(progressEndX - trackLeft, 1f);
            gradientMatrix.postTranslate(trackLeft, 0f);
            progressGradient.setLocalMatrix(gradientMatrix);
            progressPaint.setShader(progressGradient);

            progressRect.set(trackLeft, trackCenterY - trackRadius, progressEndX, trackCenterY + trackRadius);
            canvas.drawRoundRect(progressRect, trackRadius, trackRadius, progressPaint);
        }

        // 轨道右端圆点（浅绿色），按 dotAlpha 与 dotOffset 绘制
        int startDotAlpha = (int) (dotAlpha * 0xFF);
        // The computed alpha is kept within 0..255 before it reaches the paint.
        startDotAlpha = Math.max(0, Math.min(0xFF, startDotAlpha));
        startDotPaint.setAlpha(startDotAlpha);
        // This dot is drawn on every frame; only its alpha and offset change.
        canvas.drawCircle(trackRight + dotOffset, trackCenterY, endDotRadiusPx, startDotPaint);

        // 终点圆点（绿色），在 endDotProgress 位置
        if (showEndDot) {
            // The end dot uses endDotProgress, not fillProgress, so during case A's final grow it
            // stays behind at lastPercent.
            float endDotX = trackLeft + trackWidth * endDotProgress;
            canvas.drawCircle(endDotX, trackCenterY, endDotRadiusPx, endDotPaint);
        }
    }

    private void trackExposure() {
        if (activity == null || cardElement == null) {
            return;
        }
        // Any exception from building or sending the exposure event is passed to
        // DevUtil.throwIfDebug.
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_NEW_HOME_PROGRESS_BAR_EXPOSURE;
            JSONObject eventOptions = event.getTrackEventObj();
            ThirdPartEventUtils.onSensorEvent(activity, event, eventOptions);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void trackQuestionClick() {
        if (activity == null || cardElement == null) {
            return;
        }
        // Errors from the question-click event are handled the same way as for exposure.
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_NEW_HOME_PROGRESS_QUESTION_CLICK;
            JSONObject eventOptions = event.getTrackEventObj();
            ThirdPartEventUtils.onSensorEvent(activity, event, eventOptions);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void trackTotalAmountClick() {
        if (activity == null || cardElement == null) {
            return;
        }
        // Sent only after the card action has run from the left click area.
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_NEW_HOME_PROGRESS_TOTAL_AMOUNT_CLICK;
            JSONObject eventOptions = event.getTrackEventObj();
            ThirdPartEventUtils.onSensorEvent(activity, event, eventOptions);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

}
