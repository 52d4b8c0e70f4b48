/*
 * Tests PhoneUtils against TwilioStub, which the Twilio SDK uses as its HTTP client, so no request
 * leaves the process. Before every test, installStub initialises the SDK and installs a rest
 * client built on the stub.
 */
package io.beltarix.ts.utils

import com.twilio.Twilio
import com.twilio.http.TwilioRestClient
import io.beltarix.ts.exception.T4HBaseException
import io.beltarix.ts.stubs.TwilioStub
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class PhoneUtilsTest {

    private val sid = "AC0123456789abcdef0123456789abcdef"
    private val token = "secret"
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty messages
     * list, which single() relies on.
     */
    private val twilio = TwilioStub()

    @BeforeEach
    fun installStub() {
        Twilio.init(sid, token)
        // With this rest client in place, the SDK sends its requests into TwilioStub.makeRequest.
        Twilio.setRestClient(TwilioRestClient.Builder(sid, token).httpClient(twilio).build())
    }

    @Test
    fun `sendSMS turns a leading 00 into + and returns the message sid`() {
        // The leading 00 of 00447700900123 is rewritten to +, giving +447700900123.
        val messageSid = PhoneUtils.sendSMS("+15005550006", "00447700900123", "Your code is 4711", sid, token)
        val message = twilio.messages.single()
        assertEquals("+447700900123", message["to"])
        assertEquals("+15005550006", message["from"])
        assertEquals("Your code is 4711", message["body"])
        assertEquals(message["sid"], messageSid)
    }

    @Test
    fun `a rejected number gives a 500 with code 1005 and Twilio's message`() {
        val e = assertThrows(T4HBaseException::class.java) { PhoneUtils.sendSMS("+15005550006", "not-a-number", "hi", sid, token) }
        assertEquals(500, e.status)
        assertEquals(1005, e.code)
        // msg carries the stub's error message unchanged.
        assertEquals("The 'To' number not-a-number is not a valid phone number.", e.msg)
    }

    @Test
    fun `verification codes have four digits`() {
        // With 500 draws, an out-of-range result is likely to show up; every code must parse as a
        // number from 1000 to 9999.
        repeat(500) { assertTrue(PhoneUtils.generateVerificationCode().toInt() in 1000..9999) }
    }
}
