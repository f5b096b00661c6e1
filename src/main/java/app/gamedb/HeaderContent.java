/*
 * Draws a header made of a title text followed by a menu icon, with colour and enabled state both
 * taken from isEnabled. The whole body is skipped when the composer reports nothing to redraw. The
 * onClick action is handed only to the icon.
 */
package app.gamedb;

import font.Weight;

import functions.ActivityProvider;
import functions.BiCallback;

import graphics.RemoteSettings;

import lang.Empty;

import material.TextLabel;

import painting.IconPainter;

import res.Strings;

import runtime.UiComposer;

import text.TextAlignment;

import theme.AppColors;

import util.CursorUtil;

public final class HeaderContent
    implements BiCallback {

    public final boolean isEnabled;
    public final ActivityProvider onClick;

    public HeaderContent(boolean isEnabled, ActivityProvider onClick) {
        this.isEnabled = isEnabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer uiComposer = (UiComposer) composer;

        // When the low two bits of changed equal 2 and the composer is skipping, the content can
        // stay as it is, so skipToEnd replaces the whole body.
        if ((((java.lang.Number)changed).intValue() & 3) == 2
                && uiComposer.isSkipping()) {
            uiComposer.skipToEnd();
        } else {
            int resId = 2131952325;

            String title = Strings.get(resId, uiComposer);
            long color;

            boolean enabled = this.isEnabled;

            // isEnabled picks between the activeText and inactiveText colours of AppColors, and
            // the chosen value becomes the title's text colour.
            if (enabled) {
                AppColors.INSTANCE.getClass();

                RemoteSettings activeColor =
                    (RemoteSettings) AppColors.activeText.getValue();

                color = activeColor.value;
            } else {
                AppColors.INSTANCE.getClass();

                RemoteSettings inactiveColor =
                    (RemoteSettings) AppColors.inactiveText.getValue();

                color = inactiveColor.value;
            }

            Weight weight = Weight.emphasized;

            // The font size and line height come from CursorUtil.textSize with 14 and 15.
            long fontSize = CursorUtil.textSize(14);

            long lineHeight = CursorUtil.textSize(15);

            TextAlignment alignment = new TextAlignment(3);

            TextLabel.show(title, null, color, fontSize, weight, 0L,
                alignment, lineHeight, 0, false, 0, 0, null, uiComposer, 199680, 6, 129490);

            IconPainter icon =
                CursorUtil.loadIcon(2131231150, 6, uiComposer);

            // The icon label reads the same string resource as the title, so both show identical
            // text.
            String label = Strings.get(2131952325, uiComposer);
            ActivityProvider action = this.onClick;

            // The same isEnabled flag becomes the icon's enabled state; no modifier is passed.
            app.home.GameConfigurator.MenuIcon(icon, label,
                enabled, action, null, uiComposer, 0, 16);
        }

        return Empty.INSTANCE;
    }

}
