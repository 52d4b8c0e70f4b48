// Stand-in for HubSpot's REST API on the JDK's HTTP server: keeps contacts, companies, contact
// properties and associations in memory and answers only the calls this library makes.
package io.beltarix.ts.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.beltarix.ts.utils.EnvironmentUtils
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class HubSpotStub(port: Int = URI(EnvironmentUtils.getAppConfig()!!.getProperty("io.t4h.ts.hubspot.url")).port) {

    val contacts = ConcurrentHashMap<Long, MutableMap<String, String?>>()
    val companies = ConcurrentHashMap<Long, MutableMap<String, String?>>()
    val contactProperties = ConcurrentHashMap<String, JsonObject>()
    val associations = mutableListOf<Pair<Long, Long>>()

    private val ids = AtomicLong(1000)
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/") { exchange ->
            val (status, body) = answer(exchange)
            val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange): Pair<Int, JsonElement?> {
        val hapiKey = exchange.requestURI.rawQuery?.split("&")?.firstOrNull { it.startsWith("hapikey=") }
        // Only that a non-empty hapikey is present is checked here. HubSpot itself answers 401 for
        // a key it does not recognise.
        if (hapiKey == null || hapiKey == "hapikey=") return 401 to error("Missing hapikey")
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trimEnd('/')
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val vid = Regex("/contacts/v1/contact/vid/(\\d+)/profile").matchEntire(path)?.groupValues?.get(1)?.toLong()
        val companyId = Regex("/companies/v2/companies/(\\d+)").matchEntire(path)?.groupValues?.get(1)?.toLong()
        return when {
            // Emails are not checked for duplicates here, while HubSpot answers 409 when a contact
            // with that email already exists.
            method == "POST" && path == "/contacts/v1/contact" ->
                add(contacts, properties(body, "property"), "vid")
            method == "GET" && vid != null ->
                contacts[vid]?.let { 200 to record("vid", vid, it) } ?: (404 to error("contact $vid does not exist"))
            method == "POST" && vid != null ->
                contacts[vid]?.let { it.putAll(properties(body, "property")); 204 to null }
                        ?: (404 to error("contact $vid does not exist"))
            method == "POST" && path == "/companies/v2/companies" ->
                add(companies, properties(body, "name"), "companyId")
            method == "PUT" && companyId != null ->
                companies[companyId]?.let { it.putAll(properties(body, "name")); 200 to record("companyId", companyId, it) }
                        ?: (404 to error("company $companyId does not exist"))
            method == "POST" && path == "/properties/v1/contacts/properties" -> {
                val definition = JsonParser.parseString(body).asJsonObject
                val name = definition.get("name").asString
                if (contactProperties.putIfAbsent(name, definition) == null) 200 to definition
                else 409 to error("property $name already exists")
            }
            method == "PUT" && path == "/crm-associations/v1/associations" -> {
                val association = JsonParser.parseString(body).asJsonObject
                val from = association.text("fromObjectId")?.toLongOrNull()
                val to = association.text("toObjectId")?.toLongOrNull()
                if (from != null && to != null && contacts.containsKey(from) && companies.containsKey(to)) {
                    synchronized(associations) { associations.add(from to to) }
                    204 to null
                } else 400 to error("unknown object id")
            }
            else -> 404 to error("no $method $path")
        }
    }

    private fun add(store: MutableMap<Long, MutableMap<String, String?>>, values: MutableMap<String, String?>,
                    idName: String): Pair<Int, JsonElement> {
        val id = ids.incrementAndGet()
        store[id] = values
        return 200 to record(idName, id, values)
    }

    // {"properties": [{keyName: "email", "value": "..."}]} as a map of name to value
    private fun properties(body: String, keyName: String): MutableMap<String, String?> =
            JsonParser.parseString(body).asJsonObject.getAsJsonArray("properties")
                    .map { it.asJsonObject }
                    .associateTo(HashMap()) { it.text(keyName)!! to it.text("value") }

    // {idName: N, "properties": {name: {"value": ...}}}
    private fun record(idName: String, id: Long, values: Map<String, String?>) = JsonObject().apply {
        addProperty(idName, id)
        add("properties", JsonObject().apply {
            values.forEach { (name, value) -> add(name, JsonObject().apply { addProperty("value", value) }) }
        })
    }

    private fun error(message: String) = JsonObject().apply {
        addProperty("status", "error")
        addProperty("message", message)
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
}
