/*
 * JPA converter, auto-applied to LocalDateTime attributes, storing them as java.sql.Timestamp
 * columns and reading them back as the same wall-clock date and time.
 */
package io.beltarix.ts.jpa.persistence.converter

import java.sql.Timestamp
import java.time.LocalDateTime

import javax.persistence.AttributeConverter
import javax.persistence.Converter

@Converter(autoApply = true)
class LocalDateTimeAttributeConverter : AttributeConverter<LocalDateTime?, Timestamp?> {
    override fun convertToDatabaseColumn(locDateTime: LocalDateTime?): Timestamp? {
        // Null passes through as null in both directions.
        return locDateTime?.run { Timestamp.valueOf(this) }
    }

    override fun convertToEntityAttribute(sqlTimestamp: Timestamp?): LocalDateTime? {
        return sqlTimestamp?.run { toLocalDateTime() }
    }
}
