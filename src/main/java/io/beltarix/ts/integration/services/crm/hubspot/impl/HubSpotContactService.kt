/*
 * Calls the HubSpot contacts and properties APIs with JSON through one shared instance, building a
 * new JAX-RS client for each call. All endpoint URLs are built once from the configured base URL,
 * and the API key is read and appended on each call. Creating contacts and properties goes out
 * only when the CRM flag is set; otherwise an empty string is returned. Updates and lookups ignore
 * the flag.
 */
package io.beltarix.ts.integration.services.crm.hubspot.impl

import io.beltarix.ts.integration.services.crm.hubspot.IHubSpotContactService
import io.beltarix.ts.model.dto.integration.crm.CRMContact
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddContactPropertyDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotOptionPropertyDto
import io.beltarix.ts.model.enums.integration.crm.hubspot.HubSpotContactPropertiesEnum
import io.beltarix.ts.utils.EnvironmentUtils
import java.net.HttpURLConnection
import java.util.Properties
import javax.ws.rs.client.ClientBuilder
import javax.ws.rs.client.Entity
import javax.ws.rs.core.MediaType

class HubSpotContactService private constructor() : IHubSpotContactService {

    private val environment: Properties? = EnvironmentUtils.getAppConfig()

    private val CRM_ENABLED = "io.t4h.ts.crm.enabled"
    private val HAPI_KEY = "io.t4h.ts.hubspot.hapikey"
    private val HUBSPOT_URL = "io.t4h.ts.hubspot.url"
    /**
     * Defaults to the public API host when the property is absent. The URL fields below depend on
     * this already being set, which declaration order ensures.
     */
    private val hubSpotUrl = environment!!.getProperty(HUBSPOT_URL, "https://api.hubapi.com")

    private val addContactUrl = "$hubSpotUrl/contacts/v1/contact/?hapikey="
    /**
     * updateContactUrl and getContactUrl hold the same prefix; callers append the vid and the
     * profile path with the key.
     */
    private val updateContactUrl = "$hubSpotUrl/contacts/v1/contact/vid/"
    private val addContactPropertyUrl = "$hubSpotUrl/properties/v1/contacts/properties?hapikey="
    private val getContactUrl = "$hubSpotUrl/contacts/v1/contact/vid/"

    override fun addContact(contact: CRMContact): String {
        var result = ""
        // toBoolean yields true only for the text true in any letter case, so an unset flag turns
        // the call off.
        if (environment!!.getProperty(CRM_ENABLED).toBoolean()) {
            val hapiKey = environment.getProperty(HAPI_KEY)
            val client = ClientBuilder.newClient()
            val webTarget = client.target(addContactUrl + hapiKey)
            val invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON)
            val response = invocationBuilder.post(Entity.entity(contact, MediaType.APPLICATION_JSON))
            result = response.readEntity(String::class.java)
            client.close()
        }
        // Empty when the flag is off; otherwise the response body, whatever the status.
        return result
    }

    override fun updateContact(vid: String, contact: CRMContact): Boolean {
        val hapiKey = environment!!.getProperty(HAPI_KEY)
        val client = ClientBuilder.newClient()
        val webTarget = client.target(updateContactUrl + vid + "/profile?hapikey=" + hapiKey)
        val invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON)
        val response = invocationBuilder.post(Entity.entity(contact, MediaType.APPLICATION_JSON))
        // Success means exactly HTTP 204, so a 200 or any error status yields false.
        return (response.status == HttpURLConnection.HTTP_NO_CONTENT).also { client.close() }
    }

    override fun addProperty(contactProperty: HubSpotAddContactPropertyDto): String {
        var result = ""
        if (environment!!.getProperty(CRM_ENABLED).toBoolean()) {
            val hapiKey = environment.getProperty(HAPI_KEY)
            val client = ClientBuilder.newClient()
            val webTarget = client.target(addContactPropertyUrl + hapiKey)
            val invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON)
            val response = invocationBuilder.post(Entity.entity(contactProperty, MediaType.APPLICATION_JSON))
            result = response.readEntity(String::class.java)
            client.close()
        }
        return result
    }

    /**
     * Private and not called in this library; each enum constant's name becomes the property
     * name.
     */
    private fun addAllProperties() {
        // Sends one property request per constant, in declaration order. Each result is discarded,
        // and with the flag off every call returns without contacting HubSpot.
        HubSpotContactPropertiesEnum.values().forEach {
            val property = HubSpotAddContactPropertyDto().apply {
                name = it.toString()
                label = it.label
                description = it.label
                // All properties go into the same contact group.
                groupName = "contactinformation"
                type = it.type
                fieldType = it.fieldType
                formField = true
                // enumeration properties get a single default option
                if (it.type == "enumeration") {
                    options = mutableListOf(HubSpotOptionPropertyDto())
                }
            }
            addProperty(property)
        }
    }


    override fun getById(vid: String): String {
        val hapiKey = environment!!.getProperty(HAPI_KEY)
        val client = ClientBuilder.newClient()
        // Reads the contact through the vid profile path; for example, vid 51 gives
        // base/contacts/v1/contact/vid/51/profile?hapikey=key.
        val webTarget = client.target(getContactUrl + vid + "/profile?hapikey=" + hapiKey)
        val invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON)
        val response = invocationBuilder.get()
        return response.readEntity(String::class.java).also { client.close() }
    }


    companion object {
        /**
         * Built once when the class is initialized, so config errors show up on the first access
         * to instance.
         */
        val instance = HubSpotContactService()
    }
}
