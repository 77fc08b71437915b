/*
 * Supplies one shared SessionRepository: the companion's instance returns the Holder singleton
 * module, whose getter builds a SessionRepositoryImpl over a new SessionDataSource on first access
 * and returns that cached repository afterwards.
 */
package com.cyteto.mobile.sdk.im.di

import androidx.annotation.Keep
import com.cyteto.mobile.sdk.im.data.SessionDataSource
import com.cyteto.mobile.sdk.im.repository.SessionRepository
import com.cyteto.mobile.sdk.im.repository.SessionRepositoryImpl

class RepositoryModule {
    private lateinit var cachedRepository: SessionRepository

    val sessionRepository: SessionRepository
        get() = synchronized(this) {
            if (::cachedRepository.isInitialized) cachedRepository
            else createSessionRepository()
        }

    private fun createSessionRepository(): SessionRepository {
        return SessionRepositoryImpl(SessionDataSource()).also {
            cachedRepository = it
        }
    }

    object Holder {
        val INSTANCE: RepositoryModule = RepositoryModule()
    }

    @Keep
    companion object {
        @JvmStatic
        val instance: RepositoryModule get() = Holder.INSTANCE
    }
}
