/*
 * Maps a JAX-RS NotFoundException to a JSON body built from a T4HError of the exception, keeping
 * the status carried by the exception's own response.
 */
package io.beltarix.ts.exception.mapper

import io.beltarix.ts.exception.T4HError
import javax.ws.rs.NotFoundException
import javax.ws.rs.core.MediaType
import javax.ws.rs.core.Response
import javax.ws.rs.ext.ExceptionMapper

class NotFoundExceptionMapper : ExceptionMapper<NotFoundException> {
    override fun toResponse(ex: NotFoundException): Response {

      return  Response.status(ex.response.status).entity(T4HError(ex)).type(MediaType.APPLICATION_JSON).build()
    }
}
