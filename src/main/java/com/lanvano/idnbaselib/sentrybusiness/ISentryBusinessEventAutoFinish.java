package com.lanvano.idnbaselib.sentrybusiness;

/**
 * 标记：被标记的这个{@link com.lanvano.supertoolkit.eventsourcetools.Event} 被执行之后不会人为的终止这个事务的执行。
 * 事务的终止会由该事务的超时计时器控制。
 * 也就是说，事务的正常结束是受事务超时机制控制的
 * 不打标记：默认行为，该事件被执行之后，会立刻结束这个事务的执行。
 *         {@link io.sentry.ITransaction} 被结束。
 */
public interface ISentryBusinessEventAutoFinish {
}
