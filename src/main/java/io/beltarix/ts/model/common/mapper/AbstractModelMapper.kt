/*
 * Base for two-way entity/DTO converters: subclasses supply single-item conversions, which the
 * list overloads apply element by element in order.
 */
package io.beltarix.ts.model.common.mapper

import java.io.Serializable

abstract class AbstractModelMapper<E, D> : Serializable {

    abstract fun convertToDto(input: E): D

    abstract fun convertToEntity(input: D): E

    open fun convertToDto(input: List<E>?): List<D> {
        val ret = mutableListOf<D>()
        // A null list throws NullPointerException here.
        input!!.forEach { ret.add(convertToDto(it)) }
        return ret
    }

    open fun convertToEntity(input: List<D>?): List<E> {
        val ret = mutableListOf<E>()
        input!!.forEach { ret.add(convertToEntity(it)) }
        return ret
    }

}
