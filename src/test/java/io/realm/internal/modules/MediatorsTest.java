package io.realm.internal.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.c;
import io.realm.internal.l;
import io.realm.internal.m;
import io.realm.internal.n;
import io.realm.r;
import io.realm.w;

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

    static class Song implements w {
    }

    static class Album implements w {
    }

    static class Artist implements w {
    }

    /** A module's mediator: its classes, each under a name, with column details of its own. */
    static class Module extends m {
        final Map<Class<? extends w>, String> names = new HashMap<>();
        final Map<Class<? extends w>, c> columns = new HashMap<>();
        final Map<Class<? extends w>, OsObjectSchemaInfo> schemas = new HashMap<>();
        final boolean transformed;

        Module(boolean transformed, Object... classesAndNames) {
            this.transformed = transformed;
            for (int i = 0; i < classesAndNames.length; i += 2) {
                @SuppressWarnings("unchecked")
                Class<? extends w> type = (Class<? extends w>) classesAndNames[i];
                names.put(type, (String) classesAndNames[i + 1]);
                columns.put(type, new c());
                schemas.put(type, new OsObjectSchemaInfo());
            }
        }

        @Override
        public c a(Class<? extends w> clazz, OsSchemaInfo schema) {
            return columns.get(clazz);
        }

        @Override
        public <E extends w> E a(r realm, E obj, boolean update, Map<w, l> cache) {
            cache.put(obj, new l());
            return obj;
        }

        @Override
        public <E extends w> E a(Class<E> clazz, Object json, n reader, c columnInfo,
                                 boolean acceptDefaultValue, List<String> excludeFields) {
            try {
                return clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected String a(Class<? extends w> clazz) {
            return names.get(clazz);
        }

        @Override
        public Map<Class<? extends w>, OsObjectSchemaInfo> a() {
            return schemas;
        }

        @Override
        public Set<Class<? extends w>> b() {
            return names.keySet();
        }

        @Override
        public boolean c() {
            return transformed;
        }
    }

    @Test
    public void combinedMediatorRoutesEachClassToItsModule() {
        Module songs = new Module(true, Song.class, "Song");
        Module albums = new Module(false, Album.class, "Album", Song.class, "Song");
        a_2 all = new a_2(songs, albums);

        assertEquals(new HashSet<>(Arrays.asList(Song.class, Album.class)), all.b());
        assertSame(albums.columns.get(Album.class), all.a(Album.class, new OsSchemaInfo()));
        assertSame(albums.columns.get(Song.class), all.a(Song.class, new OsSchemaInfo()));
        assertEquals("Album", all.b(Album.class));
        Map<w, l> cache = new HashMap<>();
        Album album = new Album();
        assertSame(album, all.a(null, album, false, cache));
        assertTrue(cache.containsKey(album));
        assertTrue(all.a(Album.class, null, null, null, false, null) instanceof Album);
        assertEquals(2, all.a().size());
        assertFalse(all.c());
        assertTrue(new a_2(songs).c());

        try {
            all.a(Artist.class, new OsSchemaInfo());
            fail();
        } catch (RealmException expected) {
        }
        try {
            new a_2(songs, new Module(true, Artist.class, "Song"));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void filteringMediatorHidesClassesOutsideItsSet() {
        Module module = new Module(true, Song.class, "Song", Album.class, "Album");
        b some = new b(module, Arrays.asList(Song.class, Artist.class));

        assertEquals(Collections.singleton(Song.class), some.b());
        assertEquals(Collections.singleton(Song.class), some.a().keySet());
        assertSame(module.columns.get(Song.class), some.a(Song.class, new OsSchemaInfo()));
        assertEquals("Song", some.b(Song.class));
        assertTrue(some.c());
        for (Runnable hidden : Arrays.<Runnable>asList(
                () -> some.a(Album.class, new OsSchemaInfo()),
                () -> some.b(Album.class),
                () -> some.a(null, new Album(), false, new HashMap<>()),
                () -> some.a(Album.class, null, null, null, false, null))) {
            try {
                hidden.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
