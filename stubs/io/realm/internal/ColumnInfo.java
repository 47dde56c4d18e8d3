// Stand-in for Realm's io.realm.internal.c, which the Realm runtime is not served; it is only
// named as a type by the mediators in io/realm/internal/b.
package io.realm.internal;

/**
 * Column details of one model class, as a mediator hands them out.
 */
public class c {
}
