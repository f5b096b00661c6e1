package com.yandex.mobile.ads.mediation.base

import com.vungle.warren.VungleApiClient

/**
 * This defines a wrapper over Vungle SDK API to provide support for fetching versions
 * throughout the mediation layer.
 */
internal class VungleVersionProvider {

    fun getVersion(): String {
        // For a header shaped like "A/B;C", B is returned. Any exception, missing part or blank
        // result yields the literal string "null".
        return runCatching {
            VungleApiClient.getHeaderUa()
                .split(WRAPPER_DELIMITER)
                .firstOrNull()
                ?.split(PRODUCT_NAME_DELIMITER)
                ?.getOrNull(1)
        }.getOrNull()?.takeIf { it.isNotBlank() } ?: DEFAULT_VALUE
    }

    private companion object {
        const val DEFAULT_VALUE = "null"

        const val WRAPPER_DELIMITER = ";"

        const val PRODUCT_NAME_DELIMITER = "/"
    }
}
