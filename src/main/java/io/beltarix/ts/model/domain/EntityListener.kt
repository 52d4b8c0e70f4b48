/*
 * JPA listener whose pre-persist callback receives each AbstractEntity but changes nothing.
 */
package io.beltarix.ts.model.domain

import javax.persistence.PrePersist

open class EntityListener {

    @PrePersist
    fun beforeAnyPersist(abstractEntity: AbstractEntity) {
    }

}
