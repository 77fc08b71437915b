/*
 * Records the outcome of one finished check into the scheduler's shared PayloadBuilder while
 * holding a class-wide lock. dispatch stamps each record with the time elapsed since the
 * scheduler's startMillis. It keeps only records that carry a result, message or trace, puts
 * records with a result at the head of the list, and flags the builder as changed. If building or
 * adding the record throws, the stack trace of that exception is recorded instead, using the same
 * filtering and ordering.
 */
package com.telriren;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 检查结果派发器
 * 负责将子任务的执行结果和异常信息收集到 PayloadBuilder 中。
 * <p>
 * <b>核心功能：</b>
 * <ul>
 *   <li>收集每个检查项的结果及耗时。</li>
 *   <li>处理检查项记录过程中抛出的异常。</li>
 * </ul>
 */
public final class CheckDispatcher {

    /**
     * 持有外部 DetectorScheduler 引用。
     * 派发时需要访问 scheduler 的 payload（PayloadBuilder）和 startMillis。
     */
    public final DetectorScheduler scheduler;

    /**
     * 构造函数。
     *
     * @param scheduler 外部检测调度器实例。
     */
    public CheckDispatcher(DetectorScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * 核心方法：接收并派发单个检查项的结果。
     *
     * @param checker 已执行完毕的检查项对象，包含结果和错误信息。
     */
    public final void dispatch(CheckTask checker) {
        // 获取外部调度器的引用
        DetectorScheduler detectorScheduler = scheduler;
        // 记录完成时间
        long endMillis = System.currentTimeMillis();

        // 获取静态锁，确保 PayloadBuilder 的写入是线程安全的
        synchronized (DetectorScheduler.class) {
            // Everything here runs while holding the lock on DetectorScheduler.class, so other
            // writers of payload need to lock the same class object for the list and flag to stay
            // consistent.
            try {
                // 1. 检查项有效或带有结果时才记录
                if (checker.isValid() || checker.getResult() != null) {
                    // 2. 将有效结果添加到 PayloadBuilder 中。
                    // endMillis - detectorScheduler.startMillis：计算该检查项的耗时。
                    TraceRecord entry = new TraceRecord(checker, endMillis - detectorScheduler.startMillis);
                    PayloadBuilder builder = detectorScheduler.payload;

                    // A record with no result and an empty message and trace is dropped;
                    // TextUtils.isEmpty treats null and "" alike.
                    if (entry.result != null || !TextUtils.isEmpty(entry.message) || !TextUtils.isEmpty(entry.trace)) {
                        // Entries without a result go to the tail and those with one go to index
                        // 0, so the newest result-bearing entry ends up first: results A then B
                        // give [B, A, ...].
                        if (entry.result == null) {
                            builder.items.add(entry);
                        } else {
                            // 存在结果的优先插入到列表头部
                            builder.items.add(0, entry);
                        }
                        // Only result-bearing entries set changed; entries with only a message or
                        // trace leave the flag as it was.
                        if (entry.result != null) {
                            // 标记为已变更
                            builder.changed = true;
                        }
                    }
                }

            } catch (Exception e) {
                // 3. 处理记录过程中抛出的异常
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.flush();

                // 以写入器中的内容创建错误记录
                String detail = sw.toString();
                // The duration reuses endMillis, which was read before taking the lock, so time
                // spent waiting for the lock is not counted.
                long duration = endMillis - detectorScheduler.startMillis;
                TraceRecord errorEntry = new TraceRecord(detail, duration);

                // 尝试将错误记录添加到 PayloadBuilder
                PayloadBuilder builder2 = detectorScheduler.payload;

                if (errorEntry.result != null || !TextUtils.isEmpty(errorEntry.message) || !TextUtils.isEmpty(errorEntry.trace)) {
                    if (errorEntry.result == null) {
                        builder2.items.add(errorEntry);
                    } else {
                        builder2.items.add(0, errorEntry);
                    }
                    if (errorEntry.result != null) {
                        builder2.changed = true;
                    }
                }
            }
        }
    }
}
