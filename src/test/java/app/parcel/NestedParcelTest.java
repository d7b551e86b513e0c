package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NestedParcelTest {

    @Test
    public void sectionsAreFoundAgainAndNestedReadersAreBounded() {
        Parcel parcel = Parcel.obtain();
        NestedParcel writer = new NestedParcel(parcel);
        writer.beginSection(10);
        parcel.writeInt(100);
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
        assertEquals(parcel.dataSize(), reader.copy().endPosition);
        assertTrue(reader.seekKey(20));

        NestedParcel child = reader.copy();
        assertEquals(reader.position, child.endPosition);
        assertSame(reader.keyCache, child.keyCache);
        assertTrue(child.seekKey(2));
        assertEquals("two", parcel.readString());

        assertFalse(reader.seekKey(25));
        assertTrue(reader.seekKey(30));
        assertEquals(300, parcel.readInt());
        parcel.recycle();
    }
}
