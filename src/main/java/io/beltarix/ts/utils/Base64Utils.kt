/*
 * Encodes and decodes Base64 with the URL-safe alphabet and no line wrapping.
 */
package io.beltarix.ts.utils

import org.apache.commons.codec.binary.Base64

object Base64Utils {

    fun decodeBase64(base64String: String): ByteArray {
        // A line length of 0 turns off chunking, and true selects URL-safe output. The decoder
        // accepts both the standard and the URL-safe alphabet.
        val base64 = Base64(0,null,true)
        return base64.decode(base64String)
    }

    fun encodeBase64String(binaryData: ByteArray): String{
        // Output uses "-" and "_" and has no padding.
        val base64 = Base64(0, null, true)
        return base64.encodeAsString(binaryData)
    }

}
