package aai.liveness;

import app.liveness.capture.LivenessSession;
import app.liveness.capture.WarnCodeResult;

/**
 * Exposes the liveness session with both constructor arguments null. The constructor is protected,
 * so only subclasses or this package can create one.
 */
public class Detector extends LivenessSession {

    protected Detector() {
        super(null, null);
    }

    public interface DetectorInitCallback {
        /**
         * 检测器开始初始化
         */
        void onDetectorInitStart();

        /**
         * 检测器初始化结束
         *
         * @param success 是否成功
         * @param message 异常信息
         * @param trace   日志
         */
        void onDetectorInitComplete(boolean success, String message, String trace);
    }

    // 错误码
    public enum DetectionFailedType {
        TIMEOUT,
        WEAKLIGHT,
        STRONGLIGHT,
        FACEMISSING,
        MULTIPLEFACE,
        MUCHMOTION
    }

    // 动作指令
    public enum DetectionType {
        /**
         * mInterValue is not the ordinal. AIMLESS is 5 but is declared after DONE (6), and 4 is
         * unused. Code that needs the number must read mInterValue, not ordinal().
         */
        NONE(0),       // 空
        BLINK(1),      // 眨眼
        MOUTH(2),
        POS_YAW(3),    // 摇头
        DONE(6),       // 完成
        AIMLESS(5);    // 随便动作
        public int mInterValue;

        DetectionType(int interValue) {
            mInterValue = interValue;
        }
    }

    // 动作指令处理
    public interface DetectionListener {

        /**
         * 当一个检测步骤完成时，会收到此通知。
         **/
        abstract void onProgress(long detectionType);

        /**
         * 所有的检测步骤完成时，会收到此通知。
         **/
        abstract void onDetectionComplete();

        /**
         * 当检测故障时，会收到此通知。
         *
         * @param failedType 失败的原因：
         *                   DetectionFailedType.FACEMISSING, 多次检测不到人脸的时，
         *                   DetectionFailedType.TIMEOUT,     时间超时
         *                   DetectionFailedType.MULTIPLEFACE  画面中出现多张人脸的时
         */
        abstract void onDetectionFailed(DetectionFailedType failedType);

        /**
         * 当需要获取下一个检测项时，会收到此通知
         */

        abstract DetectionType nextDetectionType(WarnCodeResult warnCode);

        /**
         * 当进行下一个检测时，会收到此通知。
         */
        abstract void onWarnCode(WarnCodeResult warnCode);
    }

    // WarnCode and ErrorCode
    public enum WarnCode {
        FACEMISSING, // 画面中无人脸
        FACELARGE, // 建议远离点
        FACESMALL, // 建议靠近点
        FACENOTCENTER, // 人脸不在中心
        FACENOTFRONTAL, // 人脸偏转角太大
        FACENOTSTILL, // 人脸不稳定，提醒用户
        CHECK_FACE_FRONTAL,      // 检测正脸
        WARN_MULTIPLEFACES, // 多张人脸
        WARN_EYE_OCCLUSION, // 眼睛遮挡
        WARN_MOUTH_OCCLUSION, // 嘴巴遮挡
        FACECAPTURE, // 是否需要采集图片阶段
        FACEINACTION, // 发现人脸，活体动作采集中
        OK_ACTIONDONE, // 动作完成
        ERROR_MULTIPLEFACES, // 幕布上有多张人，或者前面有多个人
        ERROR_FACEMISSING, // 幕布无人
        ERROR_MUCHMOTION, // 动作幅度大
        OK_COUNTING, // 活体检测中，提示数数
        OK_DEFAULT,
        WARN_MOTION,
        WARN_LARGE_YAW,
        WARN_MOUTH_OCCLUSION_IN_MOTION, // 动作中嘴巴遮挡
        WARN_FACE_BIAS_RIGHT,  // 脸向右偏
        WARN_FACE_BIAS_LEFT,  // 脸向左偏
        WARN_FACE_BIAS_BOTTOM,   // 脸向下偏
        WARN_FACE_BIAS_UP,   // 脸向上偏
        WARN_WEAKLIGHT,  // 环境光不足
        WARN_TOOLIGHT,   // 环境光过亮
        OK, //检测点完成，下一个
        PLEASE_BLINK,
        MOVE_TOO_FAST
    }
}
