/*
 * Declares no members. Implementing it adds only the type relationship, with no methods.
 */
package app.home;

public interface UiMarker {

}
