/*
 * Builds the displayed game list from a main list, a fallback list and a banner list. The base
 * comes from the main list, or from the fallback list when the main list is empty. Each banner
 * whose game id is in the catalog map held by catalogHolder inserts that game, passed through
 * O_2.M with the banner image. The finished list goes with LocalGameModel.COMPARATOR to ka.n_2.V.
 */
package app.download2;

import androidx.fragment.app.O_2;

import games.ServerBanner;
import catalog.GameCatalog;
import app.game.model.Game;
import app.game.model.LocalGameModel;
import app.gamestate.BannerImage;

import ja.C_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadListMerger extends pa.j_2 implements xa.g_2 {

    public List games;
    public List fallbackGames;
    public List banners;
    public final i4.c_2 catalogHolder;

    public DownloadListMerger(i4.c_2 catalogHolder, na.c_2 continuation) {
        super(4, continuation);
        this.catalogHolder = catalogHolder;
    }

    @Override
    public final Object c(Object obj, Object obj1, Object obj2, Object obj3) {
        List list = (List) obj;
        List list1 = (List) obj1;
        List list2 = (List) obj2;
        na.c_2 continuation = (na.c_2) obj3;
        // The three list fields must be set before invokeSuspend reads them.
        DownloadListMerger merger = new DownloadListMerger(catalogHolder, continuation);
        merger.games = list;
        merger.fallbackGames = list1;
        merger.banners = list2;
        return merger.invokeSuspend(C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ja.p_2.v(result);
        List localList1 = this.games;
        List localList2 = this.fallbackGames;
        Iterable localIterable = (Iterable)this.banners;
        ArrayList localItemsList = new ArrayList();
        // A non-empty main list wins, and the fallback is then ignored even when it has items.
        if (localList1.isEmpty()) {
            localItemsList.addAll(localList2);
        } else {
            localItemsList.addAll(localList1);
        }
        // Each banner puts its catalog game, with the banner image, at the banner's position
        Iterator localIterator = localIterable.iterator();
        while (localIterator.hasNext()) {
            Object obj = localIterator.next();
            if ((obj instanceof ServerBanner)) {
                ServerBanner localServerBanner = (ServerBanner)obj;
                Game localGame = (Game) ((Map) ((GameCatalog) catalogHolder.b).games).get(localServerBanner.getGameId());
                if (localGame != null) {
                    Game localGame2 =  O_2.M(localGame, new BannerImage(localServerBanner.getImageUrl()));
                    // ArrayList.add(index, item) shifts later items right and throws
                    // IndexOutOfBoundsException when the position exceeds the current size.
                    // Banners apply in order, so [A,B,C] with a banner at 1 becomes [A,X,B,C], and
                    // the next banner's position already counts X.
                    localItemsList.add(localServerBanner.getPosition(), localGame2);
                }
            }
        }
        return ka.n_2.V(localItemsList, LocalGameModel.COMPARATOR);
    }
}
