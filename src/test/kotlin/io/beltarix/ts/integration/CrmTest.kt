/*
 * Runs each CRMService call against the in-memory HubSpot stub and checks both what the service
 * returns and what the stub stored. The init block makes JAX-RS build clients through
 * RecordingClientBuilder, so every client the service creates is collected in one shared list.
 * After each test that list is checked for clients left open and then cleared. Kotlin runs init
 * and the property initialisers in declaration order, so the builder property is already set when
 * the stub and the service are created. stop() clears the property and stops the stub.
 */
package io.beltarix.ts.integration

import io.beltarix.ts.integration.services.ServiceManager
import io.beltarix.ts.model.dto.integration.crm.CRMContact
import io.beltarix.ts.model.dto.integration.crm.CRMOrganization
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddAssociationDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotAddContactPropertyDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotCompanyPropertyDto
import io.beltarix.ts.model.dto.integration.crm.hubspot.HubSpotContactPropertyDto
import io.beltarix.ts.stubs.HubSpotStub
import io.beltarix.ts.utils.GsonUtils
import org.glassfish.jersey.client.JerseyClient
import org.glassfish.jersey.client.JerseyClientBuilder
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import javax.ws.rs.client.ClientBuilder

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CrmTest {

    /** Keeps every client the CRM services build, to check that each call closes its own. */
    class RecordingClientBuilder : JerseyClientBuilder() {
        /**
         * Each client is added to the shared list before it is returned. The list is a plain
         * mutable list, so this collection is not meant for concurrent builds.
         */
        override fun build(): JerseyClient = super.build().also { built.add(it) }

        companion object {
            /**
             * JAX-RS makes the builder instances itself, so the list lives in the companion, where
             * the test can reach it.
             */
            val built = mutableListOf<JerseyClient>()
        }
    }

    init {
        // ClientBuilder.newBuilder reads this system property to choose which builder class to
        // create.
        System.setProperty(ClientBuilder.JAXRS_DEFAULT_CLIENT_BUILDER_PROPERTY, RecordingClientBuilder::class.java.name)
    }

    private val hubSpot = HubSpotStub().start()
    private val crm = ServiceManager.instance.CRMService

    @AfterEach
    fun `every call closes its client`() {
        // The count is taken before the list is cleared, so the next test starts with an empty
        // list even when this assertion fails.
        val open = RecordingClientBuilder.built.count { !it.isClosed }
        RecordingClientBuilder.built.clear()
        assertEquals(0, open)
    }

    @AfterAll
    fun stop() {
        // Clearing the property gives later test classes in the same JVM the default builder
        // again.
        System.clearProperty(ClientBuilder.JAXRS_DEFAULT_CLIENT_BUILDER_PROPERTY)
        hubSpot.stop()
    }

    private fun contact(vararg values: Pair<String, String>) =
            CRMContact().apply { properties = values.map { HubSpotContactPropertyDto(it.first, it.second) } }

    private fun organization(vararg values: Pair<String, String>) =
            CRMOrganization().apply { properties = values.map { HubSpotCompanyPropertyDto(it.first, it.second) } }

    /**
     * Returns the new contact's id as text, as found in the top-level vid of the service's answer.
     */
    private fun addContact(email: String) =
            GsonUtils.getJsonResultPropertyValue(crm.addContact(contact("email" to email)), "vid")!!

    private fun addCompany(name: String) =
            GsonUtils.getJsonResultPropertyValue(crm.addOrganization(organization("name" to name)), "companyId")!!

    @Test
    fun `addContact creates the contact and getContactById reads it back`() {
        val vid = addContact("jane@example.org")
        // The stub keys its store by Long, so the text id is converted first.
        assertEquals(mapOf("email" to "jane@example.org"), hubSpot.contacts[vid.toLong()])
        // The stub nests each property as name: {value: ...} and writes compact JSON, so this
        // exact substring appears in the profile.
        assertTrue(crm.getContactById(vid).contains(""""email":{"value":"jane@example.org"}"""))
    }

    @Test
    fun `updateContact merges properties and fails for an unknown vid`() {
        val vid = addContact("john@example.org")
        assertTrue(crm.updateContact(vid, contact("lastname" to "Doe")))
        val profile = crm.getContactById(vid)
        assertTrue(profile.contains(""""lastname":{"value":"Doe"}""") && profile.contains("john@example.org"))

        // The stub never created this id, so it answers 404 and updateContact gives false.
        assertFalse(crm.updateContact("999999", contact("lastname" to "Doe")))
    }

    @Test
    fun `addOrganization and updateOrganization answer the company`() {
        val answer = crm.addOrganization(organization("name" to "Acme", "city" to "Berlin"))
        val companyId = GsonUtils.getJsonResultPropertyValue(answer, "companyId")!!
        assertEquals(mapOf("name" to "Acme", "city" to "Berlin"), hubSpot.companies[companyId.toLong()])

        val updated = crm.updateOrganization(companyId, organization("city" to "Hamburg"))
        // The answer holds the merged record: the new city, together with the name set at
        // creation.
        assertTrue(updated.contains(""""city":{"value":"Hamburg"}""") && updated.contains(""""name":{"value":"Acme"}"""))
    }

    @Test
    fun `addContactProperty sends the definition with its formField`() {
        val answer = crm.addContactProperty(HubSpotAddContactPropertyDto().apply {
            name = "eyecolor"; label = "Eye Color"; groupName = "contactinformation"
            type = "string"; fieldType = "text"; formField = true
        })
        assertEquals("eyecolor", GsonUtils.getJsonResultPropertyValue(answer, "name"))
        // The stub stores the posted JSON unchanged, so formField here is exactly what the service
        // serialised.
        assertEquals(true, hubSpot.contactProperties["eyecolor"]!!.get("formField").asBoolean)
    }

    @Test
    fun `addAssociation links a known contact and company and fails for an unknown id`() {
        val vid = addContact("ann@example.org")
        val companyId = addCompany("Globex")
        val association = HubSpotAddAssociationDto().apply {
            fromObjectId = vid; toObjectId = companyId; category = "HUBSPOT_DEFINED"; definitionId = 1
        }
        assertTrue(crm.addAssociation(association))
        // associations holds pairs of (contact id, company id) as Longs.
        assertTrue(hubSpot.associations.contains(vid.toLong() to companyId.toLong()))

        association.toObjectId = "999999"
        // With an unknown company id the stub answers 400, and the service turns that into false.
        assertFalse(crm.addAssociation(association))
    }
}
