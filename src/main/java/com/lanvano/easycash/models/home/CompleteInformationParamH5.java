/*
 * Adds a resource id to the base parameters for the H5 variant of the information dialog.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class CompleteInformationParamH5 extends CompleteInformationParam implements Serializable {
    /**
     * 只有H5类型且H5的页面访问链接有资源加密的时候，需要传递对应的资源id
     * 不为空，则会存储对应的资源id，并且对访问链接进行资源加密
     * 不管打点是否有入参，都会透传传入的参数
     */
    public String resourceId;
}
