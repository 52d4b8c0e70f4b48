/*
 * Runtime exception that carries an HTTP status, an application error code, a message and
 * diagnostic text for error responses. Each constructor fills a different subset of these fields,
 * and toString prints all five.
 */
package io.beltarix.ts.exception

import com.google.common.base.MoreObjects

import java.io.PrintWriter
import java.io.StringWriter

import javax.validation.ConstraintViolationException
import javax.ws.rs.core.Response

open class T4HBaseException : RuntimeException {

    var status: Int? = null

    var code: Int? = null

    var msg: String? = null

    var developerMessage: String? = null

    var moreInfo: String? = null

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
                .add("status", status)
                .add("code", code)
                .add("msg", msg)
                .add("developerMessage", developerMessage)
                .add("moreInfo", moreInfo)
                .toString()
    }

    constructor() {}

    /**
     * Status is fixed at 500 and the code at the constraint-violation constant. Only the
     * superclass message is set, so msg stays null, and the violation's full stack trace becomes
     * developerMessage.
     */
    constructor(ce: ConstraintViolationException, message: String): super(message){
        this.status = Response.Status.INTERNAL_SERVER_ERROR.statusCode
        this.code = T4HExceptionConstant.CONSTRAINT_VIOLATION.code

        val errorStackTrace = StringWriter()
        ce.printStackTrace(PrintWriter(errorStackTrace))
        this.developerMessage = errorStackTrace.toString()
    }

    constructor(status: Int?, code: Int?, message: String): super(message) {
        this.status = status
        this.code = code
        this.msg = message
    }

    /**
     * Works like the three-argument form, but also keeps the cause's message in moreInfo and its
     * printed stack trace in developerMessage.
     */
    constructor(status: Int?, code: Int?, message: String, e: Exception): super(message) {
        this.status = status
        this.code = code
        this.msg = message
        this.moreInfo = e.message
        val errorStackTrace = StringWriter()
        e.printStackTrace(PrintWriter(errorStackTrace))
        this.developerMessage = errorStackTrace.toString()
    }
}
