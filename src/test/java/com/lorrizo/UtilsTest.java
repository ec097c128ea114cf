/*
 * Checks what SessionManager returns for keys never set, and that DateTimeHelper reads dates
 * without leading zeros and gives back text it can't read unchanged.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorrizo.utils.DateTimeHelper;
import com.lorrizo.utils.SessionManager;

import org.junit.Test;

public class UtilsTest extends AppTest {

    @Test
    public void anAbsentSessionKeyReadsAsEmptyZeroOrFalse() {
        SessionManager session = session();
        assertEquals("", session.getString("CONTACT_NAME"));
        assertEquals(0, session.getInt("CART_COUNT"));
        assertFalse(session.getBoolean("IS_REGISTER"));
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void datesWithoutLeadingZerosAreRead() {
        // Month 3, day 7 and hour 9 come out zero-padded.
        assertEquals("07-Mar-2026", DateTimeHelper.convertDateFormat("2026-3-7", "yyyy-MM-dd", "dd-MMM-yyyy"));
        assertEquals("07-Mar-2026 09:05", DateTimeHelper.getFormattedDate("2026-3-7 9:05:00", "yyyy-MM-dd HH:mm:ss"));
        // An unreadable date is returned as given, not as an error.
        assertEquals("soon", DateTimeHelper.convertDateFormat("soon", "yyyy-MM-dd", "dd-MMM-yyyy"));
    }
}
