/*
 * Pairs a numeric error code with its human-readable description.
 */
package io.beltarix.ts.exception

data class T4HExceptionCode (
        var code: Int,
        var desc: String)
