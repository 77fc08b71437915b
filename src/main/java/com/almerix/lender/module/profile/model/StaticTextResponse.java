/*
 * Server result carrying one static text entry in body, reported as failed when the base result
 * fails or body is null.
 */
package com.almerix.lender.module.profile.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class StaticTextResponse extends IdnBaseResult
{
    public BodyBean body;

    @Override
    public boolean isSuccess()
    {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class BodyBean
    {
        public String id;

        public String title;

        public String content;

        /**
         * 操作内容的用户
         */
        public String editor;

        /**
         * Both timestamps are boxed Long, so either may be null and must be checked before
         * unboxing.
         */
        public Long timeCreated;

        public Long timeUpdated;

        /**
         * 发布者
         */
        public String author;

        public String key;
    }
}
