/*
 * Organization payload holding HubSpot company name/value properties, with an empty list by
 * default.
 */
package io.beltarix.ts.model.dto.integration.crm

import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotCompanyPropertyDto

import java.util.ArrayList

open class CRMOrganization {
    var properties: List<HubSpotCompanyPropertyDto> = ArrayList()

}
