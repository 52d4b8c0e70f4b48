/*
 * Turns the caller of an EJB into the application's Principal by unwrapping the container's user
 * objects down to the Keycloak access token.
 */
package io.beltarix.ts.utils

import io.beltarix.ts.model.common.keycloak.Principal

import javax.ejb.EJBContext

import org.apache.catalina.realm.GenericPrincipal
import org.apache.tomee.catalina.TomcatSecurityService.TomcatUser
import org.keycloak.KeycloakPrincipal

object SecurityUtils {

    fun getPrincipal(ctx: EJBContext): Principal {
        // Each cast assumes a TomEE TomcatUser that wraps a GenericPrincipal, which in turn wraps
        // a KeycloakPrincipal. Any other shape throws ClassCastException.
        val principal = ctx.callerPrincipal as TomcatUser
        val tomcatPrincipal = principal.tomcatPrincipal as GenericPrincipal
        val userPrincipal = tomcatPrincipal.userPrincipal as KeycloakPrincipal<*>
        val token = userPrincipal.keycloakSecurityContext
                .token

        // Every field is copied from a token claim.
        return Principal().apply {
            username = token.preferredUsername
            firstName = token.givenName
            lastName = token.familyName
            // First and last name are joined with a space between them.
            name = "$firstName $lastName"
            email = token.email
            emailVerified = token.emailVerified
        }
    }
}
