/*
 * Maps TicketToTokenRequest to and from a JSON object with the keys sn and ticket. One string
 * adapter from Moshi serves both fields. Reading ignores unknown keys, and writing names sn first,
 * then ticket.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TicketToTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketToTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sn", "ticket")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "sn")

    /**
     * 42 is the exact length: 21 prefix characters, 20 for the type name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("TicketToTokenRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TicketToTokenRequest {
        // Both start null, so a missing key yields a null field. A repeated key keeps its last
        // value.
        var sn: String? = null
        var ticket: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sn = stringAdapter.fromJson(reader)
                1 -> ticket = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TicketToTokenRequest(
            sn = sn,
            ticket = ticket
        )
    }

    override fun toJson(writer: JsonWriter, value: TicketToTokenRequest?) {
        // Throws for a null value instead of writing JSON null. Wrap the adapter in nullSafe to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sn")
        stringAdapter.toJson(writer, value.sn)
        writer.name("ticket")
        stringAdapter.toJson(writer, value.ticket)
        writer.endObject()
    }
}
