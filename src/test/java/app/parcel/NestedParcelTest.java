/*
 * Writes keyed sections into one Parcel with NestedParcel writers, rewinds, and checks how
 * NestedParcel readers behave. Readers must find keys going forward, and a copy taken after a seek
 * must be bounded to that section and share the caches. A seek for a key that is not there must
 * return false. Writers and readers all move the parcel's single data position, so each read
 * relies on the seek just before it.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NestedParcelTest {

    @Test
    public void sectionsAreFoundAgainAndNestedReadersAreBounded() {
        Parcel parcel = Parcel.obtain();
        NestedParcel writer = new NestedParcel(parcel);
        writer.beginSection(10);
        parcel.writeInt(100);
        // Section 20 holds a second writer's sections 1, 2 and 3, written on the same parcel.
        writer.beginSection(20);
        NestedParcel inner = new NestedParcel(parcel);
        inner.beginSection(1);
        parcel.writeString("one");
        inner.beginSection(2);
        parcel.writeString("two");
        inner.beginSection(3);
        writer.beginSection(30);
        parcel.writeInt(300);
        writer.beginSection(40);

        parcel.setDataPosition(0);
        NestedParcel reader = new NestedParcel(parcel);
        // A copy of a reader that has not moved yet is bounded by the whole parcel.
        assertEquals(parcel.dataSize(), reader.copy().endPosition);
        assertTrue(reader.seekKey(20));

        NestedParcel child = reader.copy();
        assertEquals(reader.position, child.endPosition);
        assertSame(reader.keyCache, child.keyCache);
        assertTrue(child.seekKey(2));
        assertEquals("two", parcel.readString());

        // Key 25 falls between 20 and 30 and was never written; the miss must not stop the next
        // seek from finding 30.
        assertFalse(reader.seekKey(25));
        assertTrue(reader.seekKey(30));
        assertEquals(300, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void keysCompareAsNumbersAndTheUnpatchedLastSectionEndsTheSeek() throws Exception {
        Parcel parcel = Parcel.obtain();
        NestedParcel writer = new NestedParcel(parcel);
        writer.beginSection(9);
        parcel.writeInt(9);
        writer.beginSection(10);
        parcel.writeInt(10);

        parcel.setDataPosition(0);
        NestedParcel reader = new NestedParcel(parcel);
        // Seeking 9 and then 10 checks numeric order, since as text "10" would sort before "9".
        assertTrue(reader.seekKey(9));
        assertTrue(reader.seekKey(10));
        assertEquals(10, parcel.readInt());

        parcel.setDataPosition(0);
        NestedParcel fresh = new NestedParcel(parcel);
        // on another thread, so that a seek that never ends fails the test instead of hanging it
        assertFalse(CompletableFuture.supplyAsync(() -> fresh.seekKey(11)).get(10, TimeUnit.SECONDS));
        parcel.recycle();
    }
}
