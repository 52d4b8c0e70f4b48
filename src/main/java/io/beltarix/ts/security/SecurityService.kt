/*
 * Declares a local EJB contract that returns the calling user's principal.
 */
package io.beltarix.ts.security

import io.beltarix.ts.model.common.keycloak.Principal

import javax.ejb.Local

@Local
interface SecurityService {
    fun getCurrentPrincipal(): Principal
}
