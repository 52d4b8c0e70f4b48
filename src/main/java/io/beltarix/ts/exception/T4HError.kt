/*
 * Serializable error body built either from a JAX-RS not-found exception or by copying same-named
 * properties from a T4HBaseException. Null fields are left out when Jackson serializes it.
 */
package io.beltarix.ts.exception

import com.fasterxml.jackson.annotation.JsonInclude

import java.io.Serializable
import java.lang.reflect.InvocationTargetException

import javax.ws.rs.NotFoundException
import javax.ws.rs.core.Response

import org.apache.commons.beanutils.BeanUtils

@JsonInclude(JsonInclude.Include.NON_NULL)
data class T4HError(var status: Int? = null,
                    var code: Int? = null,
                    var message: String? = null,
                    var developerMessage: String? = null,
                    var moreInfo: String? = null) : Serializable {

    constructor(ex: NotFoundException) : this() {
        this.status = Response.Status.NOT_FOUND.statusCode
        this.message = ex.message
    }

    /**
     * Copies each readable exception property whose name matches a writable property here, such as
     * status and code. If reflection fails, the trace is printed and any fields not yet copied
     * stay null.
     */
    constructor(ex: T4HBaseException) : this() {
        try {
            BeanUtils.copyProperties(this, ex)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

    }
}
