// Stand-in for the EJB container's JNDI naming: an InitialContextFactory whose Context answers
// lookup(String) from an in-memory map and throws NameNotFoundException for any other name.
package io.beltarix.ts.stubs

import java.lang.reflect.Proxy
import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap
import javax.naming.Context
import javax.naming.NameNotFoundException
import javax.naming.OperationNotSupportedException
import javax.naming.spi.InitialContextFactory

class JndiStub : InitialContextFactory {

    override fun getInitialContext(environment: Hashtable<*, *>?): Context =
            Proxy.newProxyInstance(Context::class.java.classLoader, arrayOf(Context::class.java)) { _, method, args ->
                val name = args?.singleOrNull()
                // Only lookup(String) and close work, unlike a container's Context.
                when {
                    method.name == "lookup" && name is String -> bindings[name] ?: throw NameNotFoundException(name)
                    method.name == "close" -> null
                    else -> throw OperationNotSupportedException(method.name)
                }
            } as Context

    companion object {
        val bindings = ConcurrentHashMap<String, Any>()
    }
}
