/*
 * Drives the on-screen prompt for each liveness action. It inflates two identical step views into
 * the parent and alternates between them, so one can slide out while the other slides in with the
 * new action's animation and text. current tracks which view is shown and is -1 before the first
 * switch. shuffleSteps picks a random set of stepCount actions into detectionTypes for callers to
 * walk through. updateTip temporarily swaps the shown text for a "move farther away" hint. It
 * relies on stepName and tipView, which only exist after a switchStep call.
 */
package com.almerix.livenessdetection.facev2.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.almerix.livenessdetection.R;
import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 此类主要是根据活体检测的动作类型，切换提示动画，两个步骤视图被实例化后加入 parent
 * 根据 current detectionType 的值，播放对应的动画
 * <p>
 * 使用时，会通过一个标记，来控制播放的顺序。因为要保证如果此轮播放的是 views[0]，那下一轮的应该去播放 views[1]
 * 而此标记来自于最开始的 current
 */
public class IDetection {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 两套动画的容器
     */
    public View[] views;
    /**
     * 持有view 的viewGroup
     */
    private ViewGroup viewGroup;
    /**
     * 将要进行动作检测的类型组成的列表
     */
    public ArrayList<Detector.DetectionType> detectionTypes;
    /**
     * 动作检测开始前的提示的名称
     */
    String stepName;
    /**
     * 提示部分的text
     */
    TextView tipView;
    /**
     * 动作检测的步数
     */
    private int stepCount = 1;
    /**
     * 当前显示的视图下标
     */
    public int current = -1;
    /**
     * Captured once in the constructor so that getString keeps working after release clears
     * context.
     */
    private final Resources resources;
    private boolean isNeedUpdate;


    /**
     * init runs here, so the two step views are added to viewGroup as soon as the object exists;
     * isNeedUpdate must be set first because init picks the layout from it.
     */
    public IDetection(Context context, ViewGroup viewGroup, boolean isNeedUpdate) {
        this.context = context;
        this.viewGroup = viewGroup;
        this.resources = context.getResources();
        this.isNeedUpdate = isNeedUpdate;
        init();
    }

    /**
     * 切换上下文动画资源
     */
    private Drawable getStepDrawable(Detector.DetectionType type) {
        // Pitch in any direction shares one animation, as does yaw in any direction. showStep
        // casts the result to AnimationDrawable, so each resource here must be an animation list.
        int a = -1;
        switch (type) {
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
            case POS_PITCH:
                a = R.drawable.base_liveness_head_pitch;
                break;
            case POS_YAW_RIGHT:
            case POS_YAW_LEFT:
            case POS_YAW:
                a = R.drawable.base_liveness_head_yaw;
                break;
            case MOUTH:
                a = R.drawable.base_liveness_mouth_open_closed;
                break;
            case BLINK:
                a = R.drawable.base_liveness_eye_open_closed;
                break;
            default:
                break;
        }
        return resources.getDrawable(a);
    }

    /**
     * 切换上下文 tip 名称，未知类型返回 null
     */
    private String getStepText(Detector.DetectionType type) {

        String stepStr = null;
        switch (type) {
            case POS_PITCH:
                stepStr = getString(R.string.ec_live_nod_slow);
                break;
            case POS_YAW_LEFT:
                stepStr = getString(R.string.ec_live_turn_left);
                break;
            case POS_YAW_RIGHT:
                stepStr = getString(R.string.ec_live_turn_right);
                break;
            case POS_YAW:
                stepStr = getString(R.string.ec_live_shake_head);
                break;
            case MOUTH:
                stepStr = getString(R.string.ec_live_open_mouth);
                break;
            case BLINK:
                stepStr = getString(R.string.ec_live_blink);
                break;
        }
        return stepStr;
    }

