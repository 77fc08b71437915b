/*
 * Exposes CameraPreviewView under this package and passes both constructors through unchanged: one
 * for creating the view in code, one for inflating it from XML.
 */
package aai.liveness;

import app.liveness.capture.CameraPreviewView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LivenessView extends CameraPreviewView {

    // java new 使用
    public LivenessView(@NonNull Context context) {
        super(context);
    }

    // 系统xml加载时使用
    public LivenessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
