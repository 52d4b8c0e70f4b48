/*
 * Singleton ICRMService for HubSpot. Contact and property calls go to the HubSpot contact service
 * singleton, and organization calls go to the company service singleton. Associations are sent by
 * this class itself over a JAX-RS client. The base URL is read from config once at construction
 * and defaults to the public HubSpot API host. The API key is read again on every association
 * call. Construction asserts that the config is non-null, so a null config fails when instance is
 * first created.
 */
package io.beltarix.ts.integration.services.crm

import io.beltarix.ts.integration.services.crm.hubspot.impl.HubSpotCompanyService
import io.beltarix.ts.integration.services.crm.hubspot.impl.HubSpotContactService
import io.beltarix.ts.model.dto.integration.crm.CRMContact
import io.beltarix.ts.model.dto.integration.crm.CRMOrganization
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddAssociationDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddContactPropertyDto
import io.beltarix.ts.utils.EnvironmentUtils
import java.net.HttpURLConnection
import java.util.Properties
import javax.ws.rs.client.ClientBuilder
import javax.ws.rs.client.Entity
import javax.ws.rs.core.MediaType

class HubSpotService private constructor() : ICRMService {

    private val environment: Properties? = EnvironmentUtils.getAppConfig()
    private val HAPI_KEY = "io.t4h.ts.hubspot.hapikey"
    private val HUBSPOT_URL = "io.t4h.ts.hubspot.url"
    private val hubSpotUrl = environment!!.getProperty(HUBSPOT_URL, "https://api.hubapi.com")

    /**
     * The key is appended at call time, so this prefix ends with the empty hapikey query
     * parameter.
     */
    private val associationUrl = "$hubSpotUrl/crm-associations/v1/associations?hapikey="

    override fun addContact(contact: CRMContact): String {
        return HubSpotContactService.instance.addContact(contact)
    }

    override fun updateContact(id: String, contact: CRMContact): Boolean {
        return HubSpotContactService.instance.updateContact(id, contact)
    }

    /**
     * The id is passed through unchanged, and the string the contact service returns is handed
     * back as is.
     */
    override fun getContactById(vid: String): String {
        return HubSpotContactService.instance.getById(vid)
    }

    override fun addOrganization(organization: CRMOrganization): String {
        return HubSpotCompanyService.instance.addCompany(organization)
    }

    /**
     * Unlike updateContact, this returns the company service's String result rather than a success
     * flag.
     */
    override fun updateOrganization(id: String, organization: CRMOrganization): String {
        return HubSpotCompanyService.instance.updateCompany(id, organization)
    }

    override fun addContactProperty(contactProperty: HubSpotAddContactPropertyDto): String {
        return HubSpotContactService.instance.addProperty(contactProperty)
    }

    override fun addAssociation(associationDto: HubSpotAddAssociationDto): Boolean {
        val hapiKey = environment!!.getProperty(HAPI_KEY)

        // A new client is built per call and closed, with its response, once the status is read.
        val client = ClientBuilder.newClient()

        val webTarget = client.target(associationUrl + hapiKey)
        val invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON)
        // PUT with the association DTO serialized as JSON; this is a blocking call.
        val response = invocationBuilder.put(Entity.entity(associationDto, MediaType.APPLICATION_JSON))

        // Only 204 No Content counts as success, so any other status, even another 2xx such as
        // 200, returns false. The close inside also runs after the comparison has been made.
        return (response.status == HttpURLConnection.HTTP_NO_CONTENT).also { client.close() }
    }

    companion object {

        val instance = HubSpotService()
    }

}
