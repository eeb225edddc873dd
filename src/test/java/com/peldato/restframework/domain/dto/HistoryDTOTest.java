/*
 * Checks that HistoryDTO's chained setters return the subclass through its self-referencing type
 * parameter. It also checks that toString prints the change stamp in the JVM zone (+0100) and
 * prints null once the stamp is cleared.
 */
package com.peldato.restframework.domain.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;

class HistoryDTOTest {

    /**
     * An empty subclass is enough for the setters to return BookingDTO so that calls can chain.
     */
    static class BookingDTO extends HistoryDTO<BookingDTO> {
    }

    @Test
    void chainedSettersKeepTheSubclassAndToStringShowsTheHistory() {
        Date lStamp = Date.from(Instant.parse("2024-03-05T09:20:30.123Z"));
        BookingDTO lBooking = new BookingDTO().setChangeStamp(lStamp).setChangeComment("moved").setChangeUserId(7);

        assertEquals(lStamp, lBooking.getChangeStamp());
        assertEquals(", HistoryDTO{changeStamp=2024-03-05T10:20:30.123+0100, changeComment=moved, changeUserId=7}",
                lBooking.toString());

        assertNull(lBooking.setChangeStamp(null).getChangeStamp());
        assertEquals(", HistoryDTO{changeStamp=null, changeComment=moved, changeUserId=7}", lBooking.toString());
    }
}
