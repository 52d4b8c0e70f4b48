// The README's example: starts the HubSpot stand-in and drives every CRM job through
// ServiceManager.instance.CRMService, printing each result.
package io.beltarix.ts.example

import io.beltarix.ts.integration.services.ServiceManager
import io.beltarix.ts.model.dto.integration.crm.CRMContact
import io.beltarix.ts.model.dto.integration.crm.CRMOrganization
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddAssociationDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddContactPropertyDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotCompanyPropertyDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotContactPropertyDto
import io.beltarix.ts.stubs.HubSpotStub
import io.beltarix.ts.utils.GsonUtils

/**
 * Each CRM call below goes to the stub started on the next line, and the finally block stops the
 * stub even when one of these calls throws.
 */
fun main() {
    // start() returns the stub itself after starting it; the stub listens on the port of the
    // io.t4h.ts.hubspot.url app setting.
    val hubSpot = HubSpotStub().start()
    try {
        // The service object is fetched once, and every CRM call in this example goes through it.
        val crm = ServiceManager.instance.CRMService
        val jane = crm.addContact(contact("email" to "jane@example.org", "firstname" to "Jane"))
        val john = crm.addContact(contact("email" to "john@example.org", "firstname" to "John"))
        println("addContact: $jane")
        println("addContact: $john")
        // vid is read from the top-level vid of the JSON that addContact returned, and !! throws
        // if that key is missing. The stub counts ids up from 1000, so jane, the first contact on
        // a fresh stub, gets 1001 and john gets 1002.
        val vid = GsonUtils.getJsonResultPropertyValue(jane, "vid")!!
        println("getContactById($vid): ${crm.getContactById(vid)}")
        // Only lastname is sent, and the stub merges it into the stored properties, so the next
        // read shows email, firstname and lastname together.
        println("updateContact($vid): ${crm.updateContact(vid, contact("lastname" to "Doe"))}")
        println("getContactById($vid): ${crm.getContactById(vid)}")
        val company = crm.addOrganization(organization("name" to "Acme", "city" to "Berlin"))
        println("addOrganization: $company")
        // The stub gives companies ids from the same counter as contacts, so after the two
        // contacts this company is 1003.
        val companyId = GsonUtils.getJsonResultPropertyValue(company, "companyId")!!
        println("updateOrganization($companyId): ${crm.updateOrganization(companyId, organization("city" to "Hamburg"))}")
        // The stub keeps the definition under its name and answers 409 if a property with that
        // name already exists.
        println("addContactProperty: " + crm.addContactProperty(HubSpotAddContactPropertyDto().apply {
            name = "eyecolor"; label = "Eye Color"; groupName = "contactinformation"
            type = "string"; fieldType = "text"; formField = true
        }))
        // The stub accepts the link only when both ids are known. Here they are, because both
        // objects were created above.
        println("addAssociation($vid -> $companyId): " + crm.addAssociation(HubSpotAddAssociationDto().apply {
            fromObjectId = vid; toObjectId = companyId; category = "HUBSPOT_DEFINED"; definitionId = 1
        }))
    } finally {
        hubSpot.stop()
    }
}

/**
 * Makes one HubSpotContactPropertyDto for each name-value pair, kept in argument order.
 */
private fun contact(vararg values: Pair<String, String>) =
        CRMContact().apply { properties = values.map { HubSpotContactPropertyDto(it.first, it.second) } }

/**
 * Same as contact(), but it builds HubSpotCompanyPropertyDto entries for a CRMOrganization.
 */
private fun organization(vararg values: Pair<String, String>) =
        CRMOrganization().apply { properties = values.map { HubSpotCompanyPropertyDto(it.first, it.second) } }
