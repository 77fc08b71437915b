package com.telriren;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 服务接口
 */


public interface ServiceController {
    // 服务名称
    String getServiceName();
    // 服务描述
    String getDescription();
    // 是否运行中
    boolean isRunning();
    // 获取服务状态
    String getStatus();

    //执行线程池
    void setExecutor(ThreadPoolExecutor threadPoolExecutor);
}
