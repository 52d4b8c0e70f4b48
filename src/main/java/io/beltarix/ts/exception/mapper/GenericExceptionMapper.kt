/*
 * Turns any Throwable into a JSON error response. The status comes from the exception's own
 * response when it is a WebApplicationException, and is 500 otherwise. The body is a T4HError with
 * the generic application error code and the exception's message, which may be null. Every
 * exception is logged at SEVERE with its stack trace before the response is built.
 */
package io.beltarix.ts.exception.mapper

import io.beltarix.ts.exception.T4HError
import io.beltarix.ts.exception.T4HExceptionConstant
import java.util.logging.Level
import java.util.logging.Logger
import javax.ws.rs.WebApplicationException
import javax.ws.rs.core.MediaType
import javax.ws.rs.core.Response
import javax.ws.rs.ext.ExceptionMapper

class GenericExceptionMapper : ExceptionMapper<Throwable> {

    private val logger = Logger.getLogger(GenericExceptionMapper::class.java.name)

    override fun toResponse(ex: Throwable): Response {
        val error = T4HError()
        setHttpStatus(ex, error)
        error.code = T4HExceptionConstant.GENERIC_APP_ERROR_CODE.code
        error.message = ex.message
        logger.log(Level.SEVERE, ex.message, ex)
        // setHttpStatus always assigns status on both branches before this line, so the non-null
        // assertion cannot fail here.
        return Response.status(error.status!!).entity(error).type(MediaType.APPLICATION_JSON).build()
    }

    private fun setHttpStatus(ex: Throwable, error: T4HError) {
        if (ex is WebApplicationException) {
            val response = ex.response
            error.status = response.status
        } else {
            error.status = Response.Status.INTERNAL_SERVER_ERROR.statusCode
        }
    }
}
