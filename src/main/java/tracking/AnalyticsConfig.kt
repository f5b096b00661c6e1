/*
 * An empty class whose constructor carries @Inject, so dependency injection can create it.
 */
package tracking

import javax.inject.Inject

class AnalyticsConfig @Inject constructor()
