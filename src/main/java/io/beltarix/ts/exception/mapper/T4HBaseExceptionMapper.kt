/*
 * Answers a thrown T4HBaseException with a JSON T4HError built from it. EjbExceptionMapper builds
 * the same response when such an exception is the cause of an EJBException.
 */
package io.beltarix.ts.exception.mapper

import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.exception.T4HError
import javax.ws.rs.core.MediaType
import javax.ws.rs.core.Response
import javax.ws.rs.ext.ExceptionMapper

class T4HBaseExceptionMapper : ExceptionMapper<T4HBaseException> {

    /**
     * Answers with the status the T4HBaseException carries; a null status gives 500.
     */
    override fun toResponse(e: T4HBaseException): Response {
        return Response
                .status(e.status ?: Response.Status.INTERNAL_SERVER_ERROR.statusCode)
                .entity(T4HError(e))
                .type(MediaType.APPLICATION_JSON)
                .build()
    }
}