    /**
     * 显示与类型匹配的动画效果
     */
    private void showStep(Detector.DetectionType type, View containers) {
        ImageView image = containers.findViewById(R.id.ll_detection_step_image);
        Drawable drawable = getStepDrawable(type);
        image.setImageDrawable(drawable);

        // Starting the frame animation here means each switch restarts it from the first frame on
        // the newly shown view.
        AnimationDrawable drawable1 = (AnimationDrawable) image.getDrawable();
        drawable1.start();

        tipView = containers.findViewById(R.id.ll_detection_step_name);

        // Kept in stepName so updateTip can restore the action text after a distance warning is
        // cleared.
        stepName = getStepText(type);
        tipView.setText(stepName);

    }
    /**
     * 显示step，传入 type 类型
     */
    public void switchStep(Detector.DetectionType type, long duration) {
        // The duration argument is not used. The outgoing view is hidden with the left-out
        // animation and the other view is filled and shown with the right-in animation. On the
        // first call current is -1, so views[0] gets the exit animation and is then reused as the
        // first shown view.
        Animation enter = AnimationUtils.loadAnimation(context, R.anim.liveness_rightin);
        Animation exit = AnimationUtils.loadAnimation(context, R.anim.liveness_leftout);
        if (current != -1) {
            views[current].setVisibility(View.INVISIBLE);
            views[current].setAnimation(exit);
        } else {
            views[0].setVisibility(View.INVISIBLE);
            views[0].startAnimation(exit);
        }

        // Toggles between the two views: calls go -1 to 0, then 0 to 1, then 1 to 0, and so on.
        if (current != -1) {
            if (current == 0) current = 1;
            else current = 0;
        } else {
            current = 0;
        }

        showStep(type, views[current]);
        views[current].setVisibility(View.VISIBLE);
        views[current].startAnimation(enter);
    }

    /**
     * 更新状态
     */
    public void updateTip(boolean tooClose) {
        // Does nothing until a step has been shown. The equality checks avoid resetting the same
        // text repeatedly, and restore stepName only if the warning is what is currently
        // displayed.
        if (stepName == null || tipView == null) return;
        if (tooClose) {
            String currentTip = tipView.getText().toString();
            if (!currentTip.equals(getString(R.string.ec_live_leave_far)))
                tipView.setText(getString(R.string.ec_live_leave_far));
        } else {
            if (tipView.getText().toString().equals(getString(R.string.ec_live_leave_far)))
                tipView.setText(stepName);
        }
    }

    /**
     * 将所有的行为动作打乱，并取前 stepCount 个动作，组成动作列表
     */
    public void shuffleSteps() {

        ArrayList<Detector.DetectionType> detectionLinkedList = new ArrayList<>();

        detectionLinkedList.add(Detector.DetectionType.MOUTH);
        detectionLinkedList.add(Detector.DetectionType.POS_PITCH);
        detectionLinkedList.add(Detector.DetectionType.POS_YAW);
        detectionLinkedList.add(Detector.DetectionType.BLINK);

        // Example with stepCount 2: the pool might shuffle to [BLINK, MOUTH, POS_YAW, POS_PITCH],
        // giving [BLINK, MOUTH], which is shuffled again. stepCount above 4 is prevented by
        // setStepCount; a negative value makes the ArrayList constructor throw.
        Collections.shuffle(detectionLinkedList);

        detectionTypes = new ArrayList<>(stepCount);
        for (int i = 0; i < stepCount; i++) {
            detectionTypes.add(detectionLinkedList.get(i));
        }
        Collections.shuffle(detectionTypes);
    }

    /**
     * 上下文清空
     */
    public void release() {
        // Removes both step views from the parent. After this, viewGroup and context are null, so
        // init and switchStep can no longer be used.
        viewGroup.removeAllViews();
        viewGroup = null;
        context = null;
    }

    /**
     * 设置动作步数，最多 4 个
     */
    public void setStepCount(int stepCount) {
        // Caps the count at the four actions in the shuffle pool, so shuffleSteps never reads past
        // its end.
        this.stepCount = Math.min(stepCount, 4);
    }

    /**
     * 初始化两个 stepIVs
     */
    public void init() {
        //两个view，一个用于即将出现动画，一个用于即将消失动画
        views = new View[2];
        // isNeedUpdate picks between two step layouts; both must contain the image and name views
        // that showStep looks up.
        int res;
        if (isNeedUpdate) {
            res=R.layout.base_layout_liveness_detection_step_new;
        } else {
            res=R.layout.base_layout_liveness_detection_step;
        }
        views[0] = LayoutInflater.from(context)
                .inflate(res, this.viewGroup, false);
        views[1] = LayoutInflater.from(context)
                .inflate(res, this.viewGroup, false);
        // Both views start hidden; nothing is visible until the first switchStep. Calling init
        // again would add two more views to the parent.
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
            this.viewGroup.addView(view);
        }
    }

    /**
     * >桥梁
     * 方便调用
     */
    private String getString(int res) {
        if (resources == null) return "";
        return resources.getString(res);
    }
}
