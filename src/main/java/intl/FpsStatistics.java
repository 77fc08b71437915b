/*
 * Collects frame-rate samples into FpsData accumulators: one overall, one window that can be
 * reset, and one per capture stage keyed by the stage's name().
 */
package intl;

import ai.advance.common.utils.FpsData;

import java.util.concurrent.ConcurrentHashMap;

public class FpsStatistics {
    private final Object lock = new Object();
    private final ConcurrentHashMap<String, FpsData> fpsByName = new ConcurrentHashMap<>();
    private FpsData fpsStats = new FpsData();
    private FpsData windowFps = new FpsData();

    public FpsData getFpsStats() {
        return fpsStats;
    }

    public FpsData getWindowFps() {
        return windowFps;
    }

    /**
     * Adds under the private lock; the window accumulator is not touched here.
     */
    public void addFpsSample(int value) {
        synchronized (lock) {
            fpsStats.add(value);
        }
    }

    /**
     * A null stage is ignored. A new FpsData is created the first time a stage name is seen, then
     * stored back after the value is added.
     */
    public void recordFps(CaptureStage stage, int value) {
        try {
            if (stage != null) {
                FpsData data = fpsByName.get(stage.name());
                if (data == null) {
                    data = new FpsData();
                }
                data.add(value);
                fpsByName.put(stage.name(), data);
            }
        } catch (Exception ignored) {
        }
    }

    public ConcurrentHashMap<String, FpsData> getFpsByName() {
        return fpsByName;
    }

    public void resetWindow() {
        windowFps.reset();
    }
}
