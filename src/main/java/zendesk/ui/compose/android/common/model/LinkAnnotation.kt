package zendesk.ui.compose.android.common.model

/**
 * This represents the possible markdown link annotations we support in message renderings.
 */
sealed class LinkAnnotation(private val text: String) {
    /**
     * It was able to parse a valid email link.
     *
     * @property emailAddress the email address.
     */
    data class Email(val emailAddress: String) : LinkAnnotation(emailAddress)

    /**
     * It was able to parse a valid phone link.
     *
     * @property phoneNumber the phone number.
     */
    data class Phone(val phoneNumber: String) : LinkAnnotation(phoneNumber)

    /**
     * It was able to parse a valid URL link.
     *
     * @property url the URL.
     */
    data class Url(val url: String) : LinkAnnotation(url)

    /**
     * The text is not an encoded link.
     *
     * @property normalText the text.
     */
    data class None(val normalText: String) : LinkAnnotation(normalText)
}
