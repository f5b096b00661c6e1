package app.home

import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

/**
 * The app's kind of FunctionDispatcher.kt, an R8-merged group of one-argument lambdas whose other kinds are library
 * code (kotlinx.serialization, ironSource, collections' toString; it stays out of the build): kind 0, the custom
 * rating dialog's submit (HomeSignalCollector kind 1), with a Pair of the stars and the comment. The view model is
 * the home's RatingViewModel; its submitRating is sendRatingEvent and its settings storage its preferences.
 */
class FunctionDispatcher(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val pair = obj as Pair<*, *>
                val fragment = target as HomeFragment
                val viewModel = fragment.ratingViewModel
                val myRating = pair.first as Number
                val myComment = pair.second as String
                // The rating is submitted before it is stored. toInt truncates, so 4.7 is
                // submitted and stored as 4.
                viewModel.sendRatingEvent(myRating.toInt(), myComment)
                val ratingValue = myRating.toInt()
                val settings = viewModel.preferences
                settings.putInt("custom_rating", ratingValue)
                // Ratings of 3 or less set is_allready_googleplay_rate. A rating of 4 or 5 leaves
                // the stored flag as it was.
                if (myRating.toInt() <= 3) {
                    settings.putBoolean("is_allready_googleplay_rate", true)
                }
                return Unit
            }
            else -> throw IllegalArgumentException("FunctionDispatcher kind $kind is library code")
        }
    }
}
