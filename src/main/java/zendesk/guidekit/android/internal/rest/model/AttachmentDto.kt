package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * A file attached to a help-center article; only [articleId] and [id] are required.
 */
@JsonClass(generateAdapter = true)
data class AttachmentDto(
    val articleId: Long,
    val contentType: String?,
    val contentUrl: String?,
    val createdAt: LocalDateTime?,
    val displayFileName: String?,
    val fileName: String?,
    val relativePath: String?,
    val updatedAt: LocalDateTime?,
    val id: Long,
    val inline: Boolean?,
    val size: Long?,
    val url: String?,
)
