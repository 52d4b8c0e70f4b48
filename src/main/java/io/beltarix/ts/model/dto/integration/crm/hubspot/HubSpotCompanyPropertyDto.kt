/*
 * Name/value pair for one company property; the two-argument constructor stores key as name.
 */
package io.beltarix.ts.model.dto.integration.crm.hubspot

open class HubSpotCompanyPropertyDto {
    var name: String? = null
    var value: String? = null

    constructor()

    constructor(key: String, value: String?) : this() {
        this.name = key
        this.value = value
    }
}
