/*
 * Builds one fixed list of game tiles per adapter and binds each tile's title, category, icon and
 * star into a RecyclerView grid. The init block picks its source by list mode: a hard-coded set of
 * games bundled as assets, a hard-coded set of web games added only when a connection check
 * passes, or the entries of GameItem.downloadedGames turned into tiles. onBindViewHolder fills a
 * ButterKnife-bound ItemHolder and loads the icon through Glide, from a url or from a drawable id,
 * hiding the spinner once the image is ready. A tile click reads the same items list and passes
 * the position and game to the listener from setListener, which must be set to a non-null listener
 * before the first click.
 */
package com.zalritro.games2020

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.helpers.AdGameItem
import app.games.helpers.GameItem
import app.games.helpers.NetworkState
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ApplicationVersionSignature
import timber.log.Timber

/**
 * V1's game grid adapter: GameAdapter.java (kept beside it, out of the build) written against the real Glide API,
 * whose internals that file inlines, and against app.games.helpers, the real names of its obfuscated d.h.a helpers.
 * The list is chosen by list mode when the adapter is built: the bundled games, the online games when connected, or
 * the user's games (GameItem.downloadedGames, where MainActivity keeps a bundled game's icon by its drawable's name).
 */
class GameAdapter(context: Context, listMode: MainActivity.GamesListMode?) : RecyclerView.Adapter<GameAdapter.ItemHolder>() {
    /**
     * Assigned once, at the end of init, and never changed by this class, so getItemCount and
     * every position stay fixed for the adapter's life. Showing another list means building
     * another adapter.
     */
    private val items: List<GameItem>
    /**
     * Null until setListener is called; ItemHolder.onClick dereferences it with !!, so a tile
     * click before a non-null listener is set throws NullPointerException.
     */
    private var listener: ItemClickListener? = null

