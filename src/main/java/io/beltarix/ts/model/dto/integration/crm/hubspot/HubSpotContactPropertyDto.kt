/*
 * Property/value pair for one contact; the two-argument constructor stores key in property, not
 * name.
 */
package io.beltarix.ts.model.dto.integration.crm.hubspot

open class HubSpotContactPropertyDto {
    var property: String? = null
    var value: String? = null

    constructor()

    constructor(key: String, value: String?) : this() {
        this.property = key
        this.value = value
    }
}
