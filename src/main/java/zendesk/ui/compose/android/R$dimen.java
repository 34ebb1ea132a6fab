/*
 * Holds one public static final int per dimension entry name, so the compose UI code can refer to
 * each size, padding, radius or alpha entry by a fixed integer handle; nothing else lives here.
 */
package zendesk.ui.compose.android;

public final class R$dimen {
    public static final int zma_conversations_list_divider_height = 2131166124;
    public static final int zma_conversations_list_divider_padding = 2131166125;
    public static final int zuic_ai_disclaimer_border_alpha = 2131166224;
    public static final int zuic_ai_disclaimer_border_vertical_height = 2131166225;
    public static final int zuic_ai_disclaimer_label_alpha = 2131166226;
    public static final int zuic_ai_disclaimer_message_horizontal_padding = 2131166227;
    public static final int zuic_ai_disclaimer_message_vertical_padding = 2131166228;
    public static final int zuic_avatar_rounded_corner_size = 2131166230;
    public static final int zuic_avatar_small = 2131166231;
    public static final int zuic_bubble_radius = 2131166232;
    public static final int zuic_bubble_radius_small = 2131166233;
    public static final int zuic_bubble_view_minimum_width = 2131166234;
    public static final int zuic_conversation_list_cell_avatar_image_size = 2131166235;
    /**
     * Values rise in the order of the names but skip some numbers, such as 2131166236 here
     * followed by 2131166238, so each handle must be taken by its name and never computed from a
     * neighbour.
     */
    public static final int zuic_conversation_list_cell_between_participant_message_padding = 2131166236;
    public static final int zuic_conversation_list_cell_horizontal_padding = 2131166238;
    public static final int zuic_conversation_list_cell_unread_messages_corner_radius = 2131166240;
    public static final int zuic_conversation_list_cell_unread_messages_horizontal_padding = 2131166241;
    public static final int zuic_conversation_list_cell_vertical_padding = 2131166242;
    public static final int zuic_horizontal_spacing_xxsmall = 2131166243;
    public static final int zuic_message_toolbar_height = 2131166264;
    /**
     * As compile-time constants, these values are copied into the code that reads them, so a
     * changed number takes effect there only after that code is rebuilt.
     */
    public static final int zuic_spacing_large = 2131166271;
    public static final int zuic_spacing_medium = 2131166272;
    public static final int zuic_spacing_small = 2131166273;
    public static final int zuic_spacing_x_small = 2131166274;
}
