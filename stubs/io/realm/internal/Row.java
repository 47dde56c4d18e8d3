// Stand-in for Realm's io.realm.internal.Row, which the Realm runtime is not served; it is only
// named as a type by the mediators in io/realm/internal/modules.
package io.realm.internal;

/**
 * A row of a table, as a mediator makes an object from it.
 */
public class Row {
}
