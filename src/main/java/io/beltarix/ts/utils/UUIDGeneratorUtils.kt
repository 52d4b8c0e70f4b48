/*
 * Returns random version-4 UUIDs as 36-character hyphenated strings.
 */
package io.beltarix.ts.utils

import java.util.UUID

object UUIDGeneratorUtils {

    fun generateUuid() : String{
        return UUID.randomUUID().toString()
    }

}
