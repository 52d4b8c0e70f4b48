/*
 * Lists the application's error kinds, each wrapping a T4HExceptionCode. The code and desc
 * properties read through to it, so T4HBaseException can tag errors with numbers such as 1004 for
 * constraint violations.
 */
package io.beltarix.ts.exception

import com.google.common.base.MoreObjects

enum class T4HExceptionConstant(private val exception: T4HExceptionCode) {
    GENERIC_APP_ERROR_CODE(T4HExceptionCode(1001, "general exception occurred")),
    JNDI_ERROR_CODE(T4HExceptionCode(1002,"failed to resolve ejb throw jndi lookup")),
    FAILED_TO_LOAD_CONFIG(T4HExceptionCode(1003,"failed to load application properties")),
    CONSTRAINT_VIOLATION(T4HExceptionCode(1004, "constraint violation occured")),
    SMS_SENDING_FAILED(T4HExceptionCode(1005, "Failed to send SMS message"));

    val code: Int
        get() = exception.code

    val desc: String
        get() = exception.desc

    /**
     * Prints only the wrapped code and description pair, not the constant's name.
     */
    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
                .add("exception", exception)
                .toString()
    }
}
