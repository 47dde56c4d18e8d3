// Stand-in for Realm's io.realm.internal.OsSchemaInfo, which the Realm runtime is not served; it is only
// named as a type by the mediators in io/realm/internal/modules.
package io.realm.internal;

/**
 * The schema of a whole realm, as a mediator reads it.
 */
public class OsSchemaInfo {
}
