/*
 * Checks that SecurityUtils.getPrincipal turns the Keycloak access token behind the caller
 * principal into the library's Principal. The test builds that chain by hand. An AccessToken sits
 * in a KeycloakSecurityContext inside a KeycloakPrincipal, which is wrapped in a GenericPrincipal
 * and TomEE's TomcatUser, and a proxy EJBContext returns that user as the caller principal.
 */
package io.beltarix.ts.utils

import org.apache.catalina.realm.GenericPrincipal
import org.apache.catalina.realm.NullRealm
import org.apache.tomee.catalina.TomcatSecurityService.TomcatUser
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.keycloak.KeycloakPrincipal
import org.keycloak.KeycloakSecurityContext
import org.keycloak.representations.AccessToken
import java.lang.reflect.Proxy
import javax.ejb.EJBContext

class SecurityUtilsTest {

    @Test
    fun `getPrincipal reads the Keycloak token of the signed-in user`() {
        val token = AccessToken().apply {
            preferredUsername = "jdoe"
            givenName = "Jane"
            familyName = "Doe"
            email = "jane@example.org"
            emailVerified = true
        }
        val keycloak = KeycloakPrincipal("f3b1c2d4", KeycloakSecurityContext("token", token, null, null))
        val user = TomcatUser(NullRealm(), GenericPrincipal("jdoe", null, listOf("user"), keycloak))
        // The proxy answers only getCallerPrincipal and throws for any other method, so the test
        // fails if getPrincipal needs more from the context.
        val ctx = Proxy.newProxyInstance(EJBContext::class.java.classLoader, arrayOf(EJBContext::class.java)) { _, method, _ ->
            if (method.name == "getCallerPrincipal") user else throw UnsupportedOperationException(method.name)
        } as EJBContext

        val principal = SecurityUtils.getPrincipal(ctx)
        assertEquals("jdoe", principal.username)
        assertEquals("Jane", principal.firstName)
        assertEquals("Doe", principal.lastName)
        // name is the given name and the family name joined by one space.
        assertEquals("Jane Doe", principal.name)
        assertEquals("jane@example.org", principal.email)
        assertTrue(principal.emailVerified)
    }
}
