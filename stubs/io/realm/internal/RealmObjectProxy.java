// Stand-in for Realm's io.realm.internal.RealmObjectProxy, which the Realm runtime is not served; it is only
// named as a type by the mediators in io/realm/internal/modules.
package io.realm.internal;

/**
 * An object a mediator has copied into a realm, as its copy cache records it.
 */
public class RealmObjectProxy {
}
