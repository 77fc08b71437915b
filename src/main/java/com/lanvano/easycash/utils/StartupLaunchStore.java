/*
 * Holds the latest cold and warm start measurements in one eagerly created instance. Each record
 * call replaces the previous snapshot of its type, and the getters return null until one is
 * recorded.
 */
package com.lanvano.easycash.utils;

import androidx.annotation.Nullable;

/**
 * Stores cold/warm start durations within the current process.
 */
public final class StartupLaunchStore {
  public enum StartupType {
    COLD,
    WARM
  }

  private static final StartupLaunchStore INSTANCE = new StartupLaunchStore();

  /**
   * Volatile, and snapshots are immutable, so a reader on another thread sees either the old or
   * the new snapshot whole.
   */
  private volatile Snapshot coldSnapshot;
  private volatile Snapshot warmSnapshot;

  private StartupLaunchStore() {
  }

  public static StartupLaunchStore getInstance() {
    return INSTANCE;
  }

  public void recordColdStart(String source, long elapsedMillis) {
    // Zero or negative durations are ignored, and the previous snapshot is kept.
    if (elapsedMillis <= 0) {
      return;
    }
    coldSnapshot = new Snapshot(StartupType.COLD, source, elapsedMillis);
  }

  public void recordWarmStart(String source, long elapsedMillis) {
    if (elapsedMillis <= 0) {
      return;
    }
    warmSnapshot = new Snapshot(StartupType.WARM, source, elapsedMillis);
  }

  @Nullable
  public Snapshot getColdSnapshot() {
    return coldSnapshot;
  }

  @Nullable
  public Snapshot getWarmSnapshot() {
    return warmSnapshot;
  }

  /**
   * Immutable value object; label holds the source passed to the record call.
   */
  public static final class Snapshot {
    private final StartupType type;
    private final String label;
    private final long elapsedMillis;

    private Snapshot(StartupType type, String label, long elapsedMillis) {
      this.type = type;
      this.label = label;
      this.elapsedMillis = elapsedMillis;
    }

    public String getLabel() {
      return label;
    }

    public long getElapsedMillis() {
      return elapsedMillis;
    }
  }
}
