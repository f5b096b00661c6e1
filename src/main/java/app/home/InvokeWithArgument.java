/*
 * Binds one GameUiModel to an item-click callback so it can be passed around as a Function0. Each
 * invoke hands that same item to onItemClick and returns Unit.INSTANCE.
 */
package app.home;

import app.game.ui.GameUiModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithArgument implements Function0<Unit> {
    public final Function1<GameUiModel, Unit> onItemClick;
    public final GameUiModel item;

    public InvokeWithArgument(Function1<GameUiModel, Unit> onItemClick, GameUiModel item) {
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public final Unit invoke() {
        onItemClick.invoke(item);
        return Unit.INSTANCE;
    }
}
