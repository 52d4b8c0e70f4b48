/*
 * Tests the model layer without any container. They cover how T4HBaseException classifies a
 * constraint violation, the JPA date converters, audit fields carried from an entity into its DTO,
 * the list helpers of AbstractModelMapper and the T4HBaseResponse builder. Customer, CustomerDto
 * and CustomerMapper are minimal subclasses that give the abstract base classes something concrete
 * to work on.
 */
package io.beltarix.ts.model

import com.fasterxml.jackson.databind.ObjectMapper
import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.jpa.persistence.converter.LocalDateAttributeConverter
import io.beltarix.ts.jpa.persistence.converter.LocalDateTimeAttributeConverter
import io.beltarix.ts.jpa.persistence.converter.OffsetDateTimeAttributeConverter
import io.beltarix.ts.model.common.mapper.AbstractModelMapper
import io.beltarix.ts.model.common.response.T4HBaseResponse
import io.beltarix.ts.model.common.response.T4HResponseMetadata
import io.beltarix.ts.model.domain.AbstractBusinessUnitEntity
import io.beltarix.ts.model.dto.AbstractEntityDto
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.sql.Timestamp
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import javax.validation.ConstraintViolationException

class ModelTest {

    class Customer : AbstractBusinessUnitEntity() {
        var name: String? = null
    }

    class CustomerDto(customer: Customer) : AbstractEntityDto(customer) {
        /**
         * The base constructor copies the audit fields, and this subclass adds only name.
         */
        var name: String? = customer.name
    }

    class CustomerMapper : AbstractModelMapper<Customer, String>() {
        /**
         * The !! throws for a customer without a name, and the tests pass only named ones.
         */
        override fun convertToDto(input: Customer) = input.name!!
        override fun convertToEntity(input: String) = Customer().apply { name = input }
    }

    @Test
    fun `a constraint violation becomes a 500 with code 1004 and its stack trace`() {
        // Built from a ConstraintViolationException, the exception takes status 500 and code 1004
        // and keeps the given text as its message.
        val e = T4HBaseException(ConstraintViolationException("name must not be blank", emptySet()), "invalid customer")
        assertEquals(500, e.status)
        assertEquals(1004, e.code)
        assertEquals("invalid customer", e.message)
        assertTrue(e.developerMessage!!.startsWith("javax.validation.ConstraintViolationException: name must not be blank"))
        // A tab followed by "at " appears only in printed stack frames, which shows the full trace
        // is kept, not just the exception's toString.
        assertTrue(e.developerMessage!!.contains("\tat "))
    }

    @Test
    fun `the JPA converters round trip and keep null`() {
        val date = LocalDateAttributeConverter()
        // A leap day checks that the date survives the round trip through the column type.
        val day = LocalDate.of(2024, 2, 29)
        assertEquals(day, date.convertToEntityAttribute(date.convertToDatabaseColumn(day)))
        assertNull(date.convertToDatabaseColumn(null))
        assertNull(date.convertToEntityAttribute(null))

        val dateTime = LocalDateTimeAttributeConverter()
        // The 123,000,000 nanoseconds check that fractions of a second are kept.
        val moment = LocalDateTime.of(2024, 2, 29, 23, 59, 58, 123_000_000)
        assertEquals(moment, dateTime.convertToEntityAttribute(dateTime.convertToDatabaseColumn(moment)))
        assertNull(dateTime.convertToDatabaseColumn(null))
        assertNull(dateTime.convertToEntityAttribute(null))

        val offset = OffsetDateTimeAttributeConverter()
        val berlin = OffsetDateTime.of(2024, 6, 1, 10, 0, 0, 0, ZoneOffset.ofHours(2))
        val jvmZone = TimeZone.getDefault()
        // The default zone is moved away from both UTC and the value's +02:00, so a converter that
        // used the JVM zone would fail here. The finally block restores the zone for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val column = offset.convertToDatabaseColumn(berlin)!!
            // 10:00 at +02:00 is 08:00 UTC, and the column's wall-clock reading is that UTC time
            // even though the JVM zone is New York.
            assertEquals(Timestamp.valueOf(LocalDateTime.of(2024, 6, 1, 8, 0)), column)
            val read = offset.convertToEntityAttribute(column)!!
            // Reading back gives the same instant, always at offset UTC, so the original +02:00 is
            // not restored.
            assertEquals(ZoneOffset.UTC, read.offset)
            assertEquals(berlin.toInstant(), read.toInstant())
        } finally {
            TimeZone.setDefault(jvmZone)
        }
        assertNull(offset.convertToDatabaseColumn(null))
        assertNull(offset.convertToEntityAttribute(null))
    }

    @Test
    fun `a new entity carries its audit times into the DTO`() {
        val customer = Customer().apply { createdBy = "jane"; lastModifiedBy = "john"; name = "Acme" }
        // A new entity has both timestamps set already, before anything is persisted.
        assertNotNull(customer.createdAt)
        assertNotNull(customer.lastModifiedAt)

        val dto = CustomerDto(customer)
        assertEquals(customer.createdAt, dto.createdAt)
        assertEquals(customer.lastModifiedAt, dto.lastModifiedAt)
        assertEquals("jane", dto.createdBy)
        assertEquals("john", dto.lastModifiedBy)
    }

    @Test
    fun `the list conversions keep order`() {
        val mapper = CustomerMapper()
        // The list overload from AbstractModelMapper applies convertToEntity to each string in
        // turn.
        val entities = mapper.convertToEntity(listOf("b", "a", "c"))
        assertEquals(listOf("b", "a", "c"), entities.map { it.name })
        assertEquals(listOf("b", "a", "c"), mapper.convertToDto(entities))
    }

    @Test
    fun `a built response serialises without its unset fields`() {
        // Only offset, limit, next and data are set, and the expected JSON shows that the unset
        // fields are left out rather than written as null.
        val response = T4HBaseResponse<List<String>>()
                .withOffset(20)
                .withLimit(10)
                .withNext(T4HResponseMetadata().apply { href = "/customers?offset=30" })
                .withData(listOf("Acme"))
                .build()
        val mapper = ObjectMapper()
        // Comparing parsed trees rather than strings ignores key order and whitespace.
        assertEquals(mapper.readTree("""{"offset":20,"limit":10,"next":{"href":"/customers?offset=30"},"data":["Acme"]}"""),
                mapper.readTree(mapper.writeValueAsString(response)))
    }
}
