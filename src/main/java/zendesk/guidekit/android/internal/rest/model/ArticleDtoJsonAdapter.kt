/*
 * Converts ArticleDto to and from a JSON object whose keys are snake_case forms of its properties.
 * The constructor looks up one Moshi adapter per value type and reuses it for every property of
 * that type. fromJson matches each incoming key against the options table by index, keeps the
 * values in locals, and builds the DTO only after the object closes. toJson writes every property
 * in the same key order. Only id and locale are required: a JSON null for either fails at once,
 * and leaving either out fails when the object is built.
 */
package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class ArticleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDto>() {
    /**
     * Key table for selectName: a key's position here is its branch number in fromJson's when, so
     * reordering or inserting a key without renumbering the branches sends values into the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id",
            "comments_disabled", "created_at", "html_url", "label_names", "section_id",
            "source_locale", "updated_at", "vote_count", "vote_sum", "body", "draft", "id",
            "locale", "name", "outdated", "position", "promoted", "title", "url")

    /**
     * The name passed to each lookup is only the first property of that type; this adapter also
     * reads sectionId, and likewise the Boolean, String and Int adapters below each serve several
     * properties.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "authorId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "commentsDisabled")

    /**
     * LocalDateTime is not one of Moshi's built-in types, so the Moshi given to the constructor
     * must provide an adapter for it; every lookup runs here at construction, so a missing one
     * fails when this adapter is created, not at the first parse.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "htmlUrl")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "labelNames")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "voteCount")

    /**
     * Non-null adapters for the two required properties, id and locale; fromJson treats a null
     * result from either as an error instead of storing it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "locale")

    /**
     * The buffer size matches the result exactly: 21 characters of prefix, 10 for ArticleDto and 1
     * for the closing parenthesis make 32.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ArticleDto").append(')') }

    /**
     * Every property starts as null so that unset can be told apart; keys may arrive in any order,
     * and a key repeated in the input keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ArticleDto {
        var authorId: Long? = null
        var commentsDisabled: Boolean? = null
        var createdAt: LocalDateTime? = null
        var htmlUrl: String? = null
        var labelNames: List<String>? = null
        var sectionId: Long? = null
        var sourceLocale: String? = null
        var updatedAt: LocalDateTime? = null
        var voteCount: Int? = null
        var voteSum: Int? = null
        var body: String? = null
        var draft: Boolean? = null
        var id: Long? = null
        var locale: String? = null
        var name: String? = null
        var outdated: Boolean? = null
        var position: Int? = null
        var promoted: Boolean? = null
        var title: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table
            // without consuming that key, which the last branch then handles.
            when (reader.selectName(options)) {
                0 -> authorId = nullableLongAdapter.fromJson(reader)

                1 -> commentsDisabled = nullableBooleanAdapter.fromJson(reader)

                2 -> createdAt = nullableLocalDateTimeAdapter.fromJson(reader)

                3 -> htmlUrl = nullableStringAdapter.fromJson(reader)

                4 -> labelNames = nullableListOfStringAdapter.fromJson(reader)

                5 -> sectionId = nullableLongAdapter.fromJson(reader)

                6 -> sourceLocale = nullableStringAdapter.fromJson(reader)

                7 -> updatedAt = nullableLocalDateTimeAdapter.fromJson(reader)

                8 -> voteCount = nullableIntAdapter.fromJson(reader)

                9 -> voteSum = nullableIntAdapter.fromJson(reader)

                10 -> body = nullableStringAdapter.fromJson(reader)

                11 -> draft = nullableBooleanAdapter.fromJson(reader)

                // A JSON null for id throws here through Util.unexpectedNull, naming the property
                // and its key, rather than reaching the missing-property error below.
                12 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                13 -> {
                    locale = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("locale", "locale", reader)
                }
                14 -> name = nullableStringAdapter.fromJson(reader)

                15 -> outdated = nullableBooleanAdapter.fromJson(reader)

                16 -> position = nullableIntAdapter.fromJson(reader)

                17 -> promoted = nullableBooleanAdapter.fromJson(reader)

                18 -> title = nullableStringAdapter.fromJson(reader)

                19 -> url = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the unknown key's value pending; skipping the
                    // value too keeps the reader positioned on the next key, so unknown keys are
                    // ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        // Closing the object before the checks means a missing id or locale is reported only after
        // the whole object has been read.
        reader.endObject()
        // Optional properties pass through as read, whether absent or null; id and locale fall
        // back to Util.missingProperty, which throws, so a returned ArticleDto always holds both.
        return ArticleDto(
            authorId = authorId,
            commentsDisabled = commentsDisabled,
            createdAt = createdAt,
            htmlUrl = htmlUrl,
            labelNames = labelNames,
            sectionId = sectionId,
            sourceLocale = sourceLocale,
            updatedAt = updatedAt,
            voteCount = voteCount,
            voteSum = voteSum,
            body = body,
            draft = draft,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
            name = name,
            outdated = outdated,
            position = position,
            promoted = promoted,
            title = title,
            url = url
        )
    }

    /**
     * Writing a null DTO is refused with a NullPointerException; callers that may hold null must
     * use the nullSafe() wrapper, which deals with null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleDto?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the options order. For null optional properties the nullable
        // adapters emit JSON null, and whether that key then appears in the output depends on the
        // writer's serializeNulls setting.
        beginObject()
        name("author_id")
        nullableLongAdapter.toJson(writer, value_.authorId)
        name("comments_disabled")
        nullableBooleanAdapter.toJson(writer, value_.commentsDisabled)
        name("created_at")
        nullableLocalDateTimeAdapter.toJson(writer, value_.createdAt)
        name("html_url")
        nullableStringAdapter.toJson(writer, value_.htmlUrl)
        name("label_names")
        nullableListOfStringAdapter.toJson(writer, value_.labelNames)
        name("section_id")
        nullableLongAdapter.toJson(writer, value_.sectionId)
        name("source_locale")
        nullableStringAdapter.toJson(writer, value_.sourceLocale)
        name("updated_at")
        nullableLocalDateTimeAdapter.toJson(writer, value_.updatedAt)
        name("vote_count")
        nullableIntAdapter.toJson(writer, value_.voteCount)
        name("vote_sum")
        nullableIntAdapter.toJson(writer, value_.voteSum)
        name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        name("draft")
        nullableBooleanAdapter.toJson(writer, value_.draft)
        name("id")
        longAdapter.toJson(writer, value_.id)
        name("locale")
        stringAdapter.toJson(writer, value_.locale)
        name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        name("outdated")
        nullableBooleanAdapter.toJson(writer, value_.outdated)
        name("position")
        nullableIntAdapter.toJson(writer, value_.position)
        name("promoted")
        nullableBooleanAdapter.toJson(writer, value_.promoted)
        name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        endObject()
    }
}
