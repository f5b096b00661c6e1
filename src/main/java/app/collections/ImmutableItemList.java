/*
 * Read-only list contract that joins List and Collection with a marker interface.
 */
package app.collections;

import java.util.Collection;
import java.util.List;

import markers.ReadOnlyMarker;

public interface ImmutableItemList<E> extends List<E>, Collection<E>, ReadOnlyMarker {
}
