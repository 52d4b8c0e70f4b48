/*
 * Adds a business-unit id column, defaulting to 0, to the audited entity base.
 */
package io.beltarix.ts.model.domain

import javax.persistence.Column

abstract class AbstractBusinessUnitEntity : AbstractEntity() {

    @Column(name = "BUID")
    var bUID: Int = 0

}
