/*
 * Checks how the four registered exception mappers turn failures into JSON error bodies.
 * FailingResource is served from an in-process Jersey server on the JDK HTTP server, and each of
 * its methods throws one kind of failure. call() sends a real HTTP request and returns the status
 * together with the body read as a map. With the PER_CLASS lifecycle one instance serves every
 * test, so the server is built once and stop() can be a member function.
 */
package io.beltarix.ts.exception

import com.sun.net.httpserver.HttpServer
import io.beltarix.ts.exception.mapper.EjbExceptionMapper
import io.beltarix.ts.exception.mapper.GenericExceptionMapper
import io.beltarix.ts.exception.mapper.NotFoundExceptionMapper
import io.beltarix.ts.exception.mapper.T4HBaseExceptionMapper
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory
import org.glassfish.jersey.server.ResourceConfig
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.net.URI
import javax.ejb.EJBException
import javax.ws.rs.GET
import javax.ws.rs.Path
import javax.ws.rs.client.ClientBuilder
import javax.ws.rs.client.Entity

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ExceptionMapperTest {

    @Path("fail")
    class FailingResource {
        @GET @Path("t4h")
        fun t4h(): String = throw T4HBaseException(422, 2001, "invalid order", IllegalStateException("quantity is negative"))

        @GET @Path("ejb")
        fun ejb(): String = throw EJBException(T4HBaseException(409, 2002, "order already paid"))

        @GET @Path("ejb-other")
        fun ejbOther(): String = throw EJBException(IllegalStateException("database is down"))

        @GET @Path("ejb-no-status")
        fun ejbNoStatus(): String = throw EJBException(T4HBaseException(null, 2003, "order is locked"))

        @GET @Path("t4h-no-status")
        fun t4hNoStatus(): String = throw T4HBaseException(null, 2003, "order is locked")

        @GET @Path("other")
        fun other(): String = throw IllegalStateException("database is down")
    }

    /**
     * Port 0 lets the system pick a free port, and call() reads the real port back from
     * server.address.
     */
    private val server: HttpServer = JdkHttpServerFactory.createHttpServer(URI("http://localhost:0/"),
            ResourceConfig(FailingResource::class.java, T4HBaseExceptionMapper::class.java, EjbExceptionMapper::class.java,
                    NotFoundExceptionMapper::class.java, GenericExceptionMapper::class.java))
    private val client = ClientBuilder.newClient()

    @AfterAll
    fun stop() = server.stop(0)

    private fun call(path: String, post: Boolean = false): Pair<Int, Map<*, *>> {
        val request = client.target("http://localhost:${server.address.port}/$path").request()
        // A POST to these GET-only paths makes Jersey answer 405 before any resource method runs,
        // and the last test relies on that.
        val response = if (post) request.post(Entity.text("")) else request.get()
        return response.status to response.readEntity(Map::class.java)
    }

    @Test
    fun `a T4HBaseException answers with its own status, code, message and cause`() {
        val (status, body) = call("fail/t4h")
        assertEquals(422, status)
        assertEquals(422, body["status"])
        assertEquals(2001, body["code"])
        assertEquals("invalid order", body["message"])
        // moreInfo holds the cause's message. developerMessage begins with the cause's class name
        // and message, the opening line of its stack trace.
        assertEquals("quantity is negative", body["moreInfo"])
        assertTrue((body["developerMessage"] as String).startsWith("java.lang.IllegalStateException: quantity is negative"))
    }

    @Test
    fun `an EJBException answers with the T4HBaseException it wraps`() {
        val (status, body) = call("fail/ejb")
        assertEquals(409, status)
        // Comparing the whole map shows that without a cause, neither moreInfo nor
        // developerMessage is sent.
        assertEquals(mapOf("status" to 409, "code" to 2002, "message" to "order already paid"), body)
    }

    @Test
    fun `an EJBException without a T4HBaseException, or one without a status, still answers JSON with 500`() {
        // When the EJBException wraps something other than a T4HBaseException, the answer is the
        // same as for any other throwable: 500 with code 1001.
        assertEquals(500 to mapOf("status" to 500, "code" to 1001, "message" to "database is down"), call("fail/ejb-other"))
        // A null status falls back to 500 on the wire, but the body then has no status key at all.
        // That holds whether or not the exception came wrapped in an EJBException.
        assertEquals(500 to mapOf("code" to 2003, "message" to "order is locked"), call("fail/ejb-no-status"))
        assertEquals(500 to mapOf("code" to 2003, "message" to "order is locked"), call("fail/t4h-no-status"))
    }

    @Test
    fun `an unknown path answers 404 with status and message only`() {
        val (status, body) = call("nowhere")
        assertEquals(404, status)
        // The message is Jersey's own text for its NotFoundException, and the body carries no code
        // key.
        assertEquals(mapOf("status" to 404, "message" to "HTTP 404 Not Found"), body)
    }

    @Test
    fun `any other throwable answers 500 with code 1001, a WebApplicationException keeps its status`() {
        val (status, body) = call("fail/other")
        assertEquals(500, status)
        assertEquals(mapOf("status" to 500, "code" to 1001, "message" to "database is down"), body)

        // Here Jersey's 405 exception reaches the generic mapper, which keeps that status but
        // still adds code 1001.
        val (notAllowed, notAllowedBody) = call("fail/other", post = true)
        assertEquals(405, notAllowed)
        assertEquals(405, notAllowedBody["status"])
        assertEquals(1001, notAllowedBody["code"])
    }
}
