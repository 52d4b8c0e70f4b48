/*
 * JPA converter, auto-applied to LocalDate attributes, storing them as java.sql.Date columns and
 * reading them back.
 */
package io.beltarix.ts.jpa.persistence.converter

import java.sql.Date
import java.time.LocalDate

import javax.persistence.AttributeConverter
import javax.persistence.Converter

@Converter(autoApply = true)
class LocalDateAttributeConverter : AttributeConverter<LocalDate?, Date?> {
    override fun convertToDatabaseColumn(locDate: LocalDate?): Date? {
        // A null date yields a null column value without calling Date.valueOf.
        return locDate?.run { Date.valueOf(this) }
    }

    override fun convertToEntityAttribute(sqlDate: Date?): LocalDate? {
        return sqlDate?.run { toLocalDate() }
    }
}
