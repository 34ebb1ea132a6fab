package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonClass

/**
 * The envelope {"article": {...}} of a single article.
 */
@JsonClass(generateAdapter = true)
data class ArticleResponseDto(val article: ArticleDto)
