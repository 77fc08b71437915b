/*
 * Holds audit image settings whose getters fall back to 300 by 400 pixels, 30 fps and 20 frames
 * whenever the matching field is null.
 */
package aai.liveness.configs;

/**
 * 异常图片相关设置
 */

public final class AuditImageConfig {
    boolean enabled;
    /**
     * 期望最后输出的缩小的大小
     */
    Integer width;
    Integer height;
    Float scale;
    /**
     * 记录的帧率
     */
    Integer fps;
    /**
     * 总帧数
     */
    Integer frameCount;

    private AuditImageConfig() {
    }

    public int getHeight() {
        return height == null ? 400 : height;
    }

    public int getFrameCount() {
        return frameCount == null ? 20 : frameCount;
    }

    public Integer getFps() {
        return fps == null ? 30 : fps;
    }

    public int getWidth() {
        return width == null ? 300 : width;
    }

    /**
     * Unlike the size and count getters, this applies no default, so callers may receive null.
     */
    public Float getScale() {
        return scale;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class AuditImageConfigBuilder {
    }
}
