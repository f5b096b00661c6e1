/*
 * A checkbox that can tint its button with a colour list built from theme attributes.
 * setUseMaterialThemeColors applies or clears that tint. onAttachedToWindow applies it again when
 * the flag is on and no tint is set. The list is built once and cached in tintList.
 */
package ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.work.A_2;

import widget.TintedCompoundButton;

public final class ThemedCheckBox extends TintedCompoundButton
{
  public boolean useMaterialThemeColors;
  public ColorStateList tintList;

  /**
   * A negative attribute means the state must be absent, so the four rows cover each enabled and
   * checked combination. ColorStateList uses the first row that matches, so the row order pairs
   * with the colour order in getMaterialThemeColorsTintList.
   */
  public static final int[][] CHECKED_STATES =
      new int[][]{
          {android.R.attr.state_enabled, android.R.attr.state_checked},
          {android.R.attr.state_enabled, -android.R.attr.state_checked},
          {-android.R.attr.state_enabled, android.R.attr.state_checked},
          {-android.R.attr.state_enabled, -android.R.attr.state_checked},
      };

  public ThemedCheckBox(final Context context,
                        final AttributeSet attrs,
                        final int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The theme tint is applied only when the button has no tint yet, so a tint set elsewhere
    // before attachment is kept.
    if (useMaterialThemeColors && this.getButtonTintList() == null) {
      this.setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;

    if (this.useMaterialThemeColors) {
      this.setButtonTintList(this.getMaterialThemeColorsTintList());
    } else {
      // Turning the flag off clears the button tint entirely; no earlier tint is restored.
      this.setButtonTintList(null);
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      // One color per entry of CHECKED_STATES, in the same order.
      final int[] themeAttrs = {2130968837,
                                2130968856,
                                2130968880};
      // Each of the three theme attributes is passed through A_2.J with this view.
      final int disabledColor = A_2.J(themeAttrs[0], this);
      final int enabledColor = A_2.J(themeAttrs[1], this);
      final int colorSurface = A_2.J(themeAttrs[2], this);
      // The four colours come from A_2.U with the factors 1.0, 0.54, 0.38 and 0.38 and with
      // colorSurface. The first row uses the value from themeAttrs[0], and the other three use the
      // value from themeAttrs[1].
      final int[] colors =
          new int[]{A_2.U(1.0f, colorSurface, disabledColor),
                    A_2.U(0.54f, colorSurface, enabledColor),
                    A_2.U(0.38f, colorSurface, enabledColor),
                    A_2.U(0.38f, colorSurface, enabledColor),};

      // The list is cached on first build, and every later call returns the same instance.
      tintList = new ColorStateList(ThemedCheckBox.CHECKED_STATES, colors);
    }
    return tintList;
  }
}
