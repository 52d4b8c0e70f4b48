package io.beltarix.ts.exception.mapper

import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.exception.T4HError
import javax.ws.rs.core.MediaType
import javax.ws.rs.core.Response
import javax.ws.rs.ext.ExceptionMapper

class T4HBaseExceptionMapper : ExceptionMapper<T4HBaseException> {

    /**
     * Expects every T4HBaseException to carry a status; a null status throws.
     */
    override fun toResponse(e: T4HBaseException): Response {
        return Response
                .status(e.status!!)
                .entity(T4HError(e))
                .type(MediaType.APPLICATION_JSON)
                .build()
    }
}
