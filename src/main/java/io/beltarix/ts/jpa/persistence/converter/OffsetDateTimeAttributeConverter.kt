package io.beltarix.ts.jpa.persistence.converter

import java.sql.Timestamp
import java.time.OffsetDateTime
import java.time.ZoneOffset

import javax.persistence.AttributeConverter
import javax.persistence.Converter

@Converter(autoApply = true)
class OffsetDateTimeAttributeConverter : AttributeConverter<OffsetDateTime?, Timestamp?> {
    override fun convertToDatabaseColumn(offsetDateTime: OffsetDateTime?): Timestamp? {
        // Stored as the UTC wall-clock time, so 10:00+02:00 is written as 08:00 and the original
        // offset is not kept.
        return offsetDateTime?.run { Timestamp.valueOf(atZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()) }
    }

    override fun convertToEntityAttribute(sqlTimestamp: Timestamp?): OffsetDateTime? {
        // A null timestamp returns null early; otherwise the stored UTC wall-clock time is read
        // back with a UTC offset.
        return OffsetDateTime
                .of((sqlTimestamp ?: return null).toLocalDateTime(), ZoneOffset.UTC)
    }
}
