/*
 * Reads and writes an AttachmentResponseDto as a JSON object with a single "article_attachments"
 * key. The list itself is handed to a nested Moshi adapter for List<AttachmentDto>, and this class
 * only walks the enclosing object.
 */
package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class AttachmentResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentResponseDto>() {
    /**
     * selectName returns 0 when a key matches "article_attachments" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article_attachments")
    private val nullableListOfAttachmentDtoAdapter: JsonAdapter<List<AttachmentDto>?> =
        moshi.adapter(Types.newParameterizedType(
        List::class.java, AttachmentDto::class.java), emptySet(), "articleAttachments")
    
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("AttachmentResponseDto").append(')')
        }
    
    override fun fromJson(reader: JsonReader): AttachmentResponseDto {
        // Stays null when the key is absent. If the key repeats, the last value wins.
        var articleAttachments: List<AttachmentDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> articleAttachments = this.nullableListOfAttachmentDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttachmentResponseDto(
            articleAttachments = articleAttachments
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: AttachmentResponseDto?) {
        // A null DTO is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even when the list is null.
        writer.name("article_attachments")
        this.nullableListOfAttachmentDtoAdapter.toJson(writer, value_.articleAttachments)
        writer.endObject()
    }
}
