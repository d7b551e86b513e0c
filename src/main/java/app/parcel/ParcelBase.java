package app.parcel;

import cache.ValueCache;

/**
 * Base of the section readers and writers: the key, value and type caches that nested readers share.
 */
public abstract class ParcelBase {
    public final ValueCache keyCache;
    public final ValueCache valueCache;
    public final ValueCache typeCache;

    public ParcelBase(ValueCache keyCache, ValueCache valueCache, ValueCache typeCache) {
        this.keyCache = keyCache;
        this.valueCache = valueCache;
        this.typeCache = typeCache;
    }

    /**
     * A copy keeps these same three caches, so a nested reader and the reader it came from share
     * cached values.
     */
    public abstract ParcelBase copy();

    public abstract void beginSection(int key);

    public abstract boolean seekKey(int key);
}
