/*
 * Reads and writes keyed sections in an Android Parcel, each starting with an int size and an int
 * key. beginSection closes the open section by patching its size slot with its byte length, then
 * writes a placeholder header for the next key. seekKey walks headers forward from position,
 * skipping by size, so keys must be written in ascending order. copy opens a nested view over the
 * same parcel that shares the three caches.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import cache.ValueCache;

public final class NestedParcel extends ParcelBase {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String indent;
    public int position;
    /**
     * Maps each section key to the offset of its size slot, which is patched when the next section
     * begins.
     */
    public final SparseIntArray sectionOffsets = new SparseIntArray();
    public int currentSection = -1;
    public int currentKey = -1;

    public NestedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ValueCache(), new ValueCache(), new ValueCache());
    }

    public NestedParcel(Parcel delegate, int start, int end, String indent, ValueCache keyCache, ValueCache valueCache, ValueCache typeCache) {
        super(keyCache, valueCache, typeCache);

        parcel = delegate;
        position = startPosition = start;
        endPosition = end;
        this.indent = indent;
    }

    @Override
    public NestedParcel copy() {
        int pos = parcel.dataPosition();
        // the sub-parcel ends at the read position, or at this parcel's end when nothing was read yet
        int end;
        if (position != startPosition) {
            end = position;
        }
        else {
            end = endPosition;
        }

        return new NestedParcel(parcel, pos, end, indent + "  ", keyCache, valueCache, typeCache);
    }

    @Override
    public void beginSection(int key) {
        if (currentSection >= 0) {
            int sectionStart = sectionOffsets.get(currentSection);
            int sectionEnd = parcel.dataPosition();

            // Example: a section opened at offset 100, with the parcel now at 148, gets 48 written
            // at 100, a length that includes its 8-byte header.
            parcel.setDataPosition(sectionStart);
            parcel.writeInt(sectionEnd - sectionStart);
            parcel.setDataPosition(sectionEnd);
        }   

        currentSection = key;
        sectionOffsets.put(currentSection, parcel.dataPosition());

        parcel.writeInt(0);
        parcel.writeInt(currentSection);
    }

    @Override
    public boolean seekKey(int key) {
        while (position < endPosition) {
            if (currentKey == key) {
                return true;
            }
            else if (currentKey > key) {
                // Because keys ascend, a larger current key means the sought one is absent; that
                // header stays current for a later seek of its own key.
                return false;
            }
            else {
                parcel.setDataPosition(position);

                int size = parcel.readInt();

                currentKey = parcel.readInt();

                // A stored size of 0 marks the last section, never patched, which runs to the end.
                position = size == 0 ? endPosition : position + size;
            }
        }
        return currentKey == key;
    }

}
