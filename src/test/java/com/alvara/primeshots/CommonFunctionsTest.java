/*
 * Checks the date and picture helpers of CommonFunctions on their own: converting date text
 * between patterns, judging past due and counting months and years against today, and Base64 round
 * trips of bitmaps. Dates are built relative to the current day so results hold whenever the tests
 * run; unparseable text is expected to give an empty string, false or 0, and undecodable data
 * null.
 */
package com.alvara.primeshots;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG coding, as on a device
public class CommonFunctionsTest {

    private final CommonFunctions cf = new CommonFunctions();

    /**
     * Uses the default locale, and the pattern matches the one handed to the method under test.
     */
    private static String daysFromNow(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat("dd-MMM-yyyy").format(c.getTime());
    }

    @Test
    public void datesConvertAndCompareWithToday() {
        // "3/5/2020" read as MM/dd/yyyy is 5 March, rewritten as "05-Mar-2020"; text that does not
        // parse yields "".
        assertEquals("05-Mar-2020", cf.convertDate("MM/dd/yyyy", "3/5/2020", "dd-MMM-yyyy"));
        assertEquals("", cf.convertDate("MM/dd/yyyy", "soon", "dd-MMM-yyyy"));

        // Yesterday is past due, tomorrow is not, and an unparseable date counts as not past due.
        assertTrue(cf.pastdueCheck(daysFromNow(Calendar.DAY_OF_MONTH, -1), "dd-MMM-yyyy"));
        assertFalse(cf.pastdueCheck(daysFromNow(Calendar.DAY_OF_MONTH, 1), "dd-MMM-yyyy"));
        assertFalse(cf.pastdueCheck("someday", "dd-MMM-yyyy"));
    }

    @Test
    public void agesCountMonthsAndYears() {
        Calendar jan = Calendar.getInstance();
        // 1 January of this year is as many months ago as today's zero-based month index, e.g. 5
        // in June.
        jan.set(Calendar.DAY_OF_MONTH, 1);
        jan.set(Calendar.MONTH, Calendar.JANUARY);
        String janThisYear = new SimpleDateFormat("dd-MMM-yyyy").format(jan.getTime());
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), cf.getMonths(janThisYear, "dd-MMM-yyyy"));
        // Months keep counting past a year, 14 and 61, rather than wrapping at 12.
        assertEquals(14, cf.getMonths(daysFromNow(Calendar.MONTH, -14), "dd-MMM-yyyy"));
        assertEquals(61, cf.getMonths(daysFromNow(Calendar.MONTH, -61), "dd-MMM-yyyy"));
        assertEquals(0, cf.getMonths("garbage", "dd-MMM-yyyy"));

        assertEquals(5, cf.getAge(daysFromNow(Calendar.YEAR, -5), "dd-MMM-yyyy"));
        assertEquals(0, cf.getAge("garbage", "yyyy-MM-dd"));
    }

    @Test
    public void bitmapsSurviveTheBase64RoundTrip() {
        Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        picture.setPixel(0, 0, Color.RED);
        picture.setPixel(2, 1, Color.BLUE);
        Bitmap back = cf.decodeBitmap(cf.encodeBitmap(picture));
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        assertEquals(Color.RED, back.getPixel(0, 0));
        assertEquals(Color.BLUE, back.getPixel(2, 1));
        // The untouched pixel comes back transparent, so the alpha channel survives the round
        // trip.
        assertEquals(Color.TRANSPARENT, back.getPixel(1, 0));

        // Text that is not Base64, and Base64 of bytes that are no image, both decode to null.
        assertNull(cf.decodeBitmap("%%% not base64 %%%"));
        assertNull(cf.decodeBitmap(Base64.encodeToString("hello".getBytes(), Base64.DEFAULT)));
    }
}
