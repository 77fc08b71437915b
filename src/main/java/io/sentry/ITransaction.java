package io.sentry;

import io.sentry.metrics.LocalMetricsAggregator;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.TransactionNameSource;

import java.util.List;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

/**
 * Many ISpan members are redeclared here so the transaction type carries its own nullness and
 * API-status annotations.
 */
@SuppressWarnings("UnknownNullness")
public interface ITransaction extends ISpan {

  /**
   * Unlike finish, the status here must not be null; the hint may be.
   */
  @ApiStatus.Internal
  void forceFinish(@NotNull SpanStatus status, boolean dropIfNoChildren, @Nullable Hint hint);

  void scheduleFinish();

  /**
   * Gets the transaction name.
   *
   * @return the transaction name
   */
  @NotNull
  String getName();

  /**
   * Sets the transaction name.
   *
   * @param name the transaction name
   */
  void setName(@NotNull String name);

  /**
   * Sets the transaction name.
   *
   * @param name the transaction name
   * @param source the transaction name source
   */
  @ApiStatus.Internal
  void setName(@NotNull String name, @NotNull TransactionNameSource source);

  /**
   * Getter for the {@link Contexts}.
   *
   * @return the {@link Contexts}
   */
  @ApiStatus.Internal
  @NotNull
  Contexts getContexts();

  /**
   * Retrieves a data element according to the key provided.
   *
   * @param key the data key
   * @return the data value, null if none was found for the given key
   */
  @Override
  @Nullable
  Object getData(@NotNull String key);

  /**
   * Whether or not the transaction was sampled.
   *
   * @return the sampling flag, or null if not decided
   */
  @Nullable
  Boolean isSampled();

  /**
   * Whether or not related profile was sampled.
   *
   * @return true if related profile was sampled, false otherwise
   */
  @Nullable
  Boolean isProfileSampled();

  @Override
  @ApiStatus.Internal
  boolean isNoOp();

  @Override
  @NotNull
  SentryTraceHeader toSentryTrace();

  @Nullable
  @Override
  @ApiStatus.Experimental
  BaggageHeader toBaggageHeader(@Nullable final List<String> thirdPartyBaggageMember);

  @Override
  @ApiStatus.Experimental
  @Nullable
  TraceContext traceContext();

  /**
   * Gets the {@link TransactionNameSource} from the name of this transaction.
   *
   * @return the {@link TransactionNameSource}
   */
  @NotNull
  TransactionNameSource getTransactionNameSource();

  /**
   * Gets the child spans.
   *
   * @return list of child spans
   */
  @NotNull
  @TestOnly
  List<Span> getSpans();

  /**
   * Context key and value must both be non-null.
   */
  @ApiStatus.Internal
  void setContext(@NotNull String key, @NotNull Object context);

  /**
   * A null status is accepted here; forceFinish needs one.
   */
  @Override
  void finish(@Nullable SpanStatus status);

  @Override
  void finish(@Nullable SpanStatus status, @Nullable SentryDate finishDate);

  /**
   * Status and finish date may each be null; the drop flag and hint are exposed for internal use
   * only.
   */
  @ApiStatus.Internal
  void finish(
      @Nullable SpanStatus status,
      @Nullable SentryDate finishDate,
      boolean dropIfNoChildren,
      @Nullable Hint hint);

  @NotNull
  @Override
  ISpan startChild(@NotNull String operation);

  @NotNull
  @Override
  ISpan startChild(@NotNull String operation, @Nullable String description);

  @NotNull
  ISpan startChild(
      @NotNull String operation, @Nullable String description, @Nullable SentryDate timestamp);

  @ApiStatus.Internal
  @NotNull
  @Override
  ISpan startChild(
      @NotNull String operation,
      @Nullable String description,
      @Nullable SentryDate timestamp,
      @NotNull Instrumenter instrumenter,
      @NotNull SpanOptions spanOptions);

  @ApiStatus.Internal
  @NotNull
  @Override
  ISpan startChild(
      @NotNull String operation,
      @Nullable String description,
      @NotNull SpanOptions spanOptions);

  @ApiStatus.Internal
  @NotNull
  @Override
  ISpan startChild(
      @NotNull String operation,
      @Nullable String description,
      @Nullable SentryDate timestamp,
      @NotNull Instrumenter instrumenter);

  @Override
  @NotNull
  SpanContext getSpanContext();

  @Override
  void setOperation(@NotNull String operation);

  @Override
  @NotNull
  String getOperation();

  @Override
  void setDescription(@Nullable String description);

  @Override
  @Nullable
  String getDescription();

  @Override
  void setStatus(@Nullable SpanStatus status);

  @Nullable
  @Override
  SpanStatus getStatus();

  @Override
  void setTag(@NotNull String key, @NotNull String value);

  @Override
  @Nullable
  String getTag(@NotNull String key);

  @Override
  void setThrowable(@Nullable Throwable throwable);

  @Override
  @Nullable
  Throwable getThrowable();

  @ApiStatus.Internal
  @Override
  @Nullable
  SentryDate getFinishDate();

  /**
   * Returns the concrete Span type rather than ISpan, and may be null.
   */
  @Nullable
  Span getLatestActiveSpan();

  @ApiStatus.Internal
  @NotNull
  @Override
  SentryDate getStartDate();

  @Override
  void setData(@NotNull String key, @NotNull Object value);

  @Nullable
  @Override
  LocalMetricsAggregator getLocalMetricsAggregator();

  @ApiStatus.Internal
  @Override
  boolean updateEndDate(@NotNull SentryDate date);

  /**
   * Null when no sampling decision exists, matching isSampled returning null.
   */
  @Nullable
  TracesSamplingDecision getSamplingDecision();

  @Override
  void setMeasurement(@NotNull String name, @NotNull Number value);

  @Override
  void setMeasurement(
      @NotNull String name, @NotNull Number value, @NotNull MeasurementUnit unit);

  /** Returns the event id of this transaction. */
  @NotNull
  SentryId getEventId();
}
