/*
 * Looks up EJBs through JNDI using a portable global name built from the running application's
 * name and module name. The module name that is looked up is rewritten from the web module to the
 * EJB module before the name is assembled. Every lookup failure is rethrown as a 500-status
 * T4HBaseException with the JNDI error code.
 */
package io.beltarix.ts.utils

import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.exception.T4HExceptionConstant.JNDI_ERROR_CODE

import javax.naming.InitialContext
import javax.servlet.http.HttpServletResponse

class EJBUtils {

    /**
     * Because the companion object is named JNDIResolver, callers can reach these functions as
     * EJBUtils.resolve or EJBUtils.JNDIResolver.resolve.
     */
    companion object JNDIResolver {
        private const val NAMESPACE_GLOBAL = "java:global"
        private const val NAMESPACE_APP = "java:app"
        private const val NAMESPACE_MODULE = "java:module"
        private const val NAMESPACE_SEPARATOR = "/"

        /**
         * Builds "java:global/<app>/<ejbModule>/<SimpleName>" and looks it up. T is erased, so the
         * final cast is unchecked, and a wrong type fails with a ClassCastException at the caller,
         * outside this try.
         */
        fun <T> resolve(clazz: Class<T>): T {
            return try {
                val ctx = InitialContext()
                val appName = ctx.lookup(NAMESPACE_APP + NAMESPACE_SEPARATOR + "AppName")
                var ejbModuleName = ctx.lookup(NAMESPACE_MODULE + NAMESPACE_SEPARATOR + "ModuleName")
                // the EJB module is named like the calling web module, with "ejb" in place of "ws"
                ejbModuleName = (ejbModuleName as String).replace("ws", "ejb")
                // For example, an app "ts" with module "ts-ws" and class Foo gives
                // "java:global/ts/ts-ejb/Foo".
                ctx.lookup(
                        NAMESPACE_GLOBAL + NAMESPACE_SEPARATOR + appName + NAMESPACE_SEPARATOR +
                                ejbModuleName + NAMESPACE_SEPARATOR + clazz.simpleName) as T
            } catch (e: Exception) {
                throw T4HBaseException(
                        HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                        JNDI_ERROR_CODE.code, JNDI_ERROR_CODE.desc, e)
            }
        }

        /**
         * Works the same as resolve, but appends "Impl" to the simple name, so passing the
         * SecurityService interface looks up the bean registered as SecurityServiceImpl.
         */
        fun <T> resolveSecurityService(clazz: Class<T>): T {
            return try {
                val ctx = InitialContext()
                val appName = ctx.lookup(NAMESPACE_APP + NAMESPACE_SEPARATOR + "AppName")
                var ejbModuleName = ctx.lookup(NAMESPACE_MODULE + NAMESPACE_SEPARATOR + "ModuleName")
                // String.replace changes every occurrence of "ws" in the module name, not only a
                // suffix.
                ejbModuleName = (ejbModuleName as String).replace("ws", "ejb")
                ctx.lookup(
                        NAMESPACE_GLOBAL + NAMESPACE_SEPARATOR + appName + NAMESPACE_SEPARATOR +
                                ejbModuleName + NAMESPACE_SEPARATOR + clazz.simpleName+"Impl") as T
            } catch (e: Exception) {
                // The original exception is kept as the cause, so the underlying naming error
                // stays visible.
                throw T4HBaseException(
                        HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                        JNDI_ERROR_CODE.code, JNDI_ERROR_CODE.desc, e)
            }
        }
    }
}
