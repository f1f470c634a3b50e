/*
 * Holds two static default strategies: a Hashtable-backed string internment and a factory for
 * Hashtable-based caches. The public a(String) goes through the internment, and the
 * package-private a() asks the factory for a cache.
 */
package com.hp.hpl.sparta;

import java.util.Hashtable;

public class Sparta
{
    /*
     * default internment strategy
     */
    private static Internment a = new Internment()
    {
        private final Hashtable a = new Hashtable();
        public String a (String string)
        {
            // The first string seen is stored as its own key and value, so later equal strings get
            // that first object back, even when each comes from a separate new String("ab").
            String rep = (String)a.get(string);
            if (rep == null)
            {
                a.put(string, string);
                return string;
            }
            else
            {
                return rep;
            }
        }
    };

    public static String a (String string)
    {
        return a.a(string);
    }

    public interface Internment
    {
        public String a (String string);
    }

    public interface Cache {}

    public interface CacheFactory
    {
        public Cache a ();
    }

    private static class HashtableCache
         extends Hashtable
         implements Cache {}

    /*
     * default cache strategy implemented with Hashtable
     */
    private static CacheFactory b =
    new CacheFactory()
    {
        public Cache a ()
        {
            return new HashtableCache();
        }
    };

    static Cache a ()
    {
        // Each call returns a new, empty cache; no cache is shared between calls.
        return b.a();
    }
}
