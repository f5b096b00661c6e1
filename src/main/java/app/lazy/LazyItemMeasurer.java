/*
 * Measures lazy-layout items by index and caches the measured results per index. Each item's
 * content is subcomposed under its key and every resulting measurable is measured with the given
 * constraints. All density, unit and layout calls from ItemMeasureScope are forwarded unchanged to
 * the wrapped SubcomposeScope. The item source is pulled from the content factory once, at
 * construction.
 */
package app.lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import functions.OneArgFunction;
import functions.TwoArgFunction;
import intmap.IntMaps;
import intmap.MutableIntMap;
import layout.ItemMeasureScope;
import layout.MeasurableItem;
import layout.MeasureOutcome;
import layout.SubcomposeScope;
import unit.Direction;

public final class LazyItemMeasurer implements ItemMeasureScope {
    /**
     * Supplies the composable content for each index, key and content type.
     */
    public final LazyItemContentFactory itemProviderFactory;
    public final SubcomposeScope density;
    /**
     * Source of item keys and content types, fixed for this measurer's lifetime.
     */
    public final LazyItemSource itemProvider;
    /**
     * Maps an item index to its list of measured results.
     */
    public final MutableIntMap measureCache;

    public LazyItemMeasurer(LazyItemContentFactory contentFactory, SubcomposeScope subcomposeScope) {
        this.itemProviderFactory = contentFactory;
        this.density = subcomposeScope;
        // The supplier is invoked once here, so every later measureItem call reads the same item
        // source.
        this.itemProvider = (LazyItemSource) contentFactory.itemSourceSupplier.invoke();
        MutableIntMap emptyMap = IntMaps.EMPTY;
        this.measureCache = new MutableIntMap();
    }

    /**
     * This and the following unit and density conversions return whatever the subcompose scope
     * returns.
     */
    @Override
    public final float pxToDp(float f) {
        return this.density.pxToDp(f);
    }

    @Override
    public final float getDensity() {
        return this.density.getDensity();
    }

    @Override
    public final boolean isLookingAhead() {
        return this.density.isLookingAhead();
    }

    @Override
    public final int roundToPx(float f) {
        return this.density.roundToPx(f);
    }

    @Override
    public final float pxToDp(int i) {
        return this.density.pxToDp(i);
    }

    @Override
    public final float dpToPx(float f) {
        return this.density.dpToPx(f);
    }

    @Override
    public final float unitToDp(long unit) {
        return this.density.unitToDp(unit);
    }

    @Override
    public final Direction getLayoutDirection() {
        return this.density.getLayoutDirection();
    }

    @Override
    public final float getFontScale() {
        return this.density.getFontScale();
    }

    @Override
    public final long dpToUnit(float f) {
        return this.density.dpToUnit(f);
    }

    @Override
    public final long pxToUnit(float f) {
        return this.density.pxToUnit(f);
    }

    @Override
    public final long dpSizeToSize(long size) {
        return this.density.dpSizeToSize(size);
    }

    @Override
    public final float unitToPx(long unit) {
        return this.density.unitToPx(unit);
    }

    @Override
    public final long sizeToDpSize(long size) {
        return this.density.sizeToDpSize(size);
    }

    /**
     * Layout result creation is also delegated, passing the size, map and placement function
     * through untouched.
     */
    @Override
    public final MeasureOutcome layout(int i, int i2, Map map, OneArgFunction function1) {
        return this.density.layout(i, i2, map, function1);
    }

    @Override
    public final MeasureOutcome layoutWithRules(int i, int i2, Map map, OneArgFunction function1) {
        return this.density.layoutWithRules(i, i2, map, function1);
    }

    /**
     * Returns the cached results for index i, or subcomposes and measures the item on a miss. The
     * cache is keyed by index alone, so a later call for the same index with different constraints
     * returns the first results. For example, measuring index 3 at two different constraint values
     * yields the list built from the first one.
     */
    public final List measureItem(int i, long constraints) {
        MutableIntMap cache = this.measureCache;
        List list = (List) cache.get(i);
        if (list == null) {
            LazyItemSource source = this.itemProvider;
            Object key = source.getKey(i);
            Object contentType = source.getContentType(i);
            TwoArgFunction composable = this.itemProviderFactory.getContent(i, key, contentType);
            // Subcomposing under the item's key is what links the produced measurables to that
            // item.
            List measurables = this.density.subcompose(key, composable);
            int size = measurables.size();
            ArrayList list2 = new ArrayList<>(size);
            // Each measurable of the item is measured with the same constraints, and results keep
            // the order the scope returned them in.
            for (int i2 = 0; i2 < size; i2++) {
                list2.add(((MeasurableItem) measurables.get(i2)).measure(constraints));
            }
            // Stored before returning so repeated requests for this index skip subcomposition.
            cache.set(i, list2);
            list = list2;
        }
        return list;
    }
}
