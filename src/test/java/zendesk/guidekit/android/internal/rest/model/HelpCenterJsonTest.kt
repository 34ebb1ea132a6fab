/*
 * Checks that the help-center article and attachment envelopes parse from snake_case JSON into
 * their DTOs, with timestamps read by LocalDateTimeAdapter. It also checks that they serialize
 * back into JSON that parses to equal objects. Unknown keys are skipped, and a missing or null
 * required field fails with a JsonDataException naming the JSON key.
 */
package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import zendesk.guidekit.android.internal.rest.LocalDateTimeAdapter

class HelpCenterJsonTest {
    /**
     * Moshi has no built-in adapter for java.time types, so LocalDateTime must be registered
     * before the generated DTO adapters can read or write timestamps.
     */
    private val moshi = Moshi.Builder().add(LocalDateTime::class.java, LocalDateTimeAdapter()).build()
    private val articles = moshi.adapter(ArticleResponseDto::class.java)
    private val attachments = moshi.adapter(AttachmentResponseDto::class.java)

    /**
     * Holds every article field, a null updated_at, an unknown nested object and a top-level next
     * key; the last two must be skipped.
     */
    private val article = """{"article":{"id":360001,"locale":"pt-br","author_id":9,"comments_disabled":false,
        "created_at":"2024-03-01T10:15:30Z","updated_at":null,"html_url":"https://help.example.com/a/360001",
        "label_names":["billing","pix"],"section_id":77,"source_locale":"en-us","vote_count":3,"vote_sum":2,
        "body":"<p>Hi</p>","draft":true,"name":"Pix","outdated":false,"position":1,"promoted":true,
        "title":"Paying with Pix","url":"https://help.example.com/api/a/360001","unknown":{"x":[1]}},"next":1}"""

    @Test
    fun articleEnvelopeIsReadAndWrittenBack() {
        val read = articles.fromJson(article)!!.article
        // The arguments follow the DTO's constructor order; "2024-03-01T10:15:30Z" becomes
        // 10:15:30 with no zone, and the null updated_at stays null.
        assertEquals(ArticleDto(9, false, LocalDateTime.of(2024, 3, 1, 10, 15, 30), "https://help.example.com/a/360001",
            listOf("billing", "pix"), 77, "en-us", null, 3, 2, "<p>Hi</p>", true, 360001, "pt-br", "Pix", false, 1, true,
            "Paying with Pix", "https://help.example.com/api/a/360001"), read)
        val written = articles.toJson(ArticleResponseDto(read))
        // ISO_INSTANT prints no fraction when nanoseconds are zero, so the written text matches
        // the input exactly.
        assertTrue(written, written.contains(""""created_at":"2024-03-01T10:15:30Z""""))
        assertEquals(read, articles.fromJson(written)!!.article)
    }

    @Test
    fun attachmentsEnvelopeIsReadAndWrittenBack() {
        val json = """{"article_attachments":[{"article_id":360001,"id":5,"content_type":"image/png",
            "content_url":"https://help.example.com/f/5","created_at":"2024-03-02T08:00:00Z","display_file_name":"pix.png",
            "file_name":"pix.png","relative_path":"/f/5","updated_at":"2024-03-03T09:30:00Z","inline":true,
            "size":3000000000,"url":"https://help.example.com/api/f/5","extra":"skipped"}]}"""
        // A size of 3000000000 is above Int's maximum of 2147483647, so it reads only because size
        // is a Long.
        val read = attachments.fromJson(json)!!
        assertEquals(listOf(AttachmentDto(360001, "image/png", "https://help.example.com/f/5",
            LocalDateTime.of(2024, 3, 2, 8, 0), "pix.png", "pix.png", "/f/5", LocalDateTime.of(2024, 3, 3, 9, 30), 5, true,
            3000000000, "https://help.example.com/api/f/5")), read.articleAttachments)
        assertEquals(read, attachments.fromJson(attachments.toJson(read)))
    }

    @Test
    fun requiredFieldsMissingOrNullFail() {
        // Each case pairs the JSON key that the error must name with article JSON that renames or
        // nulls that key; a renamed key counts as missing.
        listOf(
            "id" to article.replace(""""id":360001""", """"ids":1"""),
            "id" to article.replace(""""id":360001""", """"id":null"""),
            "locale" to article.replace(""""locale":"pt-br"""", """"locales":"pt-br""""),
            "locale" to article.replace(""""locale":"pt-br"""", """"locale":null"""),
            "article" to """{"next":1}""",
            "article" to """{"article":null}""",
        ).forEach { (field, json) ->
            val error = assertThrows(JsonDataException::class.java) { articles.fromJson(json) }
            assertTrue(error.message, error.message!!.contains(field))
        }
        // The message names the JSON key article_id rather than the property articleId.
        listOf("""[{"id":5}]""", """[{"article_id":null,"id":5}]""").forEach { list ->
            val error = assertThrows(JsonDataException::class.java) { attachments.fromJson("""{"article_attachments":$list}""") }
            assertTrue(error.message, error.message!!.contains("article_id"))
        }
    }
}
