/*
 * Converts Date to and from the "/Date(millis)/" JSON form; parsing replaces each match of the
 * given pattern with its first capture group and reads the rest as milliseconds.
 */
package com.jalrorix.securemessagingplus.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonDataException
import java.util.Date
import java.util.regex.Pattern

class DateJsonAdapter(private val pattern: Pattern) {

    @ToJson
    fun toJson(date: Date): String = "/Date(${date.time})/"

    @FromJson
    fun fromJson(dateString: String) = when {
        // Empty input fails here as JsonDataException, while leftover text that is not a whole
        // number fails later in toLong with NumberFormatException.
        dateString.isEmpty() -> throw JsonDataException("Missing date string")
        else -> pattern.matcher(dateString).replaceAll("$1").toLong().let(::Date)
    }
}
