/*
 * Loads a properties resource from the thread's context class loader and wraps a missing resource
 * in a 500-status T4HBaseException. The file is read again on every call, and nothing is cached.
 */
package io.beltarix.ts.utils

import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.exception.T4HExceptionConstant.FAILED_TO_LOAD_CONFIG

import java.util.Properties
import javax.servlet.http.HttpServletResponse

object EnvironmentUtils {

    private const val CONFIG_PROPERTIES = "application.properties"

    /**
     * The return type is nullable, but this code never returns null: it either returns loaded
     * properties or throws.
     */
    fun getAppConfig(appConfig: String = CONFIG_PROPERTIES): Properties? {

        val url = Thread.currentThread().contextClassLoader
                .getResource(appConfig) ?: throw T4HBaseException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,FAILED_TO_LOAD_CONFIG.code, FAILED_TO_LOAD_CONFIG.desc)
        val props = Properties()
        // use closes the stream even if loading fails. An IOException from load propagates
        // unwrapped.
        url.openStream().use { props.load(it) }
        return props
    }
}
