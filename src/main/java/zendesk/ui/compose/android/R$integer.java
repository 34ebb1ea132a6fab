package zendesk.ui.compose.android;

/**
 * Integer resource ids. The min and max unread count values are read as separate resources;
 * nothing here ties min to max, so the caller must handle them as it finds them.
 */
public final class R$integer {
    public static final int zuia_navigation_toolbar_maximum_line = 2131427417;
    public static final int zuic_conversation_list_cell_date_max_lines = 2131427419;
    public static final int zuic_conversation_list_cell_last_message_max_lines = 2131427420;
    public static final int zuic_conversation_list_cell_participants_max_lines = 2131427421;
    public static final int zuic_conversation_list_cell_unread_messages_max_count = 2131427422;
    public static final int zuic_conversation_list_cell_unread_messages_min_count = 2131427423;
}
