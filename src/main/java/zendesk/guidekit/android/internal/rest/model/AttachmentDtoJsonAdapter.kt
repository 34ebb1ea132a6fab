/*
 * Converts AttachmentDto to and from a JSON object keyed by snake_case names. fromJson walks the
 * object once, matches keys to the options table by index, keeps values in locals and skips
 * unknown keys, then builds the DTO after the object closes. toJson writes all twelve properties
 * in the same key order. articleId and id are the only required values; the other ten may be
 * absent or null.
 */
package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class AttachmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentDto>() {
    /**
     * Index order here must match the branch numbers in fromJson: article_id is 0 and id is 8, and
     * those two branches carry the null checks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article_id",
            "content_type", "content_url", "created_at", "display_file_name", "file_name",
            "relative_path", "updated_at", "id", "inline", "size", "url")

    /**
     * Shared by both required Long properties, articleId and id; size uses the separate nullable
     * Long adapter below because it may be null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "articleId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "contentType")

    /**
     * The Moshi passed in must have an adapter for LocalDateTime registered; the lookup runs
     * during construction, so a missing one fails there rather than at the first parse.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "inline")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "size")

    /**
     * Capacity 35 fits the result exactly: 21 prefix characters, 13 for AttachmentDto and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("AttachmentDto").append(')') }

    /**
     * Keys may arrive in any order; a key seen twice keeps its later value, and any key absent
     * from the input leaves its local null.
     */
    override fun fromJson(reader: JsonReader): AttachmentDto {
        var articleId: Long? = null
        var contentType: String? = null
        var contentUrl: String? = null
        var createdAt: LocalDateTime? = null
        var displayFileName: String? = null
        var fileName: String? = null
        var relativePath: String? = null
        var updatedAt: LocalDateTime? = null
        var id: Long? = null
        var inline: Boolean? = null
        var size: Long? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the Kotlin property and the JSON key, here articleId and
                // article_id, because the two differ.
                0 -> {
                    articleId = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("articleId", "article_id", reader)
                }
                1 -> contentType = nullableStringAdapter.fromJson(reader)

                2 -> contentUrl = nullableStringAdapter.fromJson(reader)

                3 -> createdAt = nullableLocalDateTimeAdapter.fromJson(reader)

                4 -> displayFileName = nullableStringAdapter.fromJson(reader)

                5 -> fileName = nullableStringAdapter.fromJson(reader)

                6 -> relativePath = nullableStringAdapter.fromJson(reader)

                7 -> updatedAt = nullableLocalDateTimeAdapter.fromJson(reader)

                8 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                9 -> inline = nullableBooleanAdapter.fromJson(reader)

                10 -> size = nullableLongAdapter.fromJson(reader)

                11 -> url = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key is skipped as well, so the loop resumes on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building waits until endObject so the whole object is consumed first; a missing
        // articleId or id then throws Util.missingProperty, so a returned DTO always carries both.
        return AttachmentDto(
            articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
            contentType = contentType,
            contentUrl = contentUrl,
            createdAt = createdAt,
            displayFileName = displayFileName,
            fileName = fileName,
            relativePath = relativePath,
            updatedAt = updatedAt,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            inline = inline,
            size = size,
            url = url
        )
    }

    /**
     * A null DTO is rejected with a NullPointerException; wrap this adapter with nullSafe() to
     * write null.
     */
    override fun toJson(writer: JsonWriter, value_: AttachmentDto?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("article_id")
        longAdapter.toJson(writer, value_.articleId)
        name("content_type")
        nullableStringAdapter.toJson(writer, value_.contentType)
        name("content_url")
        nullableStringAdapter.toJson(writer, value_.contentUrl)
        name("created_at")
        nullableLocalDateTimeAdapter.toJson(writer, value_.createdAt)
        name("display_file_name")
        nullableStringAdapter.toJson(writer, value_.displayFileName)
        name("file_name")
        nullableStringAdapter.toJson(writer, value_.fileName)
        name("relative_path")
        nullableStringAdapter.toJson(writer, value_.relativePath)
        name("updated_at")
        nullableLocalDateTimeAdapter.toJson(writer, value_.updatedAt)
        name("id")
        longAdapter.toJson(writer, value_.id)
        name("inline")
        nullableBooleanAdapter.toJson(writer, value_.inline)
        name("size")
        // size goes through the nullable Long adapter, so a null size becomes JSON null rather
        // than an error, unlike articleId and id above.
        nullableLongAdapter.toJson(writer, value_.size)
        name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        endObject()
    }
}
