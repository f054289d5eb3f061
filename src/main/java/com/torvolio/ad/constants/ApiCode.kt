/*
 * Integer codes used to tell scan, chooser and scan-result requests apart.
 */
package com.torvolio.ad.constants

object ApiCode {

    const val CODE_SCAN = 1003
    const val CODE_CHOOSER = 1004
    const val CODE_SCAN_RESULT = 1005
}
