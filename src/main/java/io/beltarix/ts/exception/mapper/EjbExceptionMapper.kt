package io.beltarix.ts.exception.mapper

import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.exception.T4HError
import javax.ejb.EJBException
import javax.ws.rs.core.MediaType
import javax.ws.rs.core.Response
import javax.ws.rs.ext.ExceptionMapper

class EjbExceptionMapper : ExceptionMapper<EJBException> {

    override fun toResponse(exception: EJBException): Response {
        // Any other cause, or none, is answered as the generic mapper answers it; a null status
        // gives 500.
        val cause = exception.causedByException as? T4HBaseException
                ?: return GenericExceptionMapper().toResponse(exception.causedByException ?: exception)
        return Response.status(cause.status ?: Response.Status.INTERNAL_SERVER_ERROR.statusCode)
                .entity(T4HError(cause))
                .type(MediaType.APPLICATION_JSON)
                .build()
    }
}
