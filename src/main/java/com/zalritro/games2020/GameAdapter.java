/*
 * Supplies the rows of a game grid. The constructor builds one list of GameItem entries for the
 * chosen mode: bundled asset games, hosted games when a connection is reported, or copies of the
 * downloaded entries. RecyclerView then calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it: title and category text, or hidden views, then a cover loaded
 * through Glide from a URL or a drawable resource, then the star. Each ItemHolder is an inner
 * class, so its click handler reads the adapter's items and listener directly, and setListener has
 * to be called before any row is tapped.
 */
package com.zalritro.games2020;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import d.c.a.Glide;
import d.c.a.RequestBuilder;
import d.c.a.RequestManager;
import d.c.a.m.DataSource;
import d.c.a.m.Key;
import d.c.a.m.m.GlideException;
import d.c.a.q.RequestListener;
import d.c.a.q.RequestOptions;
import d.c.a.q.h.Target;
import d.c.a.r.ApplicationVersionSignature;
import d.c.a.r.ObjectKey;
import d.h.a.AdGameItem;
import d.h.a.GameItem;
import d.h.a.GameEntry;
import d.h.a.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import k.a.Timber;

/**
 * Row count and row content both come from items, which only the constructor assigns; no method
 * here adds, removes or reorders entries afterwards, so showing a different mode or a changed
 * downloaded list takes a new adapter.
 */
