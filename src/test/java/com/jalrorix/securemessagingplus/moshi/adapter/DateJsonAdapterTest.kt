/*
 * Checks that Moshi reads a PascalCase get-messages response into the app's model, with the date
 * adapter added ahead of the Kotlin reflection factory. It also checks that one string resource
 * keeps a fixed numeric id.
 */
package com.jalrorix.securemessagingplus.moshi.adapter

import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.data.network.response.GetMessagesResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.regex.Pattern

class DateJsonAdapterTest {
    // The app's Moshi setup: the date adapter with the app's pattern, then the Kotlin adapter factory.
    private val moshi = Moshi.Builder()
        .add(DateJsonAdapter(Pattern.compile("/Date\\((-*.*?)([+\\-].*)?\\)/")))
        .add(KotlinJsonAdapterFactory())
        .build()

    @Test
    fun parsesPascalCaseResponseWithServerDate() {
        val json = """{"ErrorCode":0,"ServerUniversalTime":"/Date(1700000000123+0100)/","MessageList":[{"MessageType":1,
            "FromUser":"bob","ToUser":"alice","IsGroupMsg":false,"Content":null,"Status":0,"ApplicationOptions":2,
            "CreationDateUtc":"/Date(1700000000000)/","ExpirationDateUtc":"/Date(1700086400000)/","MessageId":7,
            "FromUserId":2,"ToUserId":1}]}"""
        val response = moshi.adapter(GetMessagesResponse::class.java).fromJson(json)!!
        assertTrue(response.isSuccessful)
        assertEquals(1700000000123, response.syncDate.time)
        val message = response.messageList.single()
        assertEquals("bob", message.fromUsername)
        assertEquals(2, message.expireFlag)
        assertEquals(1700086400000, message.expirationDate.time)
        // The response has no value that maps to this property, so it reads as null.
        assertEquals(null, message.stlMessageId)
    }

    @Test
    fun numericResourceIdKeepsItsValue() {
        // The id is compared as a literal Int, so any renumbering of the resources fails here.
        assertEquals(0x7f14016e, R.string.ok)
    }
}
