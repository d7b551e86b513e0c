package cache;

import java.util.HashMap;

/**
 * A plain map of cached values, shared by a parcel reader and the nested readers it copies.
 */
public class ValueCache extends HashMap<Object, Object> {
}
