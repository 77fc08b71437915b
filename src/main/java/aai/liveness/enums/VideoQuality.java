/*
 * Maps two deprecated quality levels to bit rates of one and two million.
 */
package aai.liveness.enums;

/**
 * 提供的视频质量选项
 */
@Deprecated
public enum VideoQuality {
    MIDDLE(1000000),
    HIGH(2000000);

    int bitRate;

    VideoQuality(int bitRate) {
        this.bitRate = bitRate;
    }
}
