/*
 * Tracks whether the max-font setting is enabled and sends one font-scale analytics event per
 * instance. The state starts empty. enableMaxFont sets it to true, or refreshFontSizeState
 * defaults it to false, and each writer emits only while no value is held. reportFontSizeChange
 * reads that state together with the system and app font scales to build the event.
 * pendingForTextSizeChange delays the report until the first state or extra event arrives.
 */
package com.lanvano.easycash.core.processer;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.AdaptScreenUtil;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

public class MaxFontProcessor {

    /**
     * Replays the latest value to each new subscriber; getValue is null until the first write.
     */
    private BehaviorProcessor<Boolean> fontSizeState = BehaviorProcessor.create();
    /**
     * Volatile so a report made on one thread is seen by calls on others.
     */
    private volatile boolean           reported = false;


    public void refreshFontSizeState() {
        if (fontSizeState.getValue() != null) {
            reportFontSizeChange();
        } else {
            // No state yet: default to max font disabled
            fontSizeState.onNext(false);
            reportFontSizeChange();
        }
    }

    /*
     * 上报字体状态，只上报一次。
     * font_size_control：2: max font disabled
     *                    1: max font enabled and max font scale not above the device font scale
     *                    0: max font enabled otherwise
     * font_size_device：device font scale, two decimal places
     * font_size: current font scale
     */
    public void reportFontSizeChange() {
        if (reported) {
            return;
        }
        // Set before the event is built, so a report that throws is not retried.
        reported = true;
        try {
            Boolean      maxFontEnabled = fontSizeState.getValue();
            JSONObject   entityTrackRecord        = new JSONObject();
            // System font scale rounded to two places, for example scaledDensity 2.625 over
            // density 2.0 gives 1.3125, stored as 1.31.
            BigDecimal localFontScale = BigDecimal.valueOf(
                    Resources.getSystem().getDisplayMetrics().scaledDensity / Resources.getSystem().getDisplayMetrics().density)
                    .setScale(2, RoundingMode.HALF_UP);
            // A null state, possible when a merged source fired first, is reported as disabled,
            // code 2.
            if (maxFontEnabled != null && maxFontEnabled) {
                AdaptScreenUtil.refreshMaxFontScale();
                AdaptScreenUtil.adapt(ContextProvider.getAppContext().getResources(), 375);
                BigDecimal maxFontScale = BigDecimal.valueOf(AdaptScreenUtil.getMaxFontScale()).setScale(2, RoundingMode.HALF_UP);
                // compareTo rather than equals, so 2.0 and 2.00 match despite their different
                // scales.
                if (maxFontScale.compareTo(BigDecimal.valueOf(2.0)) == 0) {
                    entityTrackRecord.put("font_size_control", "0");
                } else if (maxFontScale.compareTo(localFontScale) <= 0) {
                    entityTrackRecord.put("font_size_control", "1");
                } else {
                    entityTrackRecord.put("font_size_control", "0");
                }

            } else {
                entityTrackRecord.put("font_size_control", "2");
            }
            // The rounded BigDecimal goes through its string form into a double, so 1.31 is sent
            // as 1.31.
            entityTrackRecord.put("font_size_device", Double.valueOf(String.valueOf(localFontScale)));
            entityTrackRecord.put("font_size", Double.valueOf(String.valueOf(BaseUtils.getFontScale(ContextProvider.getAppContext().getResources()))));
            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), SensorTrackEvent.EC_FONT_SIZE_CHANGE_TRACK_EVENT, entityTrackRecord);

        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }


    }

    public Flowable<Boolean> observeMaxFont() {
        return fontSizeState;
    }


    /**
     * Ignored once any value exists, so a false written earlier by refreshFontSizeState is kept.
     */
    public void enableMaxFont() {
        if (fontSizeState.getValue() != null) {
            return;
        }
        fontSizeState.onNext(true);
    }


    public void notifyTextSizeChange() {
        // With no extra source, this waits for the first state value, then reports.
        pendingForTextSizeChange(null, null);
    }

    @Nullable
    public Boolean getMaxFontValue() {
        return fontSizeState.getValue();
    }


    /**
     * Waits for the first font state event, then reports the font size and runs the action.
     *
     * @param oneTimeSinker       additional event source merged with the font state, may be null
     * @param hasSizeChangeAction action run after the first event, may be null
     */
    @SuppressLint("CheckResult")
    public void pendingForTextSizeChange(@Nullable BehaviorProcessor<Boolean> oneTimeSinker,
                                         @Nullable Runnable hasSizeChangeAction) {
        // With an extra source merged in, whichever emits first triggers the report, even while
        // the font state is still empty.
        Flowable<Boolean> specificSensor = (oneTimeSinker == null) ? fontSizeState
                : Flowable.merge(oneTimeSinker, fontSizeState);

        // take(1) handles only the first item; the state processor replays a held value at once.
        // If neither source ever emits, nothing runs. An error becomes false, so the report and
        // the action still run.
        specificSensor.take(1)
                .onErrorReturnItem(false)
                .subscribe(hasTextSizeChanged -> {
                    reportFontSizeChange();
                    if (hasSizeChangeAction != null) {
                        hasSizeChangeAction.run();
                    }
                }, DevUtil::throwIfDebug);
    }

}
