/*
 * Keeps the parent's upload and verification flow but replaces its last step. On success it posts
 * the result event, opens the eKYC screen and finishes this activity directly, with no AuthHelper
 * check.
 */
package com.almerix.lender.module.livecheck.processor;

import android.content.Intent;
import android.view.View;

import com.almerix.lender.module.livecheck.LiveRecognitionResultActivity;
import com.almerix.lender.module.rdl.EKycActivity;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证成功后进入eKyc验证流程的处理类
 * <p>
 * 该类持有LiveRecognitionResultActivity的引用，相当于最后一层回调操作，需要注意空指针判空和内存泄露等问题
 */
public class LenderEkycRecognitionInfoProcessor extends LenderAuthRecognitionInfoProcessor {

    public LenderEkycRecognitionInfoProcessor(LiveRecognitionResultActivity activity,
                                              FaceIdCard faceIdCard, LiveDetectionArgs detectionArgs) {
        // The parent constructor still prepares upload entries and the QiNiu manager when the
        // source is FACEPP.
        super(activity, faceIdCard, detectionArgs);
    }


    /**
     * 认证流程显示人脸对比结果，
     * 展示完毕进入eKyc验证流程
     *
     * @param result 结果
     */
    @Override
    public void showSuccess(boolean result) {
        activity.dismissLoadingDialog();
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        LiveDetectionEvent event = new LiveDetectionEvent(result);
        EventBus.getDefault().post(event);
        // Unlike the parent, the next screen is started here right away, before this one is
        // finished.
        activity.startActivity(new Intent(activity, EKycActivity.class));
        activity.finish();
    }
}
