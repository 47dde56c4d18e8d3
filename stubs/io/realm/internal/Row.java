// Stand-in for Realm's io.realm.internal.n, which the Realm runtime is not served; it is only
// named as a type by the mediators in io/realm/internal/b.
package io.realm.internal;

/**
 * The reader a mediator reads an object's JSON with.
 */
public class n {
}
