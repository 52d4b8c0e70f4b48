/*
 * Checks how EJBUtils finds beans by JNDI name, with JndiStub answering lookups from its map. The
 * init block binds the app name t4h and the module name t4h-ws. The expected global names use
 * t4h-ejb as the module part, not the bound module name.
 */
package io.beltarix.ts.utils

import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.model.common.keycloak.Principal
import io.beltarix.ts.security.SecurityService
import io.beltarix.ts.stubs.JndiStub
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import javax.naming.Context

class EJBUtilsTest {

    class OrderService

    init {
        // InitialContext reads this property to pick its factory, so every context it creates
        // answers from JndiStub.bindings.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JndiStub::class.java.name)
        JndiStub.bindings["java:app/AppName"] = "t4h"
        JndiStub.bindings["java:module/ModuleName"] = "t4h-ws"
    }

    @Test
    fun `beans are found in the ejb module of the app`() {
        val security = object : SecurityService {
            override fun getCurrentPrincipal() = Principal()
        }
        // SecurityService is bound under the name SecurityServiceImpl, while OrderService below is
        // found under its own simple class name.
        JndiStub.bindings["java:global/t4h/t4h-ejb/SecurityServiceImpl"] = security
        assertSame(security, EJBUtils.resolveSecurityService(SecurityService::class.java))

        val orders = OrderService()
        JndiStub.bindings["java:global/t4h/t4h-ejb/OrderService"] = orders
        assertSame(orders, EJBUtils.resolve(OrderService::class.java))
    }

    @Test
    fun `a name that is not bound gives a 500 with code 1002`() {
        // Nothing is bound for Principal, so the stub throws NameNotFoundException, and EJBUtils
        // reports that as status 500 with code 1002.
        val e = assertThrows(T4HBaseException::class.java) { EJBUtils.resolve(Principal::class.java) }
        assertEquals(500, e.status)
        assertEquals(1002, e.code)
    }
}
