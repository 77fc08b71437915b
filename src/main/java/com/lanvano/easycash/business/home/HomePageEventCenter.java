/*
 * Shares two home-page event streams through BehaviorProcessors. postIndex and notifyRefresh push
 * values, and observeIndex and observeRefresh hand out those same processors as Flowables. A
 * BehaviorProcessor replays its latest value to each new subscriber.
 */
package com.lanvano.easycash.business.home;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

/**
 * 首页事件中心
 */
public class HomePageEventCenter {

    BehaviorProcessor<Integer> indexProcessor = BehaviorProcessor.create();
    BehaviorProcessor<Boolean> refreshProcessor = BehaviorProcessor.create();

    /**
     * 通知刷新
     */
    public void notifyRefresh(){
        refreshProcessor.onNext(true);
    }

    /**
     * 发送指定 index
     */
    public void postIndex(int index){
        indexProcessor.onNext(index);
    }

    /**
     * 订阅事件：刷新
     */
    public Flowable<Boolean> observeRefresh(){
        return refreshProcessor;
    }

    /**
     * 订阅事件：指定index
     */
    public Flowable<Integer> observeIndex(){
        return indexProcessor;
    }

}
