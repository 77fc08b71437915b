/*
 * Configures and launches the face recognition screen. Builder collects the launching activity,
 * the recognition type, and the voice-prompt and timer flags. build copies these into a manager
 * whose startRecognition opens LiveRecognitionActivity for a result. When that result comes back
 * to the host activity, parseFaceIdCard extracts the FaceIdCard from the returned intent.
 */
package com.almerix.livenessdetection.facev2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.almerix.livenessdetection.facev2.activity.LiveRecognitionActivity;
import com.lanvano.idnbaselib.model.live.FaceIdCard;

public class FaceV2Manager {

    private final Activity activity;
    private final int recognitionType;
    private boolean enableVoicePrompt = false;
    private boolean enableTimer = false;

    /**
     * Reads the builder through its static accessors. An activity that was never set stays null,
     * and an unset recognition type stays 0.
     */
    private FaceV2Manager(Builder builder){
        activity = builder.getActivity(builder);
        recognitionType = builder.getRecognitionType(builder);
        enableVoicePrompt = Builder.isVoicePromptEnabled(builder);
        enableTimer = Builder.isTimerEnabled(builder);
    }

    /**
     * Returns null when the result code is not RESULT_OK or no intent came back. Otherwise it
     * returns the serializable extra under "faceIdData", which is itself null if that extra is
     * absent. Any other serializable type stored under that key would throw ClassCastException at
     * the cast.
     */
    @Nullable
    public static FaceIdCard parseFaceIdCard(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }

        FaceIdCard faceIdCard = (FaceIdCard) data.getSerializableExtra("faceIdData");
        return faceIdCard;
    }
    /**
     * Each setter returns the builder so calls can be chained. Both flags default to false when
     * their setters are not called.
     */
    public static class Builder{
        private Activity activity;
        private int recognitionType;
        private boolean enableVoicePrompt = false;
        private boolean enableTimer = false;

        public Builder(){
        }

        public FaceV2Manager build(){
            FaceV2Manager kycManager = new FaceV2Manager(this);
            return kycManager;
        }

        public Builder setActivity(Activity activity){
            this.activity = activity;
            return this;
        }
        public Builder setRecognitionType(int recognitionType){
            this.recognitionType = recognitionType;
            return this;
        }
        public Builder setEnableVoicePrompt(boolean enableVoicePrompt){
            this.enableVoicePrompt = enableVoicePrompt;
            return this;
        }
        public Builder setEnableTimer(boolean enableTimer){
            this.enableTimer = enableTimer;
            return this;
        }
        static boolean isVoicePromptEnabled(Builder builder){
            return builder.enableVoicePrompt;
        }

        static boolean isTimerEnabled(Builder builder){
            return builder.enableTimer;
        }
        static Activity getActivity(Builder builder){
            return builder.activity;
        }
        static int getRecognitionType(Builder builder){
            return builder.recognitionType;
        }
    }


    /**
     * The host activity should match request code 10020 in onActivityResult before passing the
     * result code and intent to parseFaceIdCard.
     */
    public void startRecognition() {
        LiveRecognitionActivity.startRecognitionActivityForResult(activity, 10020, recognitionType, enableVoicePrompt, enableTimer);
    }
}
