/*
 * Keeps one instance per cache directory in a static map, so callers share one object whose
 * synchronized methods take turns. Each key maps to one file in the ACache folder of the app cache
 * dir. Strings are stored as UTF-8 bytes and objects with Java serialisation, both in that same
 * file, so the last put for a key wins whatever its type. Read errors give null and write errors
 * are only printed.
 */
package com.talrera.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Small file cache in the app cache dir: one file per key holding a string or a serialised
 * object. Missing or unreadable keys read as null.
 */
public class ACache {

    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The mkdirs result is not checked; if the folder cannot be made, later writes are printed
        // as errors and reads return null.
        dir.mkdirs();
    }

    /**
     * Synchronized on the class, so two first calls cannot create two instances for the same
     * directory.
     */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The name is the key's decimal hashCode, possibly negative. Keys with equal hash codes,
        // such as "Aa" and "BB" (both 2112), map to the same file, and a null key throws.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        // Storing null is a delete, so a later read returns null just as for a key never stored.
        if (value == null) {
            remove(key);
            return;
        }
        // FileOutputStream truncates an existing file, so a shorter value leaves none of the old
        // bytes behind.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] b = new byte[(int) f.length()];
            int n = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends; on an early end only the n bytes read are decoded.
            while (n < b.length) {
                int r = in.read(b, n, b.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(b, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overloads are picked by static type: a String argument goes to the string put above and is
     * stored as raw UTF-8, not serialised.
     */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing file, for a file holding a stored string (its bytes lack the
     * serialisation header), or for a class that cannot be loaded.
     */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False when no file existed, as File.delete reports.
     */
    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
