package com.cyteto.mobile.sdk.android.response

/**
 * Whether the operator of the active SIM supports verification over its network.
 */
class CoverageResponse(val isAvailable: Boolean)
