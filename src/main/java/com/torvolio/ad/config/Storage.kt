/*
 * Names of the SharedPreferences file and the keys used for SDK init and consent flags.
 */
package com.torvolio.ad.config

object Storage {
    const val FN_STORAGE_NAME = "FNADAPI"
    const val FN_IS_INIT = "init"
    const val FN_IS_ALLOWED = "P_ALLOWED"
}