public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ItemHolder> {
    /**
     * Rows in display order, so grid position n shows items.get(n). It is assigned at the end of
     * the constructor on every path, so it is non-null afterwards even when a mode yields no
     * games.
     */
    private List<GameItem> items;
    /**
     * Receives row taps from ItemHolder.onClick. It is read at tap time, not when a row is bound,
     * so replacing it through setListener takes effect for every existing row.
     */
    private ItemClickListener listener;
    public Activity context;

    private void LogEvent(String s) {
        Log.d("parseData", s);
    }


    /**
     * Builds the whole row list from listMode. The context argument is only used to reach the
     * connectivity service in ONLINE mode below API 24. A mode matched by none of the branches, or
     * DOWNLOADED with an empty downloaded list, leaves the list empty, and getItemCount then
     * returns 0.
     */
    public GameAdapter(Context context, MainActivity.GamesListMode listMode) {
        List<GameEntry> gamesEntry = GameItem.downloaded;
        List<GameItem> list = new ArrayList<>();

        // OFFLINE entries point to HTML pages packed under the app's assets and use drawable
        // resources as covers, so none of them needs a network. The last constructor argument is
        // the online flag (the DOWNLOADED branch forwards isOnline in that place), and it is false
        // here, so onBindViewHolder takes the drawable path with a version signature for these
        // rows.
        if (listMode == MainActivity.GamesListMode.OFFLINE) {
            // Arguments run: name string, title string resource, category string resource, page
            // URL, cover as a drawable id, then two flags. Several games reuse another game's
            // category resource, so they show the same category label.
            list.add(new GameItem("among_us", R.string.among_us_name, R.string.among_us_category, "file:///android_asset/games_html/among_us/index.html", R.drawable.among_us, false, false));
            list.add(new GameItem("mr_bullet", R.string.mr_bullet_name, R.string.mr_bullet_category, "file:///android_asset/games_html/mr_bullet/index.html", R.drawable.mr_bullet, false, false));
            list.add(new GameItem("hero_rescue", R.string.hero_rescue_name, R.string.hero_rescue_category, "file:///android_asset/games_html/hero_rescue/index.html", R.drawable.hero_rescue, false, false));
            list.add(new GameItem("turn_light", R.string.light_game_name, R.string.hero_rescue_category, "file:///android_asset/games_html/turn_light/index.html", R.drawable.light_game, false, false));
            list.add(new GameItem("jigsaw", R.string.jigsaw_name, R.string.hero_rescue_category, "file:///android_asset/games_html/jigsaw/index.html", R.drawable.jigsaw, false, false));
            list.add(new GameItem("block_puzzle", R.string.block_puzzle_name, R.string.hero_rescue_category, "file:///android_asset/games_html/block_puzzle/index.html", R.drawable.block_puzzle, false, false));
            list.add(new GameItem("pao_pao", R.string.pao_pao_name, R.string.hero_rescue_category, "file:///android_asset/games_html/pao_pao/index.html", R.drawable.pao_pao, false, false));
            list.add(new GameItem("drop_n_merge", R.string.drop_merge_name, R.string.hero_rescue_category, "file:///android_asset/games_html/drop_n_merge/index.html", R.drawable.drop_merge, false, false));
            list.add(new GameItem("water_sort", R.string.water_sort_name, R.string.hero_rescue_category, "file:///android_asset/games_html/water_sort/index.html", R.drawable.water_sort, false, false));
            list.add(new GameItem("tomb_of_dash", R.string.tomb_of_dash_name, R.string.hero_rescue_category, "file:///android_asset/games_html/tomb_of_dash/index.html", R.drawable.tomb_of_dash, false, false));
            list.add(new GameItem("solitaire", R.string.solitaire_name, R.string.solitaire_category, "file:///android_asset/games_html/solitaire/index.html", R.drawable.solitaire, false, false));
            list.add(new GameItem("tetris", R.string.tetris_name, R.string.hero_rescue_category, "file:///android_asset/games_html/tetris/index.html", R.drawable.tetris, false, false));
            list.add(new GameItem("find_pair", R.string.find_pairs_name, R.string.hero_rescue_category, "file:///android_asset/games_html/find_pair/index.html", R.drawable.find_pairs, false, false));
            list.add(new GameItem("pool_8", R.string.pool_8_name, R.string.pool_8_category, "file:///android_asset/games_html/pool_8/index.html", R.drawable.pool_8, false, false));
            list.add(new GameItem("sudoku", R.string.sudoku_name, R.string.hero_rescue_category, "file:///android_asset/games_html/sudoku/index.html", R.drawable.sudoku, false, false));
            list.add(new GameItem("gold_coast", R.string.gold_coast_name, R.string.gold_coast_category, "file:///android_asset/games_html/gold_coast/index.html", R.drawable.gold_coast, false, false));
            list.add(new GameItem("mad_fish", R.string.mad_fish_name, R.string.gold_coast_category, "file:///android_asset/games_html/mad_fish/index.html", R.drawable.mad_fish, false, false));
            list.add(new GameItem("indiara", R.string.indiara_name, R.string.gold_coast_category, "file:///android_asset/games_html/indiara/index.html", R.drawable.indiara, false, false));
            list.add(new GameItem("christmas", R.string.christmas_name, R.string.gold_coast_category, "file:///android_asset/games_html/christmas/index.html", R.drawable.christmas, false, false));
            list.add(new GameItem("goldblade", R.string.goldblade_name, R.string.gold_coast_category, "file:///android_asset/games_html/goldblade/index.html", R.drawable.goldblade, false, false));
            list.add(new GameItem("snowball", R.string.snowball_name, R.string.gold_coast_category, "file:///android_asset/games_html/snowball/index.html", R.drawable.snowball, false, false));
            list.add(new GameItem("earth_atack", R.string.earth_atack_name, R.string.gold_coast_category, "file:///android_asset/games_html/earth_atack/index.html", R.drawable.earth_atack, false, false));
            list.add(new GameItem("flapcat", R.string.gold_coast_category, R.string.flapcat_category, "file:///android_asset/games_html/flapcat/index.html", R.drawable.flapcat, false, false));

        } else if (listMode == MainActivity.GamesListMode.ONLINE) {
            // ONLINE mode adds the hosted games only when a connection is reported; otherwise
            // nothing is added, the list stays empty and the grid shows no rows.
            ConnectivityManager cm;
            // Starts false, so a device with no active network counts as not connected.
            Boolean isConnected = false;
            Context cc = context.getApplicationContext();
            // Below API 24 the state is read straight from ConnectivityManager; from API 24 on,
            // the static flag in NetworkState is used instead. Either way it is read once, here,
            // so a later change in connectivity does not change this adapter's rows.
            if (Build.VERSION.SDK_INT < 24) {
                cm = (ConnectivityManager) cc.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active; in that case
                // isConnected keeps its false value.
                if (cm.getActiveNetworkInfo() != null) {
                    isConnected = activeNetwork.isConnected();
                }
                Log.d("Network_tag", String.valueOf(isConnected));
            } else {
                isConnected = NetworkState.isConnected;
            }
            // The decision is made only at construction: with no connection the ONLINE list stays
            // empty until a new adapter is built.
            if (isConnected) {
                // Online entries carry a remote page URL and a remote cover image URL as a string,
                // and their final flag is true, so binding loads the cover from the URL and hides
                // only the spinner when it arrives, leaving online_text as it is.
                list.add(new GameItem("the_mergest_kingdom", R.string.mergest_kingdom_name, R.string.mergest_kingdom_category, "https://html5.gamedistribution.com/b5203bfef51242c39690c761321d769f/", "https://img.gamedistribution.com/b5203bfef51242c39690c761321d769f-512x512.jpeg", false, true));
                list.add(new GameItem("skydom", R.string.skydom_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/ae10263247c44278b33c845ff1c2df80/", "https://img.gamedistribution.com/ae10263247c44278b33c845ff1c2df80-512x512.jpeg", false, true));
                list.add(new GameItem("ball_8_pool_challenge", R.string.ball_8_pool_challenge_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/50a8e5775cf8476992f756811468bcbd/", "https://img.gamedistribution.com/50a8e5775cf8476992f756811468bcbd-512x512.jpeg", false, true));
                list.add(new GameItem("MERGE_CANNON", R.string.MERGE_CANNON_name, R.string.MERGE_CANNON_category, "https://html5.gamedistribution.com/bec78e2bc19243a6bb7e0939b9154e12/", "https://img.gamedistribution.com/bec78e2bc19243a6bb7e0939b9154e12-512x512.jpeg", false, true));
                list.add(new GameItem("idle_mining_empire", R.string.idle_mining_empire_name, R.string.pool_8_category, "https://html5.gamedistribution.com/036ea308d90d43a1aed40716ae683c94/", "https://img.gamedistribution.com/036ea308d90d43a1aed40716ae683c94-512x512.jpeg", false, true));
                list.add(new GameItem("rachel_holmes", R.string.Rachel_Holmes_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/120653a94b0a48cf9050fff4a258f5cf/", "https://img.gamedistribution.com/120653a94b0a48cf9050fff4a258f5cf-512x512.jpeg", false, true));
                list.add(new GameItem("dream_chefs", R.string.dream_chefs_name, R.string.dream_chefs_category, "https://html5.gamedistribution.com/e21b9828e0a24266b4a943251800dd7a/", "https://img.gamedistribution.com/e21b9828e0a24266b4a943251800dd7a-512x512.jpeg", false, true));
                list.add(new GameItem("VEX_6", R.string.VEX_6_name, R.string.among_us_category, "https://html5.gamedistribution.com/4925e12574364121a48c61c35f649c36/", "https://img.gamedistribution.com/4925e12574364121a48c61c35f649c36-512x512.jpeg", false, true));
                list.add(new GameItem("BUBBLE_SHOOTER_PRO", R.string.BUBBLE_SHOOTER_PRO_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/43dc8f80d5fc4f7b9564cdd37d9b74e1/", "https://img.gamedistribution.com/43dc8f80d5fc4f7b9564cdd37d9b74e1-512x512.jpeg", false, true));
                list.add(new GameItem("MAHJONG_DIMENSIONS", R.string.MAHJONG_DIMENSIONS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/0b726d29dabd4bdb8623f56fb8a22464/", "https://img.gamedistribution.com/0b726d29dabd4bdb8623f56fb8a22464-512x512.jpeg", false, true));
                list.add(new GameItem("merge_defense", R.string.merge_defense_name, R.string.MERGE_CANNON_category, "https://html5.gamedistribution.com/60d1764f85974e52a881de13397dae6b/", "https://img.gamedistribution.com/60d1764f85974e52a881de13397dae6b-512x512.jpeg", false, true));
                list.add(new GameItem("RED_LIGHT_GREEN_LIGHT", R.string.RED_LIGHT_GREEN_LIGHT_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/779dff24cd11427a87e2f7e3452a2727/", "https://img.gamedistribution.com/779dff24cd11427a87e2f7e3452a2727-512x512.jpeg", false, true));
                list.add(new GameItem("shot_trigger", R.string.shot_trigger_name, R.string.mr_bullet_category, "https://html5.gamedistribution.com/9dc8528f103b4a0a928739ba635bd5e1/", "https://img.gamedistribution.com/9dc8528f103b4a0a928739ba635bd5e1-512x512.jpeg", false, true));
                list.add(new GameItem("DIFFERENCE_ANIMALS", R.string.DIFFERENCE_ANIMALS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/b9b828931b554a1585655ad0abd0eea3/", "https://img.gamedistribution.com/b9b828931b554a1585655ad0abd0eea3-512x512.jpeg", false, true));
                list.add(new GameItem("DROP_N_MERGE", R.string.DROP_N_MERGE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/41dee133f5b543f2944e1530aae028f0/", "https://img.gamedistribution.com/41dee133f5b543f2944e1530aae028f0-512x512.jpeg", false, true));
                list.add(new GameItem("OPEN_RESTAURANT", R.string.OPEN_RESTAURANT_name, R.string.among_us_category, "https://html5.gamedistribution.com/ff89ffcef7764c5aa0bf62846f871060/", "https://img.gamedistribution.com/ff89ffcef7764c5aa0bf62846f871060-512x512.jpeg", false, true));
                list.add(new GameItem("GUMMY_BLOCKS", R.string.GUMMY_BLOCKS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/a5b8f662ca434d9391935c97f245e719/", "https://img.gamedistribution.com/a5b8f662ca434d9391935c97f245e719-512x512.jpeg", false, true));
                list.add(new GameItem("VIKING_BRAWL", R.string.VIKING_BRAWL_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/d40cfebeb61e4373b395466301c00356/", "https://img.gamedistribution.com/d40cfebeb61e4373b395466301c00356-512x512.jpeg", false, true));
                list.add(new GameItem("PIPE_MANIA", R.string.PIPE_MANIA_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/f982f2626d2d4a92a535c7cda3238c65/", "https://img.gamedistribution.com/f982f2626d2d4a92a535c7cda3238c65-512x512.jpeg", false, true));
                list.add(new GameItem("CANDY_BLOCKS", R.string.CANDY_BLOCKS_name, R.string.among_us_category, "https://html5.gamedistribution.com/2e864a0269194db092f0e3e16191715e/", "https://img.gamedistribution.com/2e864a0269194db092f0e3e16191715e-512x512.jpeg", false, true));
                list.add(new GameItem("SWEET_CANDY_SAGA", R.string.SWEET_CANDY_SAGA_name, R.string.among_us_category, "https://html5.gamedistribution.com/bf2cba3001d442ee8aaf0c2bf2bfeec7/", "https://img.gamedistribution.com/bf2cba3001d442ee8aaf0c2bf2bfeec7-512x512.jpeg", false, true));
                list.add(new GameItem("TRZ_TANGRAM", R.string.TRZ_TANGRAM_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/2ceab6db3066480f8d85fa85d8aa3f7d/", "https://img.gamedistribution.com/2ceab6db3066480f8d85fa85d8aa3f7d-512x512.jpeg", false, true));
                list.add(new GameItem("PIGGYBANK_ADVENTURE", R.string.PIGGYBANK_ADVENTURE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/943771ea3e9a4de0b52aa58c85a768a6/", "https://img.gamedistribution.com/ed9a69999a474906bf8397192ab79711-512x512.jpeg", false, true));
                list.add(new GameItem("FRUIT_SLICER", R.string.FRUIT_SLICER_name, R.string.among_us_category, "https://html5.gamedistribution.com/6fec37bfacdc42b39b8670d4a2ab6dc1/", "https://img.gamedistribution.com/2ee1943e631042a3935241e4364e59d4-512x512.jpeg", false, true));
                list.add(new GameItem("GREEDY_RABBIT", R.string.GREEDY_RABBIT_name, R.string.among_us_category, "https://html5.gamedistribution.com/7adca99323214bb3b711e8464c42f9ca/", "https://img.gamedistribution.com/7adca99323214bb3b711e8464c42f9ca-512x512.jpeg", false, true));
                list.add(new GameItem("BOXKID", R.string.BOXKID_name, R.string.among_us_category, "https://html5.gamedistribution.com/e4bca6160e0e4df28fd7dc38f0031065/", "https://img.gamedistribution.com/e4bca6160e0e4df28fd7dc38f0031065-512x512.jpeg", false, true));
                list.add(new GameItem("JEWEL_MINER", R.string.JEWEL_MINER_name, R.string.among_us_category, "https://html5.gamedistribution.com/0f7c57b42dbc44e3b4f1e3fd00e524ae/", "https://img.gamedistribution.com/0f7c57b42dbc44e3b4f1e3fd00e524ae-512x512.jpeg", false, true));
                list.add(new GameItem("JEWEL_HUNT", R.string.JEWEL_HUNT_name, R.string.among_us_category, "https://html5.gamedistribution.com/f5a259af55ec4bd1974a23de2573afdd/", "https://img.gamedistribution.com/a61f0f4777b74cd89c8f7cb622ba9540-512x512.jpeg", false, true));
                list.add(new GameItem("crossy_chicken", R.string.crossy_chicken_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/8dea2793cf6447f5bd03ba8bdbb6047d/", "https://img.gamedistribution.com/8dea2793cf6447f5bd03ba8bdbb6047d-512x512.jpeg", false, true));
                list.add(new GameItem("truck_soccer", R.string.truck_soccer_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/db3f3bbfa4054a3ba9fd98a662c3a743/", "https://img.gamedistribution.com/db3f3bbfa4054a3ba9fd98a662c3a743-512x512.jpeg", false, true));
                list.add(new GameItem("fall_beans", R.string.fall_beans_name, R.string.among_us_category, "https://html5.gamedistribution.com/0c40957bce184db89397e829384d38c5/", "https://img.gamedistribution.com/0c40957bce184db89397e829384d38c5-512x512.jpeg", false, true));
                list.add(new GameItem("furious_road", R.string.furious_road_name, R.string.furious_road_category, "https://html5.gamedistribution.com/4b8f559f23634e958a62a255b3510425/", "https://img.gamedistribution.com/4b8f559f23634e958a62a255b3510425-512x512.jpeg", false, true));
                list.add(new GameItem("popcorn_master", R.string.popcorn_master_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/a201c8b7efc44ec4a64ab929b9c72a97/", "https://img.gamedistribution.com/a201c8b7efc44ec4a64ab929b9c72a97-512x512.jpeg", false, true));
                list.add(new GameItem("santa_chase", R.string.santa_chase_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/5f793f98e6474db581c95c832279f621/", "https://img.gamedistribution.com/5f793f98e6474db581c95c832279f621-512x512.jpeg", false, true));
                list.add(new GameItem("pretty_tiles", R.string.pretty_tiles_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/265f86348604484db89a82be3f6d2b53/", "https://img.gamedistribution.com/265f86348604484db89a82be3f6d2b53-512x512.jpeg", false, true));
                list.add(new GameItem("parking_escape", R.string.parking_escape_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/a78db826893c48d188bc3df89bef561e/", "https://img.gamedistribution.com/a78db826893c48d188bc3df89bef561e-512x512.jpeg", false, true));
                list.add(new GameItem("two_fourthy_eight", R.string.two_fourthy_eight_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/e4834283bce2457980b6cb1da52c1430/", "https://img.gamedistribution.com/e4834283bce2457980b6cb1da52c1430-512x512.jpeg", false, true));
                list.add(new GameItem("traffic_racer", R.string.traffic_racer_name, R.string.furious_road_category, "https://html5.gamedistribution.com/c625a4d26fa1415bae41759f66ba27d5/", "https://img.gamedistribution.com/c625a4d26fa1415bae41759f66ba27d5-512x512.jpeg", false, true));
                list.add(new GameItem("roll_this_ball", R.string.roll_this_ball_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/947256382ecf43618b79e560c4d098d0/", "https://img.gamedistribution.com/947256382ecf43618b79e560c4d098d0-512x512.jpeg", false, true));
                list.add(new GameItem("CASTLE_DEFENDER_SAGA", R.string.CASTLE_DEFENDER_SAGA_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/ab90fb200e70478e8e414c30e3f13d0b/", "https://img.gamedistribution.com/ab90fb200e70478e8e414c30e3f13d0b-512x512.jpeg", false, true));
                list.add(new GameItem("SQUID_CHALLENGE", R.string.SQUID_CHALLENGE_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/063df6dc6ed14ff49b1030bbca24b373/", "https://img.gamedistribution.com/063df6dc6ed14ff49b1030bbca24b373-512x512.jpeg", false, true));
                // Shares the title resource of the bundled water sort entry, so both lists show
                // the same title text for this game.
                list.add(new GameItem("water_sort_puzzle", R.string.water_sort_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/d77896c3e7e443b7b48ead37718d7b01/", "https://img.gamedistribution.com/d77896c3e7e443b7b48ead37718d7b01-512x512.jpeg", false, true));
                list.add(new GameItem("blend_it_perfect", R.string.blend_it_perfect_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/9c0452a793f54cd5bd220046c1c14da0/", "https://img.gamedistribution.com/9c0452a793f54cd5bd220046c1c14da0-512x512.jpeg", false, true));
                list.add(new GameItem("DADDY_RABBIT", R.string.DADDY_RABBIT_name, R.string.among_us_category, "https://html5.gamedistribution.com/e5186cd1501340649a1cb13a72dd0316/", "https://img.gamedistribution.com/e5186cd1501340649a1cb13a72dd0316-512x512.jpeg", false, true));
                list.add(new GameItem("ss_euro_cup_2021", R.string.ss_euro_cup_2021_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/899c82ac71ba4dd5a571fc9bc35f55f8/", "https://img.gamedistribution.com/899c82ac71ba4dd5a571fc9bc35f55f8-512x512.jpeg", false, true));
                list.add(new GameItem("hungry_shark", R.string.hungry_shark_name, R.string.among_us_category, "https://html5.gamedistribution.com/1afba37790cf4c9696e6e6496f3a180d/", "https://img.gamedistribution.com/1afba37790cf4c9696e6e6496f3a180d-512x512.jpeg", false, true));
                list.add(new GameItem("chess_mania", R.string.chess_mania_name, R.string.chess_mania_category, "https://html5.gamedistribution.com/ca2e9833b6e74bb0bf3c7575042473c6/", "https://img.gamedistribution.com/ca2e9833b6e74bb0bf3c7575042473c6-512x512.jpeg", false, true));
                list.add(new GameItem("draw_attack", R.string.draw_attack_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/05bae7fbd5d44e7d8709bf8ed7ee4d69/", "https://img.gamedistribution.com/05bae7fbd5d44e7d8709bf8ed7ee4d69-512x512.jpeg", false, true));
                list.add(new GameItem("home_house_painter", R.string.home_house_painter_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/3d3c8f059fd34b25bed8d1ae38acbee7/", "https://img.gamedistribution.com/3d3c8f059fd34b25bed8d1ae38acbee7-512x512.jpeg", false, true));
                list.add(new GameItem("stealth_hunter", R.string.stealth_hunter_name, R.string.among_us_category, "https://html5.gamedistribution.com/d4565c4e68364d5291abe6ffc43a2870/", "https://img.gamedistribution.com/d4565c4e68364d5291abe6ffc43a2870-512x512.jpeg", false, true));
                list.add(new GameItem("sugar_heroes", R.string.sugar_heroes_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/b24567e39b5248eabe77a704dbb555a9/", "https://img.gamedistribution.com/b24567e39b5248eabe77a704dbb555a9-512x512.jpeg", false, true));
                list.add(new GameItem("jetpack_joyride", R.string.jetpack_joyride_name, R.string.mr_bullet_category, "https://html5.gamedistribution.com/17d66951b54e4979b0f24d14cc7423b6/", "https://img.gamedistribution.com/17d66951b54e4979b0f24d14cc7423b6-512x512.jpeg", false, true));
                list.add(new GameItem("wings_rush_2", R.string.wings_rush_2_name, R.string.among_us_category, "https://html5.gamedistribution.com/4554ec39d94045cca147cdb61439f635/", "https://img.gamedistribution.com/4554ec39d94045cca147cdb61439f635-512x512.jpeg", false, true));
                list.add(new GameItem("sushi_chef", R.string.sushi_chef_name, R.string.dream_chefs_category, "https://html5.gamedistribution.com/1fe73c59d6b94133b0ccd73247e0c0fe/", "https://img.gamedistribution.com/1fe73c59d6b94133b0ccd73247e0c0fe-512x512.jpeg", false, true));
                list.add(new GameItem("flip_dunk", R.string.flip_dunk_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/a64c4406c8bc4fec9167c5600fbb9d40/", "https://img.gamedistribution.com/a64c4406c8bc4fec9167c5600fbb9d40-512x512.jpeg", false, true));
                list.add(new GameItem("strike_half", R.string.strike_half_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/fa00d9611d104c4aa3a3e47adc45094c/", "https://img.gamedistribution.com/fa00d9611d104c4aa3a3e47adc45094c-512x512.jpeg", false, true));
                list.add(new GameItem("MY_SHARK_SHOW", R.string.MY_SHARK_SHOW_name, R.string.among_us_category, "https://html5.gamedistribution.com/4d4a80cf42c44a9cb74f43ff7844e427/", "https://img.gamedistribution.com/4d4a80cf42c44a9cb74f43ff7844e427-512x512.jpeg", false, true));
                list.add(new GameItem("BALL_HIT", R.string.BALL_HIT_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/c1ae51dae7fe4771a78e6a50939f571c/", "https://img.gamedistribution.com/c1ae51dae7fe4771a78e6a50939f571c-512x512.jpeg", false, true));
                list.add(new GameItem("GEM_11", R.string.GEM_11_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/668ab6fee12f4674ab08c2166b8881e9/", "https://img.gamedistribution.com/668ab6fee12f4674ab08c2166b8881e9-512x512.jpeg", false, true));
                list.add(new GameItem("DETECTIVE_LOUPE_PUZZLE", R.string.DETECTIVE_LOUPE_PUZZLE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/5ab4e702d7eb409a8aee79f93a0669c8/", "https://img.gamedistribution.com/5ab4e702d7eb409a8aee79f93a0669c8-512x512.jpeg", false, true));
                list.add(new GameItem("GET_THE_STARS", R.string.GET_THE_STARS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/3ddc7d316aa54165990ba295ec474b18/", "https://img.gamedistribution.com/3ddc7d316aa54165990ba295ec474b18-512x512.jpeg", false, true));
                list.add(new GameItem("CATCH_THE_SNACKS", R.string.CATCH_THE_SNACKS_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/93c4b356431b4b80a3a98abbd057e85c/", "https://img.gamedistribution.com/93c4b356431b4b80a3a98abbd057e85c-512x512.jpeg", false, true));
                list.add(new GameItem("TRAFFIC_CONTROL", R.string.TRAFFIC_CONTROL_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/168ceb63dbac46db85c447dc72248f83/", "https://img.gamedistribution.com/168ceb63dbac46db85c447dc72248f83-512x512.jpeg", false, true));
                list.add(new GameItem("HALLOWEEN_PARTY_2021_PUZZLE", R.string.HALLOWEEN_PARTY_2021_PUZZLE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/a7ffeff09f0e445bb1bce1daa6985e34/", "https://img.gamedistribution.com/a7ffeff09f0e445bb1bce1daa6985e34-512x512.jpeg", false, true));
                list.add(new GameItem("DRIFT_ICE_LINE_CONNECT", R.string.DRIFT_ICE_LINE_CONNECT_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/fe4abeb0850f46758659bb3339ece62d/", "https://img.gamedistribution.com/fe4abeb0850f46758659bb3339ece62d-512x512.jpeg", false, true));
                list.add(new GameItem("HALLOWEEN_BUBBLE_SHOOTER", R.string.HALLOWEEN_BUBBLE_SHOOTER_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/77f19c21dda1480cb63444ff8e8eaaf3/", "https://img.gamedistribution.com/77f19c21dda1480cb63444ff8e8eaaf3-512x512.jpeg", false, true));
                list.add(new GameItem("HALLOWEEN_POCKET_SNIPER_3D", R.string.HALLOWEEN_POCKET_SNIPER_3D_name, R.string.mr_bullet_category, "https://html5.gamedistribution.com/7526a97490664135b9d8da43f977adc0/", "https://img.gamedistribution.com/7526a97490664135b9d8da43f977adc0-512x512.jpeg", false, true));
                list.add(new GameItem("FISHY_TRICK", R.string.FISHY_TRICK_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/efe3535725d04c9a92c53c0823817ce3/", "https://img.gamedistribution.com/efe3535725d04c9a92c53c0823817ce3-512x512.jpeg", false, true));
                list.add(new GameItem("HOOP_STARS", R.string.HOOP_STARS_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/04776d76bda040d7bcdfee30777f212d/", "https://img.gamedistribution.com/04776d76bda040d7bcdfee30777f212d-512x512.jpeg", false, true));
                list.add(new GameItem("BOUNCE_AND_COLLECT", R.string.BOUNCE_AND_COLLECT_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/ea9c6e2d16344c119ff810d43e00fd3e/", "https://img.gamedistribution.com/ea9c6e2d16344c119ff810d43e00fd3e-512x512.jpeg", false, true));
                list.add(new GameItem("KILLER_ZOMBIES_JIGSAW", R.string.KILLER_ZOMBIES_JIGSAW_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/40b176a617e242489584fd68b23e1cb7/", "https://img.gamedistribution.com/40b176a617e242489584fd68b23e1cb7-512x512.jpeg", false, true));
                list.add(new GameItem("PIXEL_BUBBLEMAN_IO", R.string.PIXEL_BUBBLEMAN_IO_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/6cc41fb93d964a6bb922eb8cd39f0227/", "https://img.gamedistribution.com/6cc41fb93d964a6bb922eb8cd39f0227-512x512.jpeg", false, true));
                list.add(new GameItem("SQUIDLY_GAME_123_STOP", R.string.SQUIDLY_GAME_123_STOP_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/946e587cc4be48b7a4df3a4dd9af423c/", "https://img.gamedistribution.com/946e587cc4be48b7a4df3a4dd9af423c-512x512.jpeg", false, true));
                list.add(new GameItem("COLOR_MAZE_PUZZLE", R.string.COLOR_MAZE_PUZZLE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/8c3b1e9c2ab840028f4cbdeccf1df7ab/", "https://img.gamedistribution.com/8c3b1e9c2ab840028f4cbdeccf1df7ab-512x512.jpeg", false, true));
                list.add(new GameItem("SLICE_CUT_IT", R.string.SLICE_CUT_IT_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/7dde0415c9ce477d8cfbe2b0f6827f1c/", "https://img.gamedistribution.com/7dde0415c9ce477d8cfbe2b0f6827f1c-512x512.jpeg", false, true));
                list.add(new GameItem("EXTRA_HOT_CHILI_3D", R.string.EXTRA_HOT_CHILI_3D_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/5fa2077be15142859702f8094f0e014a/", "https://img.gamedistribution.com/5fa2077be15142859702f8094f0e014a-512x512.jpeg", false, true));
                list.add(new GameItem("VIRUS_SHOT", R.string.VIRUS_SHOT_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/8cd3a5ae5c044d6280ddb364d3a47d9d/", "https://img.gamedistribution.com/8cd3a5ae5c044d6280ddb364d3a47d9d-512x512.jpeg", false, true));
                list.add(new GameItem("RUN_GIANT_3D", R.string.RUN_GIANT_3D_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/360269fb080347c58c1f4296415723f3/", "https://img.gamedistribution.com/360269fb080347c58c1f4296415723f3-512x512.jpeg", false, true));
                list.add(new GameItem("ENDLESS_HANDS", R.string.ENDLESS_HANDS_name, R.string.dream_chefs_category, "https://html5.gamedistribution.com/a6db0cd3f7de415491a522ad8ed3d00f/", "https://img.gamedistribution.com/a6db0cd3f7de415491a522ad8ed3d00f-512x512.jpeg", false, true));
                list.add(new GameItem("UNBLOCK_THE_BALL", R.string.UNBLOCK_THE_BALL_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/521498b757bb4256834c31e08361fcbd/", "https://img.gamedistribution.com/521498b757bb4256834c31e08361fcbd-512x512.jpeg", false, true));
                list.add(new GameItem("ARROW_CHALLENGE", R.string.ARROW_CHALLENGE_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/dec66ec8038040158eb34b3e459b263e/", "https://img.gamedistribution.com/dec66ec8038040158eb34b3e459b263e-512x512.jpeg", false, true));
                list.add(new GameItem("STICKMAN_GHOST_ONLINE", R.string.STICKMAN_GHOST_ONLINE_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/ef025645b1a542f6ba0f8844d3e969b1/", "https://img.gamedistribution.com/ef025645b1a542f6ba0f8844d3e969b1-512x512.jpeg", false, true));
                list.add(new GameItem("BIRDS_VS_BLOCKS", R.string.BIRDS_VS_BLOCKS_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/da3cc0859e5e4a0e815bf42b08038733/", "https://img.gamedistribution.com/da3cc0859e5e4a0e815bf42b08038733-512x512.jpeg", false, true));
                list.add(new GameItem("PUZZLE_BALLS", R.string.PUZZLE_BALLS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/9863c2c7228d41feab7379398dae0f34/", "https://img.gamedistribution.com/9863c2c7228d41feab7379398dae0f34-512x512.jpeg", false, true));
                list.add(new GameItem("SAMURAI_RAMPAGE", R.string.SAMURAI_RAMPAGE_name, R.string.among_us_category, "https://html5.gamedistribution.com/14aa1b8d626045f481c70fffca883a95/", "https://img.gamedistribution.com/14aa1b8d626045f481c70fffca883a95-512x512.jpeg", false, true));
                list.add(new GameItem("PERFECT_WAX_3D", R.string.PERFECT_WAX_3D_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/c2b87446b13a44bf9dccd576abab007e/", "https://img.gamedistribution.com/c2b87446b13a44bf9dccd576abab007e-512x512.jpeg", false, true));
                list.add(new GameItem("JUST_GOLF", R.string.JUST_GOLF_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/fa8a47f98c5c452aa7b3a192a6af6be4/", "https://img.gamedistribution.com/fa8a47f98c5c452aa7b3a192a6af6be4-512x512.jpeg", false, true));
                list.add(new GameItem("MEMOJI_PUZZLE", R.string.MEMOJI_PUZZLE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/e233bbfccda74f9393e7b5860bbcf9e9/", "https://img.gamedistribution.com/e233bbfccda74f9393e7b5860bbcf9e9-512x512.jpeg", false, true));
                list.add(new GameItem("SUPER_HERO_LEAGUE_ONLINE", R.string.SUPER_HERO_LEAGUE_ONLINE_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/fc0883fdd27a4f2b8600f1a66e7e3367/", "https://img.gamedistribution.com/fc0883fdd27a4f2b8600f1a66e7e3367-512x512.jpeg", false, true));
                list.add(new GameItem("GALACTIC_TRAFFIC", R.string.GALACTIC_TRAFFIC_name, R.string.furious_road_category, "https://html5.gamedistribution.com/fc2616599f4b4d6a8a1c0045295ffbde/", "https://img.gamedistribution.com/fc2616599f4b4d6a8a1c0045295ffbde-512x512.jpeg", false, true));
                list.add(new GameItem("MILK_CRATE_CHALLENGE", R.string.MILK_CRATE_CHALLENGE_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/ffdecef32d7f460da64cc9ca9f8f4c3f/", "https://img.gamedistribution.com/ffdecef32d7f460da64cc9ca9f8f4c3f-512x512.jpeg", false, true));

            }
        } else if (listMode == MainActivity.GamesListMode.DOWNLOADED && GameItem.downloaded.size() != 0) {
            Timber.a.a("Not Empty");
            // Each kept entry becomes a new GameItem, added in the stored order, so grid position
            // follows the position in the downloaded list minus any skipped entries.
            for (int i = 0; i < GameItem.downloaded.size(); i++) {
                if (GameItem.downloaded.get(i).isOnline) {
                    // Online copies take the stored imageUrl and bypass the null checks of the
                    // other branch. Title and category resources are passed as 0, which
                    // onBindViewHolder treats as absent and so hides both text views for every
                    // downloaded row.
                    list.add(new GameItem(GameItem.downloaded.get(i).name, 0, 0, GameItem.downloaded.get(i).url, GameItem.downloaded.get(i).imageUrl, false, GameItem.downloaded.get(i).isOnline));
                } else {

                    // Offline entries are kept only when name, url and the boxed imageRes are all
                    // non-null; an entry missing any of them is skipped without a row. For
                    // example, three stored offline entries where one has a null imageRes give two
                    // rows, and the later entry moves up one position.
                    if (GameItem.downloaded.get(i).name != null && GameItem.downloaded.get(i).url != null && GameItem.downloaded.get(i).imageRes != null) {
                        // The non-null imageRes is passed on as the drawable cover, and the
                        // forwarded isOnline flag is false here, so binding loads it through the
                        // signed resource path.
                        list.add(new GameItem(GameItem.downloaded.get(i).name, 0, 0, GameItem.downloaded.get(i).url, GameItem.downloaded.get(i).imageRes, false, GameItem.downloaded.get(i).isOnline));
                    }
                    Timber.a.a(GameItem.downloaded.get(i).name + " " + GameItem.downloaded.get(i).url + " " + GameItem.downloaded.get(i).imageRes + " " + GameItem.downloaded.get(i).isOnline);
                }
            }
        }
        // Every branch, including no branch at all, reaches this assignment, which keeps items
        // non-null for the adapter's lifetime.
        items = list;
    }

    @Override
    public int getItemCount() {
        // The null guard only matters for a call before the constructor finishes; afterwards this
        // is the list size, for example 0 for ONLINE with no connection.
        return items != null ? items.size() : 0;
    }

    /**
     * Has to be called before the user can tap a row, because ItemHolder.onClick calls the
     * listener directly.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called by RecyclerView for each position that comes into view, often with a recycled holder
     * that still shows an earlier item's text, image and star. Order: title and category first,
     * then the cover load for the item's online flag, then the star.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        // A title resource of 0 means the item has none, as with downloaded copies; the view is
        // hidden rather than calling setText(0), which would fail to resolve a resource.
        if (items.get(position).titleRes == 0) {
            holder.game_title.setVisibility(View.GONE);
        } else {
            // setText(int) looks up the string resource, so the title follows the device's current
            // language.
            holder.game_title.setText(items.get(position).titleRes);
        }

        // Same rule for the category: 0 hides the view, any other value is looked up as a string
        // resource.
        if (items.get(position).categoryRes == 0) {
            holder.game_category.setVisibility(View.GONE);
        } else {
            holder.game_category.setText(items.get(position).categoryRes);
        }


        // The online flag picks how the cover is loaded: hosted games pass a URL string, while
        // bundled and offline downloaded games pass a drawable id and add a cache signature built
        // from the app's version.
        if (items.get(position).isOnline) {

            // Glide.with on the image view's context ties the request to the lifecycle of the
            // screen that hosts this row.
            RequestManager requestManager = Glide.with(holder.img.getContext());
            // For online items this is the cover URL given to the constructor, or the stored
            // imageUrl for downloaded copies.
            String imageUrl = items.get(position).imageUrl;
            // Request for the remote cover image, model set directly on the builder
            RequestBuilder<Drawable> builder = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context);
            // Setting model and isModelSet together does what load(imageUrl) does; into() refuses
            // to start a request whose model flag is unset, so both lines are needed.
            builder.model = imageUrl;
            builder.isModelSet = true;
            // Listener for this one request. It captures holder, so it changes whichever row this
            // holder shows when the load finishes.
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // Only logs the failure; the spinner is left as it is.
                    Log.e("Glide", e.toString());
                    // Returning false leaves the failure to Glide's normal handling of the target,
                    // such as showing an error drawable if one was set.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // The spinner is hidden once the drawable is ready; the image itself is set by
                    // Glide after this returns.
                    holder.loading_circle.setVisibility(View.GONE);
                    // Returning false lets Glide go on and place the drawable into holder.img.
                    return false;
                }
            };
            // Replaces any earlier listeners with this one
            builder.requestListeners = null;
            // The list is new for each bind, so this listener is not shared with any other row's
            // request.
            ArrayList<RequestListener<Drawable>> requestListeners = new ArrayList<>();
            builder.requestListeners = requestListeners;
            // Adding after the assignment still takes effect because the builder holds this same
            // list object.
            requestListeners.add(requestListener);
            // into() starts the load for holder.img; Glide clears any earlier request on the same
            // view, so the listener of a recycled holder's old request no longer fires for this
            // row.
            builder.into(holder.img);
            // The star shows only for starred items that are not AdGameItem instances. The
            // explicit GONE in the other branch matters because a recycled holder may still show
            // the star of its previous item.
            if (items.get(position).isStarred && !(items.get(position) instanceof AdGameItem)) {
                holder.star.setVisibility(View.VISIBLE);
            } else {
                holder.star.setVisibility(View.GONE);
            }

        } else {

            // Offline path: the cover model is a drawable resource id instead of a URL, loaded
            // with the same manual model setup as above.
            RequestManager requestManager = Glide.with(holder.img.getContext());
            // Boxed Integer; for bundled games it is an R.drawable id, and downloaded offline
            // copies reach here only after the constructor's non-null check on it.
            Integer imageRes = items.get(position).imageRes;
            RequestBuilder<Drawable> builder = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context);
            builder.model = imageRes;
            builder.isModelSet = true;
            // Resource images are signed with the app version code, cached per package name
            Context builderContext = builder.context;
            // The package name keys the signature map, so every row of this app shares one
            // signature.
            String packageName = builderContext.getPackageName();
            // The map is process-wide and static; once the first bind stores a key, later binds
            // find it here and skip the PackageManager lookup.
            Key signature = ApplicationVersionSignature.PACKAGE_NAME_TO_KEY.get(packageName);
            // Reached on the first resource bind in the process, or by several binds at once
            // before any key is stored; putIfAbsent below settles that case.
            if (signature == null) {
                PackageInfo packageInfo;
                try {
                    // Flags 0 ask only for basic package info, which already includes versionCode.
                    packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Reached only if the app's own package cannot be resolved; the code logs it
                    // and falls back to a random key below.
                    Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
                    packageInfo = null;
                }
                // Worked example: versionCode 12 gives the key "12", so cached cover images made
                // under it are reused until an update with versionCode 13 yields "13" and the
                // older entries stop matching. Without package info a random UUID is used, so
                // nothing cached under any earlier key matches.
                String versionKey = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                // ObjectKey compares by the wrapped string, so two keys built from the same
                // versionCode are equal and hit the same cache entries.
                signature = new ObjectKey(versionKey);
                // putIfAbsent keeps whichever key was stored first; if another bind stored one in
                // between, that key replaces the one just built, so every request for this package
                // carries the same signature.
                Key previousSignature = ApplicationVersionSignature.PACKAGE_NAME_TO_KEY.putIfAbsent(packageName, signature);
                if (previousSignature != null) {
                    signature = previousSignature;
                }
            }
            // The listener and into() below are called on the builder that apply returns, which
            // carries the signature option as part of the request's cache key.
            RequestBuilder<Drawable> signedBuilder = builder.apply(new RequestOptions().signature(signature));
            // Same failure handling as the online path: log and return false.
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    Log.e("Glide", e.toString());
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // On success both the spinner and online_text are hidden; the online path
                    // hides only the spinner and leaves online_text as the layout or an earlier
                    // bind left it.
                    holder.loading_circle.setVisibility(View.GONE);
                    holder.online_text.setVisibility(View.GONE);
                    return false;
                }
            };
            // Same single-listener setup as the online path, applied to the signed builder.
            signedBuilder.requestListeners = null;
            ArrayList<RequestListener<Drawable>> requestListeners = new ArrayList<>();
            signedBuilder.requestListeners = requestListeners;
            requestListeners.add(requestListener);
            // Starts the resource load; the version signature decides whether a cached copy from
            // an earlier run can be used.
            signedBuilder.into(holder.img);
            // Same star rule as the online path, reset to GONE for recycled holders.
            if (items.get(position).isStarred && !(items.get(position) instanceof AdGameItem)) {
                holder.star.setVisibility(View.VISIBLE);
            } else {
                holder.star.setVisibility(View.GONE);
            }
        }
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses recycler_item. attachToRoot is false because RecyclerView adds the view
        // to parent itself, while passing parent still lets the row's layout parameters be
        // resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
        // The holder's constructor binds the view fields and installs the click handler before
        // this returns.
        return new ItemHolder(view);
    }

    /**
     * Inner, non-static class, so each holder reaches the adapter's items and listener. Its view
     * fields are filled by GameAdapter$ItemHolder_ViewBinding when ButterKnife.bind runs.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Each bound id must exist in recycler_item with the declared view type, or binding throws
         * when the holder is created.
         */
        @BindView(R.id.img)
        public ImageView img;
        @BindView(R.id.star)
        public ImageView star;
        @BindView(R.id.online_text)
        public TextView online_text;
        @BindView(R.id.loading_circle)
        public ProgressBar loading_circle;
        @BindView(R.id.game_title)
        public TextView game_title;
        @BindView(R.id.game_category)
        public TextView game_category;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // Has to run before any field is read; onBindViewHolder uses these fields on every
            // bind.
            ButterKnife.bind(this, itemView);
            // The whole row is tappable and this holder is the handler, so one handler per row is
            // reused across rebinds.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up at tap time from the holder's current adapter position, so a
            // rebound holder reports the item it now shows.
            GameItem gameItem = items.get(getAdapterPosition());
            // The position is passed as decimal text, so a tap on the third row, for example,
            // gives "2" together with that row's GameItem.
            listener.click(String.valueOf(getAbsoluteAdapterPosition()),gameItem);
        }
    }

    /**
     * Callback for row taps, set through setListener: it receives the row position as a string and
     * the GameItem shown at that position.
     */
    public interface ItemClickListener {
        void click(String str, GameItem gameItem);
    }
}
