/*
 * Plain mutable holder for a user's names, email address and email verification flag.
 */
package io.beltarix.ts.model.common.keycloak

open class Principal {

    var username: String? = null

    var firstName: String? = null

    var lastName: String? = null

    var name: String? = null

    var email: String? = null

    var emailVerified: Boolean = false


}
