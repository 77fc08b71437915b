/*
 * Two recording quality levels, carrying bitrate values of 1,000,000 and 2,000,000 respectively.
 */
package ai.advance.liveness.lib.enums;

public enum VideoQuality {

    MIDDLE(1000 * 1000), HIGH(2000 * 1000);

    /**
     * 视频量。 分为 MIDDLE,HIGH。分别是1M,2M。
     */
    int bitrate;

    VideoQuality(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
