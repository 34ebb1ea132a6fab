package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonClass

/**
 * The envelope {"article_attachments": [...]} of an article's attachments.
 */
@JsonClass(generateAdapter = true)
internal data class AttachmentResponseDto(val articleAttachments: List<AttachmentDto>?)
