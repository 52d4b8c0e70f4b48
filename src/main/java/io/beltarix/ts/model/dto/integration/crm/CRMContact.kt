/*
 * Contact payload holding HubSpot property/value pairs, with an empty list by default.
 */
package io.beltarix.ts.model.dto.integration.crm

import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotContactPropertyDto

import java.util.ArrayList

open class CRMContact {
    var properties: List<HubSpotContactPropertyDto> = ArrayList()

}
