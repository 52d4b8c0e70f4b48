/*
 * Contract for a CRM backend: create and update contacts and organizations, fetch a contact by id,
 * add a contact property and link records. Contact updates and associations report success as a
 * Boolean, and every other operation returns a String. The property and association parameters are
 * HubSpot DTO types.
 */
package io.beltarix.ts.integration.services.crm

import io.beltarix.ts.model.dto.integration.crm.CRMContact
import io.beltarix.ts.model.dto.integration.crm.CRMOrganization
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddAssociationDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddContactPropertyDto

interface ICRMService {

    fun addContact(contact: CRMContact): String

    fun updateContact(id: String, contact: CRMContact): Boolean

    fun addOrganization(organization: CRMOrganization): String

    fun updateOrganization(id: String, organization: CRMOrganization): String

    fun getContactById(vid: String): String

    fun addContactProperty(contactProperty: HubSpotAddContactPropertyDto):String

    fun addAssociation(associationDto: HubSpotAddAssociationDto): Boolean
}
