/*
 * Declares contact creation, update and lookup by vid, plus contact property creation; only the
 * update reports a success flag instead of a string.
 */
package io.beltarix.ts.integration.services.crm.hubspot

import io.beltarix.ts.model.dto.integration.crm.CRMContact
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddContactPropertyDto

interface IHubSpotContactService {
    fun addContact(contact: CRMContact): String
    fun updateContact(vid: String, contact: CRMContact): Boolean
    fun addProperty(contactProperty: HubSpotAddContactPropertyDto): String
    fun getById(vid: String): String
}
