package zendesk.ui.compose.android;

/**
 * Drawable resource ids; keep them in step with the packaged resources.
 */
public final class R$drawable {
    public static final int zuic_ic_ai_sparkles = 2131232687;
    public static final int zuic_view_default_avatar = 2131232692;
}
