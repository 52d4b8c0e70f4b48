/*
 * Names the company fields that are sent as properties to HubSpot.
 */
package io.beltarix.ts.model.enums.integration.crm.hubspot

enum class HubSpotCompanyPropertiesEnum {

    NAME,
    phone,
    address,
    city,
    state,
    tags

}
