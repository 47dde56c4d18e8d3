// Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo, which the Realm runtime is not served; it is only
// named as a type by the mediators in io/realm/internal/modules.
package io.realm.internal;

/**
 * The schema of one model class, as a mediator reports it.
 */
public class OsObjectSchemaInfo {
}
