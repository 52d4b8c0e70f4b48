package io.beltarix.ts.exception.mapper

import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.exception.T4HError
import javax.ejb.EJBException
import javax.ws.rs.core.MediaType
import javax.ws.rs.core.Response
import javax.ws.rs.ext.ExceptionMapper

class EjbExceptionMapper : ExceptionMapper<EJBException> {

    override fun toResponse(exception: EJBException): Response {
        // Both casts assume the wrapped cause is a T4HBaseException carrying a status; any other
        // cause throws ClassCastException, and a null status throws.
        return Response.status((exception.causedByException as T4HBaseException).status!!)
                .entity(T4HError(exception.causedByException as T4HBaseException))
                .type(MediaType.APPLICATION_JSON)
                .build()
    }
}
