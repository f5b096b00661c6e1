/*
 * Raw, untyped list contract that joins List and Collection with two mutability marker interfaces.
 */
package app.collections;

import java.util.Collection;
import java.util.List;

import markers.MutableCollectionMarker;
import markers.MutableListMarker;

public interface MutableItemList extends List, Collection, MutableCollectionMarker, MutableListMarker {
}
