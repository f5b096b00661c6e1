/*
 * Suspend lambda of three arguments that turns each debug hardcoded game into a ServerGameModel
 * and joins the converted list with the current game list. invoke builds a new mapper per call,
 * stores both lists on it, then runs invokeSuspend, which reads them back from those fields.
 */
package app.download2;

import app.games.DebugHardcodedGame;
import app.game.model.ServerGameModel;

import ja.C_2;

import java.util.ArrayList;
import java.util.List;

public final class DownloadItemMapper extends pa.j_2 implements xa.f_2 {
    public List games;
    public List debugGames;
    public final GamesSource source;

    public DownloadItemMapper(GamesSource source, na.c_2 continuation) {
        super(3, continuation);
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2) {
        List list = (List) obj;
        List list2 = (List) obj1;
        na.c_2 continuation = (na.c_2) obj2;
        // Each call works on its own instance, so the list fields of one call never leak into
        // another.
        DownloadItemMapper mapper = new DownloadItemMapper(source, continuation);
        mapper.games = list;
        mapper.debugGames = list2;
        return mapper.invokeSuspend(C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ja.p_2.v(object);
        List currentList = this.games;
        Iterable games = this.debugGames;

        source.getClass();
        ArrayList serverGames = new ArrayList(ka.o_2.y(games, 10));

        for (DebugHardcodedGame game : (Iterable<DebugHardcodedGame>) games) {
            String id = game.getId();

            // The debug id fills all three leading string arguments and the horizontal flag is
            // copied, while every other argument is fixed for all debug games.
            serverGames.add(new ServerGameModel(
                    id,
                    game.getId(),
                    game.getId(),
                    "",
                    129442124,
                    game.isHorizontal(),
                    0,
                    null,
                    null,
                    1216));
        }

        // Сливаем списки
        return ka.n_2.U(currentList, serverGames);
    }
}
