// Stand-in for Realm's io.realm.internal.ColumnInfo, which the Realm runtime is not served; it is only
// named as a type by the mediators in io/realm/internal/modules.
package io.realm.internal;

/**
 * Column details of one model class, as a mediator hands them out.
 */
public class ColumnInfo {
}
