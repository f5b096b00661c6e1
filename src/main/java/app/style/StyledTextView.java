/*
 * Text view that, after applying a text appearance, also sets line height from that appearance
 * when a theme flag allows it. The height is found by trying attribute indices in order, resolving
 * theme references through the current theme.
 */
package app.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import res.StyleableArrays;
import theme.ThemeResolver;
import widget.CompatTextView;

public final class StyledTextView extends CompatTextView {

    /**
     * Tries each index in turn and stops at the first non-negative pixel size; it returns -1 when
     * none yields one or ids is empty. For example, with ids 1 and 2, if index 1 gives 24 px the
     * loop ends there; if it gives -1, index 2 is tried.
     */
    public static int resolveDimension(Context context, TypedArray typedArray, int... ids) {
        int dimension = -1;
        for (int index = 0; index < ids.length && dimension < 0; index++) {
            int styleableIndex = ids[index];
            TypedValue value = new TypedValue();
            boolean retrieved = typedArray.getValue(styleableIndex, value);
            // a theme attribute reference is resolved against the current theme
            if (retrieved && value.type == 2) {
                // The referenced attribute id is looked up in the theme, and its dimension is read
                // from position 0 of the temporary array.
                int[] attrs = {value.data};
                TypedArray tmpTypedArray = context.getTheme().obtainStyledAttributes(attrs);
                dimension = tmpTypedArray.getDimensionPixelSize(0, -1);
                // Temporary arrays are recycled right away, since each pass of the loop creates a
                // new one.
                tmpTypedArray.recycle();
            } else {
                dimension = typedArray.getDimensionPixelSize(styleableIndex, -1);
            }
        }
        return dimension;
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        // theme flag, defaults to true
        if (ThemeResolver.resolveBoolean(context, 2130969768, true)) {
            // Reads the given style resource through the text appearance styleable array so its
            // indices line up with those passed below.
            TypedArray appearance = context.getTheme().obtainStyledAttributes(i, StyleableArrays.textAppearance);
            // Indices 1 and 2 are tried in that order; the view's own context is used to resolve
            // theme references.
            int dimension = resolveDimension(getContext(), appearance, 1, 2);
            appearance.recycle();
            // A negative result means no dimension was found, and the line height is then left as
            // it was.
            if (dimension >= 0) {
                setLineHeight(dimension);
            }
        }
    }

    public StyledTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

    }
}
