/*
 * Checks HistoryFilter through the concrete BookingFilter. It covers the paging defaults, chained
 * setters that return the subclass, toString with dates printed in the JVM zone, and null dates
 * clearing the bounds.
 */
package com.peldato.restframework.domain.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.peldato.restframework.example.BookingFilter;

import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;

class HistoryFilterTest {

    @Test
    void startsAtTheFirstPageOfHundred() {
        BookingFilter lFilter = new BookingFilter();
        // A new filter starts at page 1 with 100 rows, and its toString shows both dates as null.
        assertEquals(1, lFilter.getPageStart());
        assertEquals(100, lFilter.getPageSize());
        assertEquals(", fromDate=null, toDate=null, , pageStart=1, pageSize=100", lFilter.toString());
    }

    @Test
    void chainedSettersFillAndNullDatesClearTheBounds() {
        Date lFrom = Date.from(Instant.parse("2024-03-05T09:20:30.123Z"));
        Date lTo = Date.from(Instant.parse("2024-03-06T09:00:00Z"));
        BookingFilter lFilter = new BookingFilter().setFromDate(lFrom).setToDate(lTo).setPageStart(3).setPageSize(20);

        assertEquals(lFrom, lFilter.getFromDate());
        assertEquals(lTo, lFilter.getToDate());
        // 09:00Z prints as 10:00:00.000+0100 because the dates are formatted in the Berlin zone.
        assertEquals(", fromDate=2024-03-05T10:20:30.123+0100, toDate=2024-03-06T10:00:00.000+0100, , pageStart=3, pageSize=20",
                lFilter.toString());

        lFilter.setFromDate(null).setToDate(null);
        assertNull(lFilter.getFromDate());
        assertNull(lFilter.getToDate());
    }
}
