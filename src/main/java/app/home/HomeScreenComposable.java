/*
 * Stores every argument for one GameListScreenKt.drawTabsContent call and repeats that call each
 * time invoke runs. The arguments are a Ja.b_2, three lists, a set, an index, eight booleans, a
 * title, rating, download and banner objects, twenty callbacks and a bottom h0.e_2. The four int
 * fields travel separately: each goes through Z.v_2.y, and only the first also gets bit 1 set. The
 * constructor parameters, the fields and the drawTabsContent argument list share one order, so a
 * change must be made in all three places.
 */
package app.home;

import app.download2.DownloadInfo;
import app.rating.GameRatings;
import games.GooglePlayAppBanner;
import java.util.List;
import java.util.Set;

// Re-invokes drawTabsContent on recomposition
public final class HomeScreenComposable implements xa.e_2 {
    /**
     * Forwarded first, as is; this class never inspects it.
     */
    public final Ja.b_2 items;

    /**
     * The three lists and the ratings set are stored by reference, so changes the caller makes to
     * them later appear in the next drawTabsContent call.
     */
    public final List sections;

    public final List games;

    public final List recentGames;

    public final Set ratings;

    /**
     * No range check happens here; the int goes straight into the sixth argument position.
     */
    public final int tabIndex;

    public final boolean loading;

    /**
     * The only xa.e_2 callback. It is placed between loading and refreshing in the call.
     */
    public final xa.e_2 onItemAction;

    public final boolean refreshing;

    public final boolean enabled;

    /**
     * Forwarded without a null check, so null reaches drawTabsContent unchanged.
     */
    public final String title;

    public final boolean premium;

    public final boolean offline;

    public final boolean showRating;

    /**
     * A GameRatings passed fifteenth, between showRating and downloadInfo.
     */
    public final GameRatings content;

    public final DownloadInfo downloadInfo;

    public final GooglePlayAppBanner appBanner;

    public final boolean downloading;

    /**
     * The only action in the group of download-related values. It is placed between downloading
     * and selectionMode.
     */
    public final xa.a_2 onRetry;

    public final boolean selectionMode;

    /**
     * The xa.c_2 callbacks are interleaved with xa.a_2 actions throughout the list, so editing the
     * list by type alone would shift positions.
     */
    public final xa.c_2 onTabSelected;

    public final xa.c_2 onSearchChanged;

    public final xa.a_2 onDownloadAll;

    public final xa.c_2 onGameSelected;

    /**
     * onSelectAll through onSort are eleven consecutive xa.a_2 fields. A swapped pair still
     * compiles and only shows as the wrong action running.
     */
    public final xa.a_2 onSelectAll;

    public final xa.a_2 onClearAll;

    public final xa.a_2 onSettings;

    public final xa.a_2 onHelp;

    public final xa.a_2 onPrivacy;

    public final xa.a_2 onInfo;

    public final xa.a_2 onDismiss;

    public final xa.a_2 onBack;

    public final xa.a_2 onSearch;

    public final xa.a_2 onFilter;

    public final xa.a_2 onSort;

    /**
     * onSortSelected and onItemClick are the last two xa.c_2 callbacks. onRefresh sits between
     * them.
     */
    public final xa.c_2 onSortSelected;

    public final xa.a_2 onRefresh;

    public final xa.c_2 onItemClick;

    /**
     * Copied into a local in invoke and passed as the last argument before the Z.o_2.
     */
    public final h0.e_2 bottomContent;

    /**
     * changed is the only one of the four ints that gets bit 1 set in invoke. changed1 to changed3
     * go through Z.v_2.y unaltered.
     */
    public final int changed;

    public final int changed1;

    public final int changed2;

    public final int changed3;

