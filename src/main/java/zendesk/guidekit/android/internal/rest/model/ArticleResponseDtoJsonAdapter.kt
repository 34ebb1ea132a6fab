/*
 * Converts ArticleResponseDto to and from a JSON object holding one required key, article, whose
 * contents are handed to whatever adapter the Moshi instance supplies for ArticleDto. Other keys
 * are skipped on read, and on write only the article key is produced.
 */
package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("article")
    private val articleDtoAdapter: JsonAdapter<ArticleDto> = moshi.adapter(ArticleDto::class.java,
            emptySet(), "article")

    /**
     * The buffer is sized exactly: 21 prefix characters, 18 for ArticleResponseDto and 1
     * parenthesis give 40.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ArticleResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): ArticleResponseDto {
        var article: ArticleDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for article throws at once; if the key never appears, the check
                    // after endObject throws instead, so the result always holds an article.
                    article = articleDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("article", "article", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleResponseDto(
            article = article ?: throw Util.missingProperty("article", "article", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleResponseDto?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("article")
        articleDtoAdapter.toJson(writer, value_.article)
        endObject()
    }
}
