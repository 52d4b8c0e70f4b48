/*
 * Mapped superclass that gives persistent entities audit columns for who created and last modified
 * them and when, with EntityListener attached. Both timestamps get the construction time from init
 * blocks.
 */
package io.beltarix.ts.model.domain

import java.util.Date

import javax.persistence.Column
import javax.persistence.EntityListeners
import javax.persistence.MappedSuperclass

@MappedSuperclass
@EntityListeners(value = [EntityListener::class])
abstract class AbstractEntity {



    @Column(name = "CREATED_BY")
    var createdBy: String? = null

    @Column(name = "LAST_MODIFIED_BY")
    var lastModifiedBy: String? = null

    @Column(name = "CREATED_AT")
    var createdAt: Date? = null

    /**
     * Runs after createdAt's null initializer, so the check always passes and every new instance
     * records its construction time.
     */
    init {
        if(createdAt == null) {
            createdAt = Date()
        }
    }

    @Column(name = "LAST_MODIFIED_AT")
    var lastModifiedAt: Date? = null
    /**
     * Must stay after the declaration of lastModifiedAt, or its null initializer would overwrite
     * the timestamp.
     */
    init {
        lastModifiedAt = Date()
    }
}
