/*
 * Lets an activity report its own name, which may be null.
 */
package app.activity

interface NamedActivity {
    fun name(): String?
}
