package ai.advance.common.utils;

/**
 * Two running measures: the average of the values added (costs in ms), and the rate and mean
 * interval of the ticks marked with reset().
 */
public class FpsData {
    private long sampleCount;
    private double sampleAverage;
    private long firstTick;
    private long lastTick;
    private long tickCount;

    /**
     * Adds one value to the running average.
     */
    public synchronized void add(int value) {
        sampleCount++;
        sampleAverage += (value - sampleAverage) / sampleCount;
    }

    /**
     * The mean of the values added (tick intervals included); 0 before the first.
     */
    public synchronized float getAverage() {
        return (float) sampleAverage;
    }

    /**
     * Marks a tick: the interval since the previous tick is added as a value.
     */
    public synchronized void reset() {
        long now = System.currentTimeMillis();
        if (tickCount == 0) {
            firstTick = now;
        } else {
            add((int) (now - lastTick));
        }
        lastTick = now;
        tickCount++;
    }

    /**
     * Ticks per second between the first and the last tick; 0 before two ticks.
     */
    public synchronized float getFps() {
        long span = lastTick - firstTick;
        if (tickCount < 2 || span <= 0) {
            return 0f;
        }
        return (tickCount - 1) * 1000f / span;
    }
}
