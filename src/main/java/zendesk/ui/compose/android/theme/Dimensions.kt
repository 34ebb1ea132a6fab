package zendesk.ui.compose.android.theme

import androidx.compose.ui.unit.sp

private val MessageReceiptTextSize = 12.sp // set in sp as this is text
private val MessageComposerTextFontSize = 14.sp // set in sp as this is text
private val MessageComposerLineHeight = 20.sp // set in sp as this is text

internal val NavigationToolbarTitleSmallTextSize = 16.sp // set in sp as this is text

internal val NavigationToolbarSubtitleTextSize = 12.sp // set in sp as this is text

internal val ConversationListCellParticipantsTextSize = 15.sp // set in sp as this is text
internal val ConversationListCellTimestampTextSize = 12.sp // set in sp as this is text
internal val ConversationListCellLastMessageTextSize = 12.sp // set in sp as this is text
internal val ConversationListCellUnreadMessagesTextSize = 12.sp // set in sp as this is text
internal val ConversationListCellParticipantsLineHeight = 20.sp // set in sp as this is text
internal val ConversationListCellTimestampLineHeight = 16.sp // set in sp as this is text
internal val ConversationListCellLastMessageLineHeight = 16.sp // set in sp as this is text
internal val ConversationListCellUnreadMessagesLineHeight = 16.sp // set in sp as this is text

private val LoadMoreFailedTextSize = 12.sp // set in sp as this is text
private val LoadMoreTextLineHeight = 16.sp // set in sp as this is text

/**
 * Quick reply text uses sp so it follows the user's font scale, keeping a 20sp line height over
 * 14sp text.
 */
private val QuickRepliesTextSize = 14.sp
private val QuickRepliesLineHeight = 20.sp
/**
 * Letter spacing is in sp too, so it grows with the text rather than staying fixed.
 */
private val QuickRepliesLetterSpacing = 0.25.sp

/**
 * Retry error text matches the 12sp size and 16sp line height used for receipts and load-more
 * messages.
 */
private val RetryErrorTextSize = 12.sp
private val RetryErrorTextLineHeight = 16.sp

private val RetryErrorButtonTextSize = 12.sp
private val RetryErrorButtonTextLineHeight = 16.sp

/**
 * Target factor for scaling a message receipt, here twice its resting size; a plain float, not a
 * unit.
 */
private const val MessageReceiptScaleTargetValue = 2.0f
