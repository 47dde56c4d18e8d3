/*
 * Checks CompositeMediator and FilterableMediator through Module, a RealmProxyMediator whose
 * answers come from per-class maps. Each class gets its own ColumnInfo and schema objects, so
 * assertSame shows which module answered a call. The composite must join the modules' classes,
 * send each call to a module that has the class, reject unknown classes and reject two modules
 * that give the same name to different classes. The filter must expose only the classes both in
 * its module and in its allowed list, and throw for every other class.
 */
package io.realm.internal.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The mediators that combine Realm modules and hide classes, fed as Realm's caller feeds them. */
public class MediatorsTest {

    static class Song implements RealmModel {
    }

    static class Album implements RealmModel {
    }

    static class Artist implements RealmModel {
    }

    /** A module's mediator: its classes, each under a name, with column details of its own. */
    static class Module extends RealmProxyMediator {
        final Map<Class<? extends RealmModel>, String> names = new HashMap<>();
        final Map<Class<? extends RealmModel>, ColumnInfo> columns = new HashMap<>();
        final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> schemas = new HashMap<>();
        final boolean transformed;

        /**
         * The arguments are pairs, a class followed by its simple name; an odd count makes the
         * read at i + 1 run past the array.
         */
        Module(boolean transformed, Object... classesAndNames) {
            this.transformed = transformed;
            for (int i = 0; i < classesAndNames.length; i += 2) {
                @SuppressWarnings("unchecked")
                Class<? extends RealmModel> type = (Class<? extends RealmModel>) classesAndNames[i];
                names.put(type, (String) classesAndNames[i + 1]);
                // A fresh ColumnInfo and schema per class make object identity tell the modules
                // apart.
                columns.put(type, new ColumnInfo());
                schemas.put(type, new OsObjectSchemaInfo());
            }
        }

        @Override
        public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema) {
            return columns.get(clazz);
        }

        @Override
        public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
            // The object is put into the cache, so a test can see that the call reached a module.
            cache.put(obj, new RealmObjectProxy());
            return obj;
        }

        @Override
        public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo,
                                                    boolean acceptDefaultValue, List<String> excludeFields) {
            try {
                // Row, realm and column info are ignored; the nested model classes are static,
                // with implicit no-argument constructors, so reflection can build them.
                return clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
            return names.get(clazz);
        }

        @Override
        public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
            return schemas;
        }

        @Override
        public Set<Class<? extends RealmModel>> getModelClasses() {
            return names.keySet();
        }

        @Override
        public boolean transformerApplied() {
            return transformed;
        }
    }

    @Test
    public void combinedMediatorRoutesEachClassToItsModule() {
        Module songs = new Module(true, Song.class, "Song");
        // Song is in both modules; the assertion on Song's column info below shows that albums,
        // the later module, answers for it.
        Module albums = new Module(false, Album.class, "Album", Song.class, "Song");
        CompositeMediator all = new CompositeMediator(songs, albums);

        // The class set is the union of both modules, with Song counted once.
        assertEquals(new HashSet<>(Arrays.asList(Song.class, Album.class)), all.getModelClasses());
        assertSame(albums.columns.get(Album.class), all.createColumnInfo(Album.class, new OsSchemaInfo()));
        assertSame(albums.columns.get(Song.class), all.createColumnInfo(Song.class, new OsSchemaInfo()));
        assertEquals("Album", all.getSimpleClassName(Album.class));
        Map<RealmModel, RealmObjectProxy> cache = new HashMap<>();
        Album album = new Album();
        assertSame(album, all.copyOrUpdate(null, album, false, cache));
        assertTrue(cache.containsKey(album));
        assertTrue(all.newInstance(Album.class, null, null, null, false, null) instanceof Album);
        // The schema map has two entries, Song and Album, not one per module entry.
        assertEquals(2, all.getExpectedObjectSchemaInfoMap().size());
        // The composite is false because albums is false; a composite of songs alone is true.
        assertFalse(all.transformerApplied());
        assertTrue(new CompositeMediator(songs).transformerApplied());

        try {
            all.createColumnInfo(Artist.class, new OsSchemaInfo());
            fail();
        } catch (RealmException expected) {
        }
        try {
            // Artist registered under the name "Song" clashes with the Song class of the songs
            // module, so construction fails.
            new CompositeMediator(songs, new Module(true, Artist.class, "Song"));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void filteringMediatorHidesClassesOutsideItsSet() {
        Module module = new Module(true, Song.class, "Song", Album.class, "Album");
        // Artist is allowed but no module has it, so it is not added; the visible set is the
        // intersection, {Song}.
        FilterableMediator some = new FilterableMediator(module, Arrays.asList(Song.class, Artist.class));

        assertEquals(Collections.singleton(Song.class), some.getModelClasses());
        assertEquals(Collections.singleton(Song.class), some.getExpectedObjectSchemaInfoMap().keySet());
        assertSame(module.columns.get(Song.class), some.createColumnInfo(Song.class, new OsSchemaInfo()));
        assertEquals("Song", some.getSimpleClassName(Song.class));
        assertTrue(some.transformerApplied());
        // Each of these four calls on the hidden Album must throw IllegalArgumentException,
        // whereas the composite signals an unknown class with RealmException.
        for (Runnable hidden : Arrays.<Runnable>asList(
                () -> some.createColumnInfo(Album.class, new OsSchemaInfo()),
                () -> some.getSimpleClassName(Album.class),
                () -> some.copyOrUpdate(null, new Album(), false, new HashMap<>()),
                () -> some.newInstance(Album.class, null, null, null, false, null))) {
            try {
                hidden.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
