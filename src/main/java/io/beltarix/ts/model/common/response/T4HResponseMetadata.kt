/*
 * Serializable link holder for one paging position in a response, with a fixed serialVersionUID
 * and a toString showing its href.
 */
package io.beltarix.ts.model.common.response

import com.google.common.base.MoreObjects

import java.io.Serializable

class T4HResponseMetadata : Serializable {

    var href: String? = null

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
            .add("href", href)
            .toString()
    }

    companion object {
        private const val serialVersionUID = -8676966729631225637L
    }

}
