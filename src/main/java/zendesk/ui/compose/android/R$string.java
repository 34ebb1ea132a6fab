package zendesk.ui.compose.android;

/**
 * String resource ids for labels and accessibility text, resolved at runtime by id.
 */
public final class R$string {
    public static final int zuia_back_button_accessibility_label = 2131952244;
    public static final int zuia_conversation_header_logo = 2131952251;
    public static final int zuia_conversation_list_item_unread_indicator_maximum = 2131952255;
    public static final int zuia_generated_by_ai = 2131952280;
}
