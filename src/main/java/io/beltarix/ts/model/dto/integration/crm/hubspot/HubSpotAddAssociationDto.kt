/*
 * Association between two object ids, with a category and a definition id, all optional.
 */
package io.beltarix.ts.model.dto.integration.crm.hubspot

class HubSpotAddAssociationDto {
    var fromObjectId: String? = null
    var toObjectId: String? = null
    var category: String? = null
    var definitionId: Int? = null
}
