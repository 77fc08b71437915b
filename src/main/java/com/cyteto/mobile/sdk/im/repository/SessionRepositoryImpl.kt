/*
 * Keeps the current IMSession in memory and hands network work to SessionDataSource.
 * saveSessionInfo must run before completeSession, which returns null while no session with an id
 * is stored; clearSessionInfo resets that state.
 */
package com.cyteto.mobile.sdk.im.repository

import android.content.Context
import com.cyteto.mobile.sdk.android.model.IMSession
import com.cyteto.mobile.sdk.im.data.SessionDataSource
import com.cyteto.mobile.sdk.im.data.SessionResponse
import com.cyteto.mobile.sdk.im.util.SingleLiveEvent

class SessionRepositoryImpl(private val tasksRemoteDataSource: SessionDataSource) :
    SessionRepository {
    var sessionInfo: IMSession? = null

    override fun saveSessionInfo(imSessionInfo: IMSession) {
        this.sessionInfo = imSessionInfo
    }

    override fun getSavedSessionInfo(): IMSession? {
        return sessionInfo
    }

    override fun completeSession(context: Context): SingleLiveEvent<SessionResponse>? {
        // The non-null id only gates the call, and the whole stored session is passed on. For
        // example, a saved session with a null sessionId returns null without calling the data
        // source.
        return sessionInfo?.sessionId?.let { tasksRemoteDataSource.completeSession(context, sessionInfo!!) }
    }

    override fun getRedirectLink(context: Context, url: String): SingleLiveEvent<String>? {
        return tasksRemoteDataSource.getRedirectLink(context, url)
    }

    override fun clearSessionInfo() {
        this.sessionInfo = null
    }
}
