/*
 * Base transfer object for an AbstractEntity's four audit fields, which stay null unless filled
 * from an entity.
 */
package io.beltarix.ts.model.dto

import io.beltarix.ts.model.domain.AbstractEntity

import java.util.Date

abstract class AbstractEntityDto()  {

    var createdBy: String? = null
    var lastModifiedBy: String? = null
    var createdAt: Date? = null
    var lastModifiedAt: Date? = null

    /**
     * Assigns the same Date references, so the DTO and the entity share mutable Date objects.
     */
    constructor(abstractEntity: AbstractEntity) : this() {
        createdAt = abstractEntity.createdAt
        createdBy = abstractEntity.createdBy
        lastModifiedBy = abstractEntity.lastModifiedBy
        lastModifiedAt = abstractEntity.lastModifiedAt
    }


}
