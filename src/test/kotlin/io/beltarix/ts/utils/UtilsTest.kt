/*
 * Checks the static helpers in this package: loading the app config, Base64, date truncation,
 * reading a JSON property and generating UUIDs.
 */
package io.beltarix.ts.utils

import io.beltarix.ts.exception.T4HBaseException
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.util.Date
import java.util.UUID

class UtilsTest {

    @Test
    fun `getAppConfig reads the CRM settings and fails with 1003 for a missing file`() {
        // The no-argument call reads the default config file, which must hold these three CRM
        // settings for the test to pass.
        val config = EnvironmentUtils.getAppConfig()!!
        assertEquals("hubspot", config.getProperty("io.t4h.ts.crm.service"))
        assertEquals("true", config.getProperty("io.t4h.ts.crm.enabled"))
        assertEquals("test-key", config.getProperty("io.t4h.ts.hubspot.hapikey"))

        // A file name that cannot be found gives status 500 with code 1003, not null.
        val e = assertThrows(T4HBaseException::class.java) { EnvironmentUtils.getAppConfig("missing.properties") }
        assertEquals(500, e.status)
        assertEquals(1003, e.code)
    }

    @Test
    fun `Base64Utils uses the URL-safe alphabet without padding or line breaks`() {
        val bytes = byteArrayOf(-5, -1, -65, -2)
        // Four bytes are 32 bits and take six 6-bit symbols. Standard Base64 would add two = to
        // reach eight characters, and the URL-safe form drops them.
        assertEquals("-_-__g", Base64Utils.encodeBase64String(bytes))
        assertArrayEquals(bytes, Base64Utils.decodeBase64("-_-__g"))

        val long = ByteArray(300) { it.toByte() }
        // 300 bytes encode to 400 characters, well past the 76-character lines of MIME Base64, so
        // any line break would show up here.
        val encoded = Base64Utils.encodeBase64String(long)
        assertFalse(encoded.contains('\n') || encoded.contains('\r') || encoded.contains('='))
        assertArrayEquals(long, Base64Utils.decodeBase64(encoded))
    }

    @Test
    fun `DateUtils truncates to midnight UTC`() {
        // 90,000,000 ms is one hour past the 86,400,000 ms day boundary, so truncating to midnight
        // UTC drops exactly that hour.
        assertEquals(Date(86_400_000), DateUtils.getDateMidNightUTC(Date(90_000_000)))
    }

    @Test
    fun `GsonUtils reads a top-level property and gives null otherwise`() {
        val json = """{"vid": 1001, "properties": {"email": {"value": "a@b.c"}}}"""
        // A number comes back as its text, so 1001 reads as "1001".
        assertEquals("1001", GsonUtils.getJsonResultPropertyValue(json, "vid"))
        assertNull(GsonUtils.getJsonResultPropertyValue(json, "companyId"))
        // Malformed JSON gives null rather than an exception.
        assertNull(GsonUtils.getJsonResultPropertyValue("not json {", "vid"))
    }

    @Test
    fun `UUIDGeneratorUtils gives random version 4 UUIDs`() {
        val uuid = UUIDGeneratorUtils.generateUuid()
        assertEquals(4, UUID.fromString(uuid).version())
        // 36 characters are 32 hex digits plus 4 hyphens.
        assertEquals(36, uuid.length)
        assertNotEquals(uuid, UUIDGeneratorUtils.generateUuid())
    }
}
