/*
 * Definition of a new contact property: name, label, description, group, type, field type and form
 * flag.
 */
package io.beltarix.ts.model.dto.integration.crm.hubspot

import java.util.ArrayList

class HubSpotAddContactPropertyDto {

    var name: String? = null
    var label: String? = null
    var description: String? = null
    var groupName: String? = null
    var type: String? = null
    var fieldType: String? = null
    var formField: Boolean? = null
    /**
     * Non-null list that starts empty when the property has no choices.
     */
    var options: List<HubSpotOptionPropertyDto> = ArrayList()
}