    /**
     * Runs once, during construction, so the list mode, the connection state and
     * GameItem.downloadedGames are read only at that moment and never again.
     */
    init {
        // Filled by the chosen branch and only then handed to items. A null listMode, or any mode
        // that matches no branch, leaves it empty and the grid shows no tiles.
        val list = ArrayList<GameItem>()

        if (listMode == MainActivity.GamesListMode.OFFLINE) {
            // Arguments are id, name and category string resources, page url, icon drawable and
            // two flags, both false for every bundled game. Tiles appear in the same order as
            // these adds, since items keeps list order.
            list.add(GameItem("among_us", R.string.among_us_name, R.string.among_us_category, "file:///android_asset/games_html/among_us/index.html", R.drawable.among_us, false, false))
            list.add(GameItem("mr_bullet", R.string.mr_bullet_name, R.string.mr_bullet_category, "file:///android_asset/games_html/mr_bullet/index.html", R.drawable.mr_bullet, false, false))
            list.add(GameItem("hero_rescue", R.string.hero_rescue_name, R.string.hero_rescue_category, "file:///android_asset/games_html/hero_rescue/index.html", R.drawable.hero_rescue, false, false))
            // Category ids are shared between games; from here on most bundled games use
            // hero_rescue_category, and the tile shows whatever that one resource holds.
            list.add(GameItem("turn_light", R.string.light_game_name, R.string.hero_rescue_category, "file:///android_asset/games_html/turn_light/index.html", R.drawable.light_game, false, false))
            list.add(GameItem("jigsaw", R.string.jigsaw_name, R.string.hero_rescue_category, "file:///android_asset/games_html/jigsaw/index.html", R.drawable.jigsaw, false, false))
            list.add(GameItem("block_puzzle", R.string.block_puzzle_name, R.string.hero_rescue_category, "file:///android_asset/games_html/block_puzzle/index.html", R.drawable.block_puzzle, false, false))
            list.add(GameItem("pao_pao", R.string.pao_pao_name, R.string.hero_rescue_category, "file:///android_asset/games_html/pao_pao/index.html", R.drawable.pao_pao, false, false))
            list.add(GameItem("drop_n_merge", R.string.drop_merge_name, R.string.hero_rescue_category, "file:///android_asset/games_html/drop_n_merge/index.html", R.drawable.drop_merge, false, false))
            list.add(GameItem("water_sort", R.string.water_sort_name, R.string.hero_rescue_category, "file:///android_asset/games_html/water_sort/index.html", R.drawable.water_sort, false, false))
            list.add(GameItem("tomb_of_dash", R.string.tomb_of_dash_name, R.string.hero_rescue_category, "file:///android_asset/games_html/tomb_of_dash/index.html", R.drawable.tomb_of_dash, false, false))
            list.add(GameItem("solitaire", R.string.solitaire_name, R.string.solitaire_category, "file:///android_asset/games_html/solitaire/index.html", R.drawable.solitaire, false, false))
            list.add(GameItem("tetris", R.string.tetris_name, R.string.hero_rescue_category, "file:///android_asset/games_html/tetris/index.html", R.drawable.tetris, false, false))
            list.add(GameItem("find_pair", R.string.find_pairs_name, R.string.hero_rescue_category, "file:///android_asset/games_html/find_pair/index.html", R.drawable.find_pairs, false, false))
            list.add(GameItem("pool_8", R.string.pool_8_name, R.string.pool_8_category, "file:///android_asset/games_html/pool_8/index.html", R.drawable.pool_8, false, false))
            list.add(GameItem("sudoku", R.string.sudoku_name, R.string.hero_rescue_category, "file:///android_asset/games_html/sudoku/index.html", R.drawable.sudoku, false, false))
            // From gold_coast onward the bundled games mostly share gold_coast_category in the
            // same way.
            list.add(GameItem("gold_coast", R.string.gold_coast_name, R.string.gold_coast_category, "file:///android_asset/games_html/gold_coast/index.html", R.drawable.gold_coast, false, false))
            list.add(GameItem("mad_fish", R.string.mad_fish_name, R.string.gold_coast_category, "file:///android_asset/games_html/mad_fish/index.html", R.drawable.mad_fish, false, false))
            list.add(GameItem("indiara", R.string.indiara_name, R.string.gold_coast_category, "file:///android_asset/games_html/indiara/index.html", R.drawable.indiara, false, false))
            list.add(GameItem("christmas", R.string.christmas_name, R.string.gold_coast_category, "file:///android_asset/games_html/christmas/index.html", R.drawable.christmas, false, false))
            list.add(GameItem("goldblade", R.string.goldblade_name, R.string.gold_coast_category, "file:///android_asset/games_html/goldblade/index.html", R.drawable.goldblade, false, false))
            list.add(GameItem("snowball", R.string.snowball_name, R.string.gold_coast_category, "file:///android_asset/games_html/snowball/index.html", R.drawable.snowball, false, false))
            list.add(GameItem("earth_atack", R.string.earth_atack_name, R.string.gold_coast_category, "file:///android_asset/games_html/earth_atack/index.html", R.drawable.earth_atack, false, false))
            list.add(GameItem("flapcat", R.string.flapcat_category, R.string.gold_coast_category, "file:///android_asset/games_html/flapcat/index.html", R.drawable.flapcat, false, false))

        } else if (listMode == MainActivity.GamesListMode.ONLINE) {
            // Starts false and becomes true only through a positive check. It is nullable, and the
            // test below compares it with == true, so null counts as not connected.
            var isConnected: Boolean? = false
            // The application context outlives the passed context, so the system service lookup is
            // not tied to an activity.
            val cc = context.applicationContext
            // Below API 24 the state is read directly from the active NetworkInfo; from API 24 on,
            // the value of NetworkState.isConnected is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val cm = cc.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                // activeNetworkInfo is null when there is no default network, and isConnected then
                // keeps its starting false.
                if (cm.activeNetworkInfo != null) {
                    isConnected = activeNetwork!!.isConnected
                }
                // Only the pre-24 path logs its result, under the tag Network_tag.
                Log.d("Network_tag", isConnected.toString())
            } else {
                isConnected = NetworkState.isConnected
            }
            // False and null both skip every add below, so a device without a connection gets an
            // empty online grid. The list is not refilled when the connection returns, because
            // this runs only at construction.
            if (isConnected == true) {
                // Online entries use the form whose icon argument is an https image url rather
                // than a drawable id; their last flag is true for each of the 91 entries added
                // here.
                list.add(GameItem("the_mergest_kingdom", R.string.mergest_kingdom_name, R.string.mergest_kingdom_category, "https://html5.gamedistribution.com/b5203bfef51242c39690c761321d769f/", "https://img.gamedistribution.com/b5203bfef51242c39690c761321d769f-512x512.jpeg", false, true))
                list.add(GameItem("skydom", R.string.skydom_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/ae10263247c44278b33c845ff1c2df80/", "https://img.gamedistribution.com/ae10263247c44278b33c845ff1c2df80-512x512.jpeg", false, true))
                list.add(GameItem("ball_8_pool_challenge", R.string.ball_8_pool_challenge_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/50a8e5775cf8476992f756811468bcbd/", "https://img.gamedistribution.com/50a8e5775cf8476992f756811468bcbd-512x512.jpeg", false, true))
                list.add(GameItem("MERGE_CANNON", R.string.MERGE_CANNON_name, R.string.MERGE_CANNON_category, "https://html5.gamedistribution.com/bec78e2bc19243a6bb7e0939b9154e12/", "https://img.gamedistribution.com/bec78e2bc19243a6bb7e0939b9154e12-512x512.jpeg", false, true))
                // Online games also reuse category ids from other games, here pool_8_category, so
                // one category string can label many unrelated tiles.
                list.add(GameItem("idle_mining_empire", R.string.idle_mining_empire_name, R.string.pool_8_category, "https://html5.gamedistribution.com/036ea308d90d43a1aed40716ae683c94/", "https://img.gamedistribution.com/036ea308d90d43a1aed40716ae683c94-512x512.jpeg", false, true))
                list.add(GameItem("rachel_holmes", R.string.Rachel_Holmes_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/120653a94b0a48cf9050fff4a258f5cf/", "https://img.gamedistribution.com/120653a94b0a48cf9050fff4a258f5cf-512x512.jpeg", false, true))
                list.add(GameItem("dream_chefs", R.string.dream_chefs_name, R.string.dream_chefs_category, "https://html5.gamedistribution.com/e21b9828e0a24266b4a943251800dd7a/", "https://img.gamedistribution.com/e21b9828e0a24266b4a943251800dd7a-512x512.jpeg", false, true))
                list.add(GameItem("VEX_6", R.string.VEX_6_name, R.string.among_us_category, "https://html5.gamedistribution.com/4925e12574364121a48c61c35f649c36/", "https://img.gamedistribution.com/4925e12574364121a48c61c35f649c36-512x512.jpeg", false, true))
                list.add(GameItem("BUBBLE_SHOOTER_PRO", R.string.BUBBLE_SHOOTER_PRO_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/43dc8f80d5fc4f7b9564cdd37d9b74e1/", "https://img.gamedistribution.com/43dc8f80d5fc4f7b9564cdd37d9b74e1-512x512.jpeg", false, true))
                list.add(GameItem("MAHJONG_DIMENSIONS", R.string.MAHJONG_DIMENSIONS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/0b726d29dabd4bdb8623f56fb8a22464/", "https://img.gamedistribution.com/0b726d29dabd4bdb8623f56fb8a22464-512x512.jpeg", false, true))
                list.add(GameItem("merge_defense", R.string.merge_defense_name, R.string.MERGE_CANNON_category, "https://html5.gamedistribution.com/60d1764f85974e52a881de13397dae6b/", "https://img.gamedistribution.com/60d1764f85974e52a881de13397dae6b-512x512.jpeg", false, true))
                list.add(GameItem("RED_LIGHT_GREEN_LIGHT", R.string.RED_LIGHT_GREEN_LIGHT_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/779dff24cd11427a87e2f7e3452a2727/", "https://img.gamedistribution.com/779dff24cd11427a87e2f7e3452a2727-512x512.jpeg", false, true))
                list.add(GameItem("shot_trigger", R.string.shot_trigger_name, R.string.mr_bullet_category, "https://html5.gamedistribution.com/9dc8528f103b4a0a928739ba635bd5e1/", "https://img.gamedistribution.com/9dc8528f103b4a0a928739ba635bd5e1-512x512.jpeg", false, true))
                list.add(GameItem("DIFFERENCE_ANIMALS", R.string.DIFFERENCE_ANIMALS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/b9b828931b554a1585655ad0abd0eea3/", "https://img.gamedistribution.com/b9b828931b554a1585655ad0abd0eea3-512x512.jpeg", false, true))
                // This id differs from the bundled "drop_n_merge" only by case, so the two are
                // distinct ids in any case-sensitive comparison.
                list.add(GameItem("DROP_N_MERGE", R.string.DROP_N_MERGE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/41dee133f5b543f2944e1530aae028f0/", "https://img.gamedistribution.com/41dee133f5b543f2944e1530aae028f0-512x512.jpeg", false, true))
                list.add(GameItem("OPEN_RESTAURANT", R.string.OPEN_RESTAURANT_name, R.string.among_us_category, "https://html5.gamedistribution.com/ff89ffcef7764c5aa0bf62846f871060/", "https://img.gamedistribution.com/ff89ffcef7764c5aa0bf62846f871060-512x512.jpeg", false, true))
                list.add(GameItem("GUMMY_BLOCKS", R.string.GUMMY_BLOCKS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/a5b8f662ca434d9391935c97f245e719/", "https://img.gamedistribution.com/a5b8f662ca434d9391935c97f245e719-512x512.jpeg", false, true))
                list.add(GameItem("VIKING_BRAWL", R.string.VIKING_BRAWL_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/d40cfebeb61e4373b395466301c00356/", "https://img.gamedistribution.com/d40cfebeb61e4373b395466301c00356-512x512.jpeg", false, true))
                list.add(GameItem("PIPE_MANIA", R.string.PIPE_MANIA_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/f982f2626d2d4a92a535c7cda3238c65/", "https://img.gamedistribution.com/f982f2626d2d4a92a535c7cda3238c65-512x512.jpeg", false, true))
                list.add(GameItem("CANDY_BLOCKS", R.string.CANDY_BLOCKS_name, R.string.among_us_category, "https://html5.gamedistribution.com/2e864a0269194db092f0e3e16191715e/", "https://img.gamedistribution.com/2e864a0269194db092f0e3e16191715e-512x512.jpeg", false, true))
                list.add(GameItem("SWEET_CANDY_SAGA", R.string.SWEET_CANDY_SAGA_name, R.string.among_us_category, "https://html5.gamedistribution.com/bf2cba3001d442ee8aaf0c2bf2bfeec7/", "https://img.gamedistribution.com/bf2cba3001d442ee8aaf0c2bf2bfeec7-512x512.jpeg", false, true))
                list.add(GameItem("TRZ_TANGRAM", R.string.TRZ_TANGRAM_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/2ceab6db3066480f8d85fa85d8aa3f7d/", "https://img.gamedistribution.com/2ceab6db3066480f8d85fa85d8aa3f7d-512x512.jpeg", false, true))
                list.add(GameItem("PIGGYBANK_ADVENTURE", R.string.PIGGYBANK_ADVENTURE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/943771ea3e9a4de0b52aa58c85a768a6/", "https://img.gamedistribution.com/ed9a69999a474906bf8397192ab79711-512x512.jpeg", false, true))
                list.add(GameItem("FRUIT_SLICER", R.string.FRUIT_SLICER_name, R.string.among_us_category, "https://html5.gamedistribution.com/6fec37bfacdc42b39b8670d4a2ab6dc1/", "https://img.gamedistribution.com/2ee1943e631042a3935241e4364e59d4-512x512.jpeg", false, true))
                list.add(GameItem("GREEDY_RABBIT", R.string.GREEDY_RABBIT_name, R.string.among_us_category, "https://html5.gamedistribution.com/7adca99323214bb3b711e8464c42f9ca/", "https://img.gamedistribution.com/7adca99323214bb3b711e8464c42f9ca-512x512.jpeg", false, true))
                list.add(GameItem("BOXKID", R.string.BOXKID_name, R.string.among_us_category, "https://html5.gamedistribution.com/e4bca6160e0e4df28fd7dc38f0031065/", "https://img.gamedistribution.com/e4bca6160e0e4df28fd7dc38f0031065-512x512.jpeg", false, true))
                list.add(GameItem("JEWEL_MINER", R.string.JEWEL_MINER_name, R.string.among_us_category, "https://html5.gamedistribution.com/0f7c57b42dbc44e3b4f1e3fd00e524ae/", "https://img.gamedistribution.com/0f7c57b42dbc44e3b4f1e3fd00e524ae-512x512.jpeg", false, true))
                list.add(GameItem("JEWEL_HUNT", R.string.JEWEL_HUNT_name, R.string.among_us_category, "https://html5.gamedistribution.com/f5a259af55ec4bd1974a23de2573afdd/", "https://img.gamedistribution.com/a61f0f4777b74cd89c8f7cb622ba9540-512x512.jpeg", false, true))
                list.add(GameItem("crossy_chicken", R.string.crossy_chicken_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/8dea2793cf6447f5bd03ba8bdbb6047d/", "https://img.gamedistribution.com/8dea2793cf6447f5bd03ba8bdbb6047d-512x512.jpeg", false, true))
                list.add(GameItem("truck_soccer", R.string.truck_soccer_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/db3f3bbfa4054a3ba9fd98a662c3a743/", "https://img.gamedistribution.com/db3f3bbfa4054a3ba9fd98a662c3a743-512x512.jpeg", false, true))
                list.add(GameItem("fall_beans", R.string.fall_beans_name, R.string.among_us_category, "https://html5.gamedistribution.com/0c40957bce184db89397e829384d38c5/", "https://img.gamedistribution.com/0c40957bce184db89397e829384d38c5-512x512.jpeg", false, true))
                list.add(GameItem("furious_road", R.string.furious_road_name, R.string.furious_road_category, "https://html5.gamedistribution.com/4b8f559f23634e958a62a255b3510425/", "https://img.gamedistribution.com/4b8f559f23634e958a62a255b3510425-512x512.jpeg", false, true))
                list.add(GameItem("popcorn_master", R.string.popcorn_master_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/a201c8b7efc44ec4a64ab929b9c72a97/", "https://img.gamedistribution.com/a201c8b7efc44ec4a64ab929b9c72a97-512x512.jpeg", false, true))
                list.add(GameItem("santa_chase", R.string.santa_chase_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/5f793f98e6474db581c95c832279f621/", "https://img.gamedistribution.com/5f793f98e6474db581c95c832279f621-512x512.jpeg", false, true))
                list.add(GameItem("pretty_tiles", R.string.pretty_tiles_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/265f86348604484db89a82be3f6d2b53/", "https://img.gamedistribution.com/265f86348604484db89a82be3f6d2b53-512x512.jpeg", false, true))
                list.add(GameItem("parking_escape", R.string.parking_escape_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/a78db826893c48d188bc3df89bef561e/", "https://img.gamedistribution.com/a78db826893c48d188bc3df89bef561e-512x512.jpeg", false, true))
                list.add(GameItem("two_fourthy_eight", R.string.two_fourthy_eight_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/e4834283bce2457980b6cb1da52c1430/", "https://img.gamedistribution.com/e4834283bce2457980b6cb1da52c1430-512x512.jpeg", false, true))
                list.add(GameItem("traffic_racer", R.string.traffic_racer_name, R.string.furious_road_category, "https://html5.gamedistribution.com/c625a4d26fa1415bae41759f66ba27d5/", "https://img.gamedistribution.com/c625a4d26fa1415bae41759f66ba27d5-512x512.jpeg", false, true))
                list.add(GameItem("roll_this_ball", R.string.roll_this_ball_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/947256382ecf43618b79e560c4d098d0/", "https://img.gamedistribution.com/947256382ecf43618b79e560c4d098d0-512x512.jpeg", false, true))
                list.add(GameItem("CASTLE_DEFENDER_SAGA", R.string.CASTLE_DEFENDER_SAGA_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/ab90fb200e70478e8e414c30e3f13d0b/", "https://img.gamedistribution.com/ab90fb200e70478e8e414c30e3f13d0b-512x512.jpeg", false, true))
                list.add(GameItem("SQUID_CHALLENGE", R.string.SQUID_CHALLENGE_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/063df6dc6ed14ff49b1030bbca24b373/", "https://img.gamedistribution.com/063df6dc6ed14ff49b1030bbca24b373-512x512.jpeg", false, true))
                // Reuses the bundled game's water_sort_name, so the web and bundled versions show
                // the same title under different ids.
                list.add(GameItem("water_sort_puzzle", R.string.water_sort_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/d77896c3e7e443b7b48ead37718d7b01/", "https://img.gamedistribution.com/d77896c3e7e443b7b48ead37718d7b01-512x512.jpeg", false, true))
                list.add(GameItem("blend_it_perfect", R.string.blend_it_perfect_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/9c0452a793f54cd5bd220046c1c14da0/", "https://img.gamedistribution.com/9c0452a793f54cd5bd220046c1c14da0-512x512.jpeg", false, true))
                list.add(GameItem("DADDY_RABBIT", R.string.DADDY_RABBIT_name, R.string.among_us_category, "https://html5.gamedistribution.com/e5186cd1501340649a1cb13a72dd0316/", "https://img.gamedistribution.com/e5186cd1501340649a1cb13a72dd0316-512x512.jpeg", false, true))
                list.add(GameItem("ss_euro_cup_2021", R.string.ss_euro_cup_2021_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/899c82ac71ba4dd5a571fc9bc35f55f8/", "https://img.gamedistribution.com/899c82ac71ba4dd5a571fc9bc35f55f8-512x512.jpeg", false, true))
                list.add(GameItem("hungry_shark", R.string.hungry_shark_name, R.string.among_us_category, "https://html5.gamedistribution.com/1afba37790cf4c9696e6e6496f3a180d/", "https://img.gamedistribution.com/1afba37790cf4c9696e6e6496f3a180d-512x512.jpeg", false, true))
                list.add(GameItem("chess_mania", R.string.chess_mania_name, R.string.chess_mania_category, "https://html5.gamedistribution.com/ca2e9833b6e74bb0bf3c7575042473c6/", "https://img.gamedistribution.com/ca2e9833b6e74bb0bf3c7575042473c6-512x512.jpeg", false, true))
                list.add(GameItem("draw_attack", R.string.draw_attack_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/05bae7fbd5d44e7d8709bf8ed7ee4d69/", "https://img.gamedistribution.com/05bae7fbd5d44e7d8709bf8ed7ee4d69-512x512.jpeg", false, true))
                list.add(GameItem("home_house_painter", R.string.home_house_painter_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/3d3c8f059fd34b25bed8d1ae38acbee7/", "https://img.gamedistribution.com/3d3c8f059fd34b25bed8d1ae38acbee7-512x512.jpeg", false, true))
                list.add(GameItem("stealth_hunter", R.string.stealth_hunter_name, R.string.among_us_category, "https://html5.gamedistribution.com/d4565c4e68364d5291abe6ffc43a2870/", "https://img.gamedistribution.com/d4565c4e68364d5291abe6ffc43a2870-512x512.jpeg", false, true))
                list.add(GameItem("sugar_heroes", R.string.sugar_heroes_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/b24567e39b5248eabe77a704dbb555a9/", "https://img.gamedistribution.com/b24567e39b5248eabe77a704dbb555a9-512x512.jpeg", false, true))
                list.add(GameItem("jetpack_joyride", R.string.jetpack_joyride_name, R.string.mr_bullet_category, "https://html5.gamedistribution.com/17d66951b54e4979b0f24d14cc7423b6/", "https://img.gamedistribution.com/17d66951b54e4979b0f24d14cc7423b6-512x512.jpeg", false, true))
                list.add(GameItem("wings_rush_2", R.string.wings_rush_2_name, R.string.among_us_category, "https://html5.gamedistribution.com/4554ec39d94045cca147cdb61439f635/", "https://img.gamedistribution.com/4554ec39d94045cca147cdb61439f635-512x512.jpeg", false, true))
                list.add(GameItem("sushi_chef", R.string.sushi_chef_name, R.string.dream_chefs_category, "https://html5.gamedistribution.com/1fe73c59d6b94133b0ccd73247e0c0fe/", "https://img.gamedistribution.com/1fe73c59d6b94133b0ccd73247e0c0fe-512x512.jpeg", false, true))
                list.add(GameItem("flip_dunk", R.string.flip_dunk_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/a64c4406c8bc4fec9167c5600fbb9d40/", "https://img.gamedistribution.com/a64c4406c8bc4fec9167c5600fbb9d40-512x512.jpeg", false, true))
                list.add(GameItem("strike_half", R.string.strike_half_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/fa00d9611d104c4aa3a3e47adc45094c/", "https://img.gamedistribution.com/fa00d9611d104c4aa3a3e47adc45094c-512x512.jpeg", false, true))
                list.add(GameItem("MY_SHARK_SHOW", R.string.MY_SHARK_SHOW_name, R.string.among_us_category, "https://html5.gamedistribution.com/4d4a80cf42c44a9cb74f43ff7844e427/", "https://img.gamedistribution.com/4d4a80cf42c44a9cb74f43ff7844e427-512x512.jpeg", false, true))
                list.add(GameItem("BALL_HIT", R.string.BALL_HIT_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/c1ae51dae7fe4771a78e6a50939f571c/", "https://img.gamedistribution.com/c1ae51dae7fe4771a78e6a50939f571c-512x512.jpeg", false, true))
                list.add(GameItem("GEM_11", R.string.GEM_11_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/668ab6fee12f4674ab08c2166b8881e9/", "https://img.gamedistribution.com/668ab6fee12f4674ab08c2166b8881e9-512x512.jpeg", false, true))
                list.add(GameItem("DETECTIVE_LOUPE_PUZZLE", R.string.DETECTIVE_LOUPE_PUZZLE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/5ab4e702d7eb409a8aee79f93a0669c8/", "https://img.gamedistribution.com/5ab4e702d7eb409a8aee79f93a0669c8-512x512.jpeg", false, true))
                list.add(GameItem("GET_THE_STARS", R.string.GET_THE_STARS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/3ddc7d316aa54165990ba295ec474b18/", "https://img.gamedistribution.com/3ddc7d316aa54165990ba295ec474b18-512x512.jpeg", false, true))
                list.add(GameItem("CATCH_THE_SNACKS", R.string.CATCH_THE_SNACKS_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/93c4b356431b4b80a3a98abbd057e85c/", "https://img.gamedistribution.com/93c4b356431b4b80a3a98abbd057e85c-512x512.jpeg", false, true))
                list.add(GameItem("TRAFFIC_CONTROL", R.string.TRAFFIC_CONTROL_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/168ceb63dbac46db85c447dc72248f83/", "https://img.gamedistribution.com/168ceb63dbac46db85c447dc72248f83-512x512.jpeg", false, true))
                list.add(GameItem("HALLOWEEN_PARTY_2021_PUZZLE", R.string.HALLOWEEN_PARTY_2021_PUZZLE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/a7ffeff09f0e445bb1bce1daa6985e34/", "https://img.gamedistribution.com/a7ffeff09f0e445bb1bce1daa6985e34-512x512.jpeg", false, true))
                list.add(GameItem("DRIFT_ICE_LINE_CONNECT", R.string.DRIFT_ICE_LINE_CONNECT_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/fe4abeb0850f46758659bb3339ece62d/", "https://img.gamedistribution.com/fe4abeb0850f46758659bb3339ece62d-512x512.jpeg", false, true))
                list.add(GameItem("HALLOWEEN_BUBBLE_SHOOTER", R.string.HALLOWEEN_BUBBLE_SHOOTER_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/77f19c21dda1480cb63444ff8e8eaaf3/", "https://img.gamedistribution.com/77f19c21dda1480cb63444ff8e8eaaf3-512x512.jpeg", false, true))
                list.add(GameItem("HALLOWEEN_POCKET_SNIPER_3D", R.string.HALLOWEEN_POCKET_SNIPER_3D_name, R.string.mr_bullet_category, "https://html5.gamedistribution.com/7526a97490664135b9d8da43f977adc0/", "https://img.gamedistribution.com/7526a97490664135b9d8da43f977adc0-512x512.jpeg", false, true))
                list.add(GameItem("FISHY_TRICK", R.string.FISHY_TRICK_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/efe3535725d04c9a92c53c0823817ce3/", "https://img.gamedistribution.com/efe3535725d04c9a92c53c0823817ce3-512x512.jpeg", false, true))
                list.add(GameItem("HOOP_STARS", R.string.HOOP_STARS_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/04776d76bda040d7bcdfee30777f212d/", "https://img.gamedistribution.com/04776d76bda040d7bcdfee30777f212d-512x512.jpeg", false, true))
                list.add(GameItem("BOUNCE_AND_COLLECT", R.string.BOUNCE_AND_COLLECT_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/ea9c6e2d16344c119ff810d43e00fd3e/", "https://img.gamedistribution.com/ea9c6e2d16344c119ff810d43e00fd3e-512x512.jpeg", false, true))
                list.add(GameItem("KILLER_ZOMBIES_JIGSAW", R.string.KILLER_ZOMBIES_JIGSAW_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/40b176a617e242489584fd68b23e1cb7/", "https://img.gamedistribution.com/40b176a617e242489584fd68b23e1cb7-512x512.jpeg", false, true))
                list.add(GameItem("PIXEL_BUBBLEMAN_IO", R.string.PIXEL_BUBBLEMAN_IO_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/6cc41fb93d964a6bb922eb8cd39f0227/", "https://img.gamedistribution.com/6cc41fb93d964a6bb922eb8cd39f0227-512x512.jpeg", false, true))
                list.add(GameItem("SQUIDLY_GAME_123_STOP", R.string.SQUIDLY_GAME_123_STOP_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/946e587cc4be48b7a4df3a4dd9af423c/", "https://img.gamedistribution.com/946e587cc4be48b7a4df3a4dd9af423c-512x512.jpeg", false, true))
                list.add(GameItem("COLOR_MAZE_PUZZLE", R.string.COLOR_MAZE_PUZZLE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/8c3b1e9c2ab840028f4cbdeccf1df7ab/", "https://img.gamedistribution.com/8c3b1e9c2ab840028f4cbdeccf1df7ab-512x512.jpeg", false, true))
                list.add(GameItem("SLICE_CUT_IT", R.string.SLICE_CUT_IT_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/7dde0415c9ce477d8cfbe2b0f6827f1c/", "https://img.gamedistribution.com/7dde0415c9ce477d8cfbe2b0f6827f1c-512x512.jpeg", false, true))
                list.add(GameItem("EXTRA_HOT_CHILI_3D", R.string.EXTRA_HOT_CHILI_3D_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/5fa2077be15142859702f8094f0e014a/", "https://img.gamedistribution.com/5fa2077be15142859702f8094f0e014a-512x512.jpeg", false, true))
                list.add(GameItem("VIRUS_SHOT", R.string.VIRUS_SHOT_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/8cd3a5ae5c044d6280ddb364d3a47d9d/", "https://img.gamedistribution.com/8cd3a5ae5c044d6280ddb364d3a47d9d-512x512.jpeg", false, true))
                list.add(GameItem("RUN_GIANT_3D", R.string.RUN_GIANT_3D_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/360269fb080347c58c1f4296415723f3/", "https://img.gamedistribution.com/360269fb080347c58c1f4296415723f3-512x512.jpeg", false, true))
                list.add(GameItem("ENDLESS_HANDS", R.string.ENDLESS_HANDS_name, R.string.dream_chefs_category, "https://html5.gamedistribution.com/a6db0cd3f7de415491a522ad8ed3d00f/", "https://img.gamedistribution.com/a6db0cd3f7de415491a522ad8ed3d00f-512x512.jpeg", false, true))
                list.add(GameItem("UNBLOCK_THE_BALL", R.string.UNBLOCK_THE_BALL_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/521498b757bb4256834c31e08361fcbd/", "https://img.gamedistribution.com/521498b757bb4256834c31e08361fcbd-512x512.jpeg", false, true))
                list.add(GameItem("ARROW_CHALLENGE", R.string.ARROW_CHALLENGE_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/dec66ec8038040158eb34b3e459b263e/", "https://img.gamedistribution.com/dec66ec8038040158eb34b3e459b263e-512x512.jpeg", false, true))
                list.add(GameItem("STICKMAN_GHOST_ONLINE", R.string.STICKMAN_GHOST_ONLINE_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/ef025645b1a542f6ba0f8844d3e969b1/", "https://img.gamedistribution.com/ef025645b1a542f6ba0f8844d3e969b1-512x512.jpeg", false, true))
                list.add(GameItem("BIRDS_VS_BLOCKS", R.string.BIRDS_VS_BLOCKS_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/da3cc0859e5e4a0e815bf42b08038733/", "https://img.gamedistribution.com/da3cc0859e5e4a0e815bf42b08038733-512x512.jpeg", false, true))
                list.add(GameItem("PUZZLE_BALLS", R.string.PUZZLE_BALLS_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/9863c2c7228d41feab7379398dae0f34/", "https://img.gamedistribution.com/9863c2c7228d41feab7379398dae0f34-512x512.jpeg", false, true))
                list.add(GameItem("SAMURAI_RAMPAGE", R.string.SAMURAI_RAMPAGE_name, R.string.among_us_category, "https://html5.gamedistribution.com/14aa1b8d626045f481c70fffca883a95/", "https://img.gamedistribution.com/14aa1b8d626045f481c70fffca883a95-512x512.jpeg", false, true))
                list.add(GameItem("PERFECT_WAX_3D", R.string.PERFECT_WAX_3D_name, R.string.RED_LIGHT_GREEN_LIGHT_category, "https://html5.gamedistribution.com/c2b87446b13a44bf9dccd576abab007e/", "https://img.gamedistribution.com/c2b87446b13a44bf9dccd576abab007e-512x512.jpeg", false, true))
                list.add(GameItem("JUST_GOLF", R.string.JUST_GOLF_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/fa8a47f98c5c452aa7b3a192a6af6be4/", "https://img.gamedistribution.com/fa8a47f98c5c452aa7b3a192a6af6be4-512x512.jpeg", false, true))
                list.add(GameItem("MEMOJI_PUZZLE", R.string.MEMOJI_PUZZLE_name, R.string.hero_rescue_category, "https://html5.gamedistribution.com/e233bbfccda74f9393e7b5860bbcf9e9/", "https://img.gamedistribution.com/e233bbfccda74f9393e7b5860bbcf9e9-512x512.jpeg", false, true))
                list.add(GameItem("SUPER_HERO_LEAGUE_ONLINE", R.string.SUPER_HERO_LEAGUE_ONLINE_name, R.string.ball_8_pool_challenge_category, "https://html5.gamedistribution.com/fc0883fdd27a4f2b8600f1a66e7e3367/", "https://img.gamedistribution.com/fc0883fdd27a4f2b8600f1a66e7e3367-512x512.jpeg", false, true))
                list.add(GameItem("GALACTIC_TRAFFIC", R.string.GALACTIC_TRAFFIC_name, R.string.furious_road_category, "https://html5.gamedistribution.com/fc2616599f4b4d6a8a1c0045295ffbde/", "https://img.gamedistribution.com/fc2616599f4b4d6a8a1c0045295ffbde-512x512.jpeg", false, true))
                // Last online entry; the grid shows these web games in exactly this add order.
                list.add(GameItem("MILK_CRATE_CHALLENGE", R.string.MILK_CRATE_CHALLENGE_name, R.string.gold_coast_category, "https://html5.gamedistribution.com/ffdecef32d7f460da64cc9ca9f8f4c3f/", "https://img.gamedistribution.com/ffdecef32d7f460da64cc9ca9f8f4c3f-512x512.jpeg", false, true))

            }
        } else if (listMode == MainActivity.GamesListMode.DOWNLOADED && GameItem.downloadedGames.size != 0) {
            // Reached only in downloaded mode with a non-empty GameItem.downloadedGames; an empty
            // store matches no branch and leaves the grid empty.
            Timber.d("Not Empty")
            // Each stored game becomes a new GameItem with zero title and category resources, so
            // onBindViewHolder hides both text views on every tile in this mode.
            for (game in GameItem.downloadedGames) {
                // Games the user added keep their icon string as given and pass straight through;
                // nothing in this branch checks their title, url or icon for null.
                if (game.isAdded) {
                    list.add(GameItem(game.title, 0, 0, game.url, game.icon, false, game.isAdded))
                } else {
                    // The other entries carry an icon given as a drawable name and are listed only
                    // when title, url and icon are all present; if any is missing the entry is
                    // dropped, leaving only the log line below.
                    if (game.title != null && game.url != null && game.icon != null) {
                        // Resolves the stored name to a drawable id at runtime; getIdentifier
                        // returns 0 when no drawable has that name, and the entry is still added
                        // with id 0. For example, an icon of "sudoku" resolves to the same id as
                        // R.drawable.sudoku when the resources sit under the app's package name.
                        val iconResId = context.resources.getIdentifier(game.icon, "drawable", context.packageName)
                        list.add(GameItem(game.title, 0, 0, game.url, iconResId, false, game.isAdded))
                    }
                    // Logged for every entry that was not added by the user, including those the
                    // null check skipped, so a missing tile can be traced in the log.
                    Timber.d(game.title + " " + game.url + " " + game.icon + " " + game.isAdded)
                }
            }
        }
        // The only assignment to items; no method adds or removes tiles afterwards, so this class
        // never has a data change to report to the RecyclerView.
        items = list
    }

    /**
     * Fixed at init: 0 when the chosen source was empty, the mode matched nothing or the
     * connection check failed.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Replaces any earlier listener. Null is accepted here, but a click afterwards throws in
     * ItemHolder.onClick.
     */
    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // RecyclerView keeps position below the count from getItemCount, and items never changes,
        // so this index always matches the list that was counted.
        val item = items[position]
        // A zero resource id means no title, as on every downloaded tile. The view is hidden
        // instead of given text, because setText with id 0 would throw
        // Resources.NotFoundException.
        if (item.titleRes == 0) {
            holder.game_title.visibility = View.GONE
        } else {
            holder.game_title.setText(item.titleRes)
        }

        // Same rule for the category: a zero id hides the view and any other id sets its text.
        if (item.categoryRes == 0) {
            holder.game_category.visibility = View.GONE
        } else {
            holder.game_category.setText(item.categoryRes)
        }

        // Chooses the icon source: a url for items flagged isAddedByUrl, otherwise the drawable
        // id. Only the drawable branch hides online_text, so on url tiles that label is left as
        // the holder already had it.
        if (item.isAddedByUrl) {
            // Glide.with the ImageView's context ties the request to that context's lifecycle.
            // into(holder.img) cancels any earlier load into the same recycled ImageView, so a
            // fast scroll does not leave an older tile's icon in place.
            Glide.with(holder.img.context)
                .load(item.iconUrl)
                .listener(object : RequestListener<Drawable> {
                    // Logs the error and returns false so Glide still runs its own failure
                    // handling for the target; the loading circle stays visible when the image
                    // fails.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        Log.e("Glide", e.toString())
                        return false
                    }

                    // Hides the spinner once the image is ready; returning false lets Glide put
                    // the drawable into the ImageView itself.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        holder.loading_circle.visibility = View.GONE
                        return false
                    }
                })
                .into(holder.img)
        } else {
            // Resource images are signed with the app version code, cached per package name
            Glide.with(holder.img.context)
                .load(item.iconResId)
                .signature(ApplicationVersionSignature.obtain(holder.img.context))
                .listener(object : RequestListener<Drawable> {
                    // Same failure handling as the url branch: the error is logged, Glide handles
                    // the target and the spinner stays visible.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        Log.e("Glide", e.toString())
                        return false
                    }

                    // For a drawable icon, both the spinner and the online_text label are hidden
                    // once the image is ready; returning false again leaves the drawing to Glide.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        holder.loading_circle.visibility = View.GONE
                        holder.online_text.visibility = View.GONE
                        return false
                    }
                })
                .into(holder.img)
        }
        // An AdGameItem never shows the star, even when it is starred. Both branches set
        // visibility, so a recycled holder never keeps a star from the item it showed before.
        if (item.isStarred && item !is AdGameItem) {
            holder.star.visibility = View.VISIBLE
        } else {
            holder.star.visibility = View.GONE
        }
    }

    /**
     * Inflates one tile with attachToRoot false: RecyclerView adds the view itself, and attaching
     * it here would add it twice. parent is still passed so the root's layout params in
     * recycler_item are built for it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item, parent, false)
        return ItemHolder(view)
    }

    /** Its views are filled by ButterKnife (GameAdapter$ItemHolder_ViewBinding); the whole tile is the click target. */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        @BindView(R.id.img)
        lateinit var img: ImageView
        @BindView(R.id.star)
        lateinit var star: ImageView
        @BindView(R.id.online_text)
        lateinit var online_text: TextView
        /**
         * Stays visible until Glide reports a ready image for this tile; a failed load leaves it
         * showing.
         */
        @BindView(R.id.loading_circle)
        lateinit var loading_circle: ProgressBar
        @BindView(R.id.game_title)
        lateinit var game_title: TextView
        @BindView(R.id.game_category)
        lateinit var game_category: TextView

        /**
         * The views are bound first, so they exist before the first onBindViewHolder. As an inner
         * class, the holder reads the adapter's items and listener directly.
         */
        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition is the holder's current index in this adapter, and since items never
            // changes it points at the game that was bound to this tile.
            val gameItem = items[adapterPosition]
            // Reports absoluteAdapterPosition as decimal text. With this adapter set directly on
            // the RecyclerView, both positions are the same index: the third tile gives items[2]
            // and "2".
            listener!!.click(absoluteAdapterPosition.toString(), gameItem)
        }
    }

    /** Callback for tile clicks: the clicked position in decimal and its game. */
    interface ItemClickListener {
        /**
         * Both parameters are nullable here, yet ItemHolder.onClick always passes a non-null
         * position string and a non-null game taken from items.
         */
        fun click(gamePosition: String?, game: GameItem?)
    }
}