    /**
     * Assigns each parameter to the field of the same name with no checks or copies, so null is
     * accepted for any reference.
     */
    public HomeScreenComposable(Ja.b_2 items,
                                List sections,
                                List games,
                                List recentGames,
                                Set ratings,
                                int tabIndex,
                                boolean loading,
                                xa.e_2 onItemAction,
                                boolean refreshing,
                                boolean enabled,
                                String title,
                                boolean premium,
                                boolean offline,
                                boolean showRating,
                                GameRatings content,
                                DownloadInfo downloadInfo,
                                GooglePlayAppBanner appBanner,
                                boolean downloading,
                                xa.a_2 onRetry,
                                boolean selectionMode,
                                xa.c_2 onTabSelected,
                                xa.c_2 onSearchChanged,
                                xa.a_2 onDownloadAll,
                                xa.c_2 onGameSelected,
                                xa.a_2 onSelectAll,
                                xa.a_2 onClearAll,
                                xa.a_2 onSettings,
                                xa.a_2 onHelp,
                                xa.a_2 onPrivacy,
                                xa.a_2 onInfo,
                                xa.a_2 onDismiss,
                                xa.a_2 onBack,
                                xa.a_2 onSearch,
                                xa.a_2 onFilter,
                                xa.a_2 onSort,
                                xa.c_2 onSortSelected,
                                xa.a_2 onRefresh,
                                xa.c_2 onItemClick,
                                h0.e_2 bottomContent,
                                int changed,
                                int changed1,
                                int changed2,
                                int changed3) {
        this.items = items;
        this.sections = sections;
        this.games = games;
        this.recentGames = recentGames;
        this.ratings = ratings;
        this.tabIndex = tabIndex;
        this.loading = loading;
        this.onItemAction = onItemAction;
        this.refreshing = refreshing;
        this.enabled = enabled;
        this.title = title;
        this.premium = premium;
        this.offline = offline;
        this.showRating = showRating;
        this.content = content;
        this.downloadInfo = downloadInfo;
        this.appBanner = appBanner;
        this.downloading = downloading;
        this.onRetry = onRetry;
        this.selectionMode = selectionMode;
        this.onTabSelected = onTabSelected;
        this.onSearchChanged = onSearchChanged;
        this.onDownloadAll = onDownloadAll;
        this.onGameSelected = onGameSelected;
        this.onSelectAll = onSelectAll;
        this.onClearAll = onClearAll;
        this.onSettings = onSettings;
        this.onHelp = onHelp;
        this.onPrivacy = onPrivacy;
        this.onInfo = onInfo;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.onFilter = onFilter;
        this.onSort = onSort;
        this.onSortSelected = onSortSelected;
        this.onRefresh = onRefresh;
        this.onItemClick = onItemClick;
        this.bottomContent = bottomContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Z.o_2 composer = (Z.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Example: a stored changed of 6 becomes 7 before Z.v_2.y, while a changed1 of 6 stays 6.
        int updated = Z.v_2.y(this.changed | 1);
        int updated1 = Z.v_2.y(this.changed1);
        int updated2 = Z.v_2.y(this.changed2);
        int updated3 = Z.v_2.y(this.changed3);
        h0.e_2 bottomContent = this.bottomContent;

        // The argument order must match drawTabsContent exactly: the 39 stored values, then the
        // Z.o_2, then the four derived ints in the order changed, changed1, changed2, changed3.
        GameListScreenKt.drawTabsContent(
                this.items,
                this.sections,
                this.games,
                this.recentGames,
                this.ratings,
                this.tabIndex,
                this.loading,
                this.onItemAction,
                this.refreshing,
                this.enabled,
                this.title,
                this.premium,
                this.offline,
                this.showRating,
                this.content,
                this.downloadInfo,
                this.appBanner,
                this.downloading,
                this.onRetry,
                this.selectionMode,
                this.onTabSelected,
                this.onSearchChanged,
                this.onDownloadAll,
                this.onGameSelected,
                this.onSelectAll,
                this.onClearAll,
                this.onSettings,
                this.onHelp,
                this.onPrivacy,
                this.onInfo,
                this.onDismiss,
                this.onBack,
                this.onSearch,
                this.onFilter,
                this.onSort,
                this.onSortSelected,
                this.onRefresh,
                this.onItemClick,
                bottomContent,
                composer, updated, updated1, updated2, updated3);
        return ja.C_2.a;
    }
}
