/*
 * An exception carrying a category and detail text, with no message set.
 */
package anr

class AnrException(val category: String, val detail: String) : Exception()
