/*
 * Starts authentication and coverage checks through InternalService, wrapping each caller's
 * callback in one that clears a shared in-flight flag before forwarding the outcome. The flags
 * live in the private Shared object, together with the locale and theme that authentication hands
 * to the service. While a flag is set, another request of the same kind is only logged to
 * IPConstant's LOG and dropped. Success, error and tearDown each clear the flag, which lets the
 * next request start.
 */
package com.cyteto.mobile.sdk.android

import android.app.Activity
import android.content.Context
import com.cyteto.mobile.sdk.android.callback.CellularCallback
import com.cyteto.mobile.sdk.android.callback.CyteToCallback
import com.cyteto.mobile.sdk.android.exception.CellularException
import com.cyteto.mobile.sdk.android.request.AuthRequest
import com.cyteto.mobile.sdk.android.response.AuthResponse
import com.cyteto.mobile.sdk.android.response.CoverageResponse
import com.cyteto.mobile.sdk.android.utils.IPConstant
import com.cyteto.mobile.sdk.im.IMLocale
import com.cyteto.mobile.sdk.im.IMTheme

class CyteToServices {
    companion object Factory {
        private object Shared {
            val TAG = "CyteToServices"
            // Set while a request is running so that overlapping requests are ignored
            var isAuthenticating = false
            /**
             * One flag serves both startCheckCoverage overloads, so a plain check and a
             * phone-number check cannot run at the same time.
             */
            var isCheckingCoverage = false
            /**
             * Read only by startAuthentication; a null value is passed to the service as it is.
             */
            var locale: IMLocale? = null
            var theme: IMTheme? = null
        }

        val TAG: String get() = Shared.TAG

        val isAuthenticating: Boolean get() = Shared.isAuthenticating

        val isCheckingCoverage: Boolean get() = Shared.isCheckingCoverage

        /**
         * Clearing the flag from outside also makes the wrappers drop any result that is still
         * pending, since each one checks the flag first.
         */
        fun setAuthenticating(authenticating: Boolean) {
            Shared.isAuthenticating = authenticating
        }

        fun setCheckingCoverage(checkingCoverage: Boolean) {
            Shared.isCheckingCoverage = checkingCoverage
        }

        var locale: IMLocale?
            get() = Shared.locale
            set(value) {
                Shared.locale = value
            }

        var theme: IMTheme?
            get() = Shared.theme
            set(value) {
                Shared.theme = value
            }


        fun startAuthentication(
            activity: Activity,
            authRequest: AuthRequest,
            callback: CyteToCallback,
        ) {
            if (isAuthenticating) {
                (IPConstant.getInstance()).LOG += "AuthRequest : already requesting. ignored"
                return
            }

            // Set before the service is built, so a second call made during setup is already
            // rejected.
            setAuthenticating(true)
            val service = InternalService<AuthResponse>(activity)
            val cellularCallback: CellularCallback<AuthResponse> =
                object : CellularCallback<AuthResponse> {

                    override fun onSuccess(response: AuthResponse) {
                        // A result that arrives after the flag was cleared (by an earlier outcome,
                        // tearDown or setAuthenticating(false)) is not forwarded.
                        if (!isAuthenticating) {
                            return
                        }
                        setAuthenticating(false)
                        callback.onSuccess(response)
                    }

                    override fun onError(error: CellularException) {
                        if (!isAuthenticating) {
                            return
                        }
                        setAuthenticating(false)
                        // CyteToCallback takes the converted form from toIPError, while the
                        // coverage callbacks receive the CellularException unchanged.
                        callback.onError(error.toIPError())
                    }

                    // Forwards tearDown only while a request is marked running, and only after
                    // clearing the flag. A NoClassDefFoundError thrown by the caller's tearDown is
                    // swallowed, so it does not reach the service.
                    override fun tearDown() {
                        if (isAuthenticating) {
                            setAuthenticating(false)
                            try {
                                callback.tearDown()
                            } catch (ignore: NoClassDefFoundError) {
                            }
                        }
                    }
                }
            // Reads the current values at call time; reassigning locale or theme later does not
            // change what this service instance was given.
            service.setImTheme(theme)
            service.setImLocale(locale)
            service.performAuthentication(activity, authRequest, cellularCallback)

        }

        fun generateState(): String {
            // Delegates to the IPConfiguration singleton and returns its value unchanged.
            return IPConfiguration.instance.generateState()
        }

        fun startCheckCoverage(context: Context, callback: CellularCallback<CoverageResponse>) {
            if (isCheckingCoverage) {
                (IPConstant.getInstance()).LOG += "CoverageRequest : already requesting. ignored"
                return
            }
            setCheckingCoverage(true)
            val service = InternalService<CoverageResponse>(context)
            service.checkCoverage(object : CellularCallback<CoverageResponse> {
                override fun onSuccess(response: CoverageResponse) {
                    if (!isCheckingCoverage) {
                        return
                    }
                    setCheckingCoverage(false)
                    callback.onSuccess(response)
                }

                override fun onError(error: CellularException) {
                    if (!isCheckingCoverage) {
                        return
                    }
                    setCheckingCoverage(false)
                    callback.onError(error)
                }

                // Unlike authentication, this clears the flag whether or not a check is running,
                // and the caller's callback is not told.
                override fun tearDown() {
                    setCheckingCoverage(false)
                }
            })
        }

        fun startCheckCoverage(
            phoneNumber: String,
            context: Context,
            callback: CellularCallback<CoverageResponse>,
        ) {
            if (isCheckingCoverage) {
                (IPConstant.getInstance()).LOG += "CoverageRequest : already requesting. ignored"
                return
            }
            setCheckingCoverage(true)
            val service = InternalService<CoverageResponse>(context)
            // Same wrapping as the overload above; the only difference is that the phone number is
            // passed through to the service.
            service.checkCoverage(phoneNumber, object : CellularCallback<CoverageResponse> {
                override fun onSuccess(response: CoverageResponse) {
                    if (!isCheckingCoverage) {
                        return
                    }
                    setCheckingCoverage(false)
                    callback.onSuccess(response)
                }

                override fun onError(error: CellularException) {
                    if (!isCheckingCoverage) {
                        return
                    }
                    setCheckingCoverage(false)
                    callback.onError(error)
                }

                override fun tearDown() {
                    setCheckingCoverage(false)
                }
            })
        }

        fun unregisterNetwork(context: Context): Boolean {
            // Returns whatever NetworkManager reports for the context's instance; no flag here is
            // touched.
            return NetworkManager.getInstance(context).unregisterNetwork()
        }
    }
}
