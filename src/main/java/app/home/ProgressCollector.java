/*
 * Runs a one-shot step that reads game.j() and reports the value, boxed, to onResult. create
 * copies onResult and game into a new instance tied to the given continuation. invoke builds such
 * a copy and calls its invokeSuspend right away with ja.C_2.a, so the report happens before invoke
 * returns.
 */
package app.home;

public final class ProgressCollector extends pa.j_2 implements xa.e_2 {
    public final xa.c_2 onResult;
    public final L.e_2 game;

    public ProgressCollector(xa.c_2 onResult, L.e_2 game, na.c_2 continuation) {
        super(2, continuation);
        this.onResult = onResult;
        this.game = game;
    }

    @Override
    public final na.c_2 create(Object obj, na.c_2 continuation) {
        L.e_2 game = this.game;
        return new ProgressCollector(onResult, game, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressCollector collector = (ProgressCollector) create(obj, (na.c_2) obj2);
        ja.C_2 unit = ja.C_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ja.p_2.v(obj);
        int page = game.j();
        Integer boxedPage = new Integer(page);
        onResult.invoke(boxedPage);
        return ja.C_2.a;
    }
}
