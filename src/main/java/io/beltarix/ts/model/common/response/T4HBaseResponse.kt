/*
 * Serializable response envelope holding a payload of type T with paging data: offset, limit,
 * total count, a link and links for the first, previous, next and last pages. Under JsonInclude
 * NON_NULL, Jackson omits fields left null from the JSON. Each with-method sets one field on this
 * instance and returns it, so calls chain.
 */
package io.beltarix.ts.model.common.response

import com.fasterxml.jackson.annotation.JsonInclude

import java.io.Serializable

@JsonInclude(JsonInclude.Include.NON_NULL)
open class T4HBaseResponse<T> : Serializable {

    var offset: Int? = null

    var limit: Int? = null

    var totalCount: Int? = null

    var href: String? = null

    var first: T4HResponseMetadata? = null

    var previous: T4HResponseMetadata? = null

    var next: T4HResponseMetadata? = null

    var last: T4HResponseMetadata? = null

    var data: T? = null

    /**
     * Offset and limit take non-null Int, so these setters cannot clear them back to null.
     */
    fun withOffset(offset: Int): T4HBaseResponse<T> {
        return apply { this.offset = offset }
    }

    fun withLimit(limit: Int): T4HBaseResponse<T> {
        return apply { this.limit = limit }
    }

    fun withTotalCount(totalCount: Int?): T4HBaseResponse<T> {
        return apply { this.totalCount = totalCount }
    }

    fun withHref(href: String?): T4HBaseResponse<T> {
        return apply { this.href = href }
    }

    fun withFirst(first: T4HResponseMetadata?): T4HBaseResponse<T> {
        return apply { this.first = first }
    }

    fun withPrevious(previous: T4HResponseMetadata?): T4HBaseResponse<T> {
        return apply { this.previous = previous }
    }

    fun withNext(next: T4HResponseMetadata?): T4HBaseResponse<T> {
        return apply { this.next = next }
    }

    fun withLast(last: T4HResponseMetadata?): T4HBaseResponse<T> {
        return apply { this.last = last }
    }

    fun withData(data: T): T4HBaseResponse<T> {
        return apply { this.data = data }
    }


    /**
     * Returns this same mutable instance, not a copy.
     */
    fun build(): T4HBaseResponse<T> {
        return this
    }

}
