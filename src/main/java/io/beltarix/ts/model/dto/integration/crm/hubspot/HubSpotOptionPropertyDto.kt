/*
 * One selectable option of a property definition, with label, value, display order and visibility
 * flags, all nullable.
 */
package io.beltarix.ts.model.dto.integration.crm.hubspot

class HubSpotOptionPropertyDto {
    var label: String? = null
    var doubleData: String? = null
    var displayOrder: Int? = null
    var readOnly: Boolean? = null
    var hidden: Boolean? = null
    var description: String? = null
    var value: String? = null

}
