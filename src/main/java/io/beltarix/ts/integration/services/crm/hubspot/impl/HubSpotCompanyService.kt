/*
 * Sends HubSpot company create and update requests as JSON to the v2 companies endpoint and
 * returns each response body as received. Configuration is read once, when the single shared
 * instance is built. The base URL is fixed at that point, while the API key is read again on every
 * call. Each method builds its own JAX-RS client and closes it after reading the body.
 */
package io.beltarix.ts.integration.services.crm.hubspot.impl

import io.beltarix.ts.integration.services.crm.hubspot.IHubSpotCompanyService
import io.beltarix.ts.model.dto.integration.crm.CRMOrganization
import io.beltarix.ts.utils.EnvironmentUtils
import java.util.Properties
import javax.ws.rs.client.ClientBuilder
import javax.ws.rs.client.Entity
import javax.ws.rs.core.MediaType

class HubSpotCompanyService private constructor() : IHubSpotCompanyService {

    /**
     * Must not be null: the hubSpotUrl initializer dereferences it, so a missing config makes
     * building instance fail.
     */
    private val environment: Properties? = EnvironmentUtils.getAppConfig()

    private val CRM_ENABLED = "io.t4h.ts.crm.enabled"
    private val HAPI_KEY = "io.t4h.ts.hubspot.hapikey"
    private val HUBSPOT_URL = "io.t4h.ts.hubspot.url"
    private val hubSpotUrl = environment!!.getProperty(HUBSPOT_URL, "https://api.hubapi.com")

    override fun addCompany(company: CRMOrganization): String {
        val hapiKey = environment!!.getProperty(HAPI_KEY)
        val client = ClientBuilder.newClient()
        val webTarget = client.target("$hubSpotUrl/companies/v2/companies?hapikey=$hapiKey")
        val invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON)
        val response = invocationBuilder.post(Entity.entity(company, MediaType.APPLICATION_JSON))
        // The status is not checked, so an error body comes back the same way as a success body.
        return response.readEntity(String::class.java).also { client.close() }
    }

    override fun updateCompany(companyId: String, company: CRMOrganization): String {
        val hapiKey = environment!!.getProperty(HAPI_KEY)
        val client = ClientBuilder.newClient()
        val webTarget = client.target("$hubSpotUrl/companies/v2/companies/$companyId?hapikey=$hapiKey")
        val invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON)
        val response = invocationBuilder.put(Entity.entity(company, MediaType.APPLICATION_JSON))
        return response.readEntity(String::class.java).also { client.close() }
    }

    companion object {
        val instance = HubSpotCompanyService()
    }
}
