/*
 * Declares creating a CRM organization and updating one by identifier, each returning a string.
 */
package io.beltarix.ts.integration.services.crm.hubspot

import io.beltarix.ts.model.dto.integration.crm.CRMOrganization

interface IHubSpotCompanyService {
    fun addCompany(company: CRMOrganization): String
    fun updateCompany(companyId: String, company: CRMOrganization): String
}
