/*
 * Checks the four client date types against fixed instants. Each type is read from text in one of
 * several pattern families, from a constant or from epoch milliseconds. getTime is compared with
 * millis derived from Instant, and toString with the form printed in the JVM zone. The Day types
 * move to the start or end of a calendar day, the time type keeps only the time of day on
 * 1970-01-01, and equality depends on class and millis.
 */
package com.peldato.restframework.domain.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;

import org.junit.jupiter.api.Test;

/**
 * Runs in the zone Europe/Berlin (UTC+1 in winter), pinned by surefire's argLine.
 */
class ClientApiDateTypesTest {

    /**
     * Parses an ISO-8601 UTC instant into epoch millis, so every expected value is independent of
     * the JVM zone.
     */
    private static long millis(String aInstant) {
        return Instant.parse(aInstant).toEpochMilli();
    }

    @Test
    void dateTimeReadsEachPatternFamilyAndPrintsWithTheFirst() {
        // The offset in the text is honoured when reading, so 10:20:30.123+0100 is 09:20:30.123Z;
        // printing uses the first pattern in Berlin time and gives back the same text.
        ClientApiDateTime lDateTime = new ClientApiDateTime("2024-03-05T10:20:30.123+0100");
        assertEquals(millis("2024-03-05T09:20:30.123Z"), lDateTime.getTime());
        assertEquals("2024-03-05T10:20:30.123+0100", lDateTime.toString());
        assertEquals(lDateTime, new ClientApiDateTime("2024-03-05T10:20:30.123Europe/Berlin"));
        // A +0000 input is printed in Berlin time, and the missing fraction of a second prints as
        // .000.
        assertEquals("2024-03-05T10:20:30.000+0100", new ClientApiDateTime("2024-03-05T09:20:30+0000").toString());
        assertEquals(millis("2024-03-05T09:20:30Z"), new ClientApiDateTime("2024-03-05T09:20:30UTC").getTime());
        // A string of digits is taken as milliseconds since the epoch.
        assertEquals(lDateTime, new ClientApiDateTime(String.valueOf(millis("2024-03-05T09:20:30.123Z"))));
    }

    @Test
    void dateTimeReadsItsConstants() {
        long lBefore = System.currentTimeMillis();
        // NOW is read at construction, so it must fall between the two clock readings around it.
        long lNow = new ClientApiDateTime(ClientApiDateTime.NOW).getTime();
        assertTrue(lBefore <= lNow && lNow <= System.currentTimeMillis());
        assertEquals(0L, new ClientApiDateTime(ClientApiDateTime.FIRST).getTime());
        // LAST is 3000-12-31 23:59:59 in Berlin, which is 22:59:59Z.
        assertEquals(millis("3000-12-31T22:59:59Z"), new ClientApiDateTime(ClientApiDateTime.LAST).getTime());
    }

    @Test
    void dateFromMovesToTheStartOfTheDayInTheJvmZone() {
        // 23:30 UTC is already the next day in Berlin.
        assertEquals(millis("2024-03-05T23:00:00Z"), new ClientApiDateFrom(millis("2024-03-05T23:30:00Z")).getTime());
        // The date is taken in its own offset, so 2024-03-05 00:00+0100 is 2024-03-04T23:00Z,
        // while the UTC form lands on midnight UTC.
        ClientApiDateFrom lFrom = new ClientApiDateFrom("2024-03-05+0100");
        assertEquals(millis("2024-03-04T23:00:00Z"), lFrom.getTime());
        assertEquals("2024-03-05+0100", lFrom.toString());
        assertEquals(millis("2024-03-05T00:00:00Z"), new ClientApiDateFrom("2024-03-05UTC").getTime());
    }

    @Test
    void dateToMovesToTheEndOfTheDayInTheJvmZone() {
        // 23:30Z on the 5th is 00:30 on the 6th in Berlin, so the end of that day is
        // 2024-03-06T22:59:59.999Z.
        assertEquals(millis("2024-03-06T22:59:59.999Z"), new ClientApiDateTo(millis("2024-03-05T23:30:00Z")).getTime());
        ClientApiDateTo lTo = new ClientApiDateTo("2024-03-05+0100");
        assertEquals(millis("2024-03-05T22:59:59.999Z"), lTo.getTime());
        assertEquals("2024-03-05+0100", lTo.toString());
        assertEquals(millis("2024-03-05T23:59:59.999Z"), new ClientApiDateTo("2024-03-05UTC").getTime());
    }

    @Test
    void timeKeepsOnlyTheTimeOfDay() {
        // The date is dropped and the UTC time of day is kept on 1970-01-01; toString prints it an
        // hour later in Berlin.
        ClientApiTime lTime = new ClientApiTime(millis("2024-03-05T09:20:30.456Z"));
        assertEquals(millis("1970-01-01T09:20:30.456Z"), lTime.getTime());
        assertEquals("10:20:30.456+0100", lTime.toString());
        assertEquals(lTime, new ClientApiTime("10:20:30.456+0100"));
        assertEquals(lTime, new ClientApiTime("10:20:30.456CET"));
        assertEquals(millis("1970-01-01T09:20:30Z"), new ClientApiTime("09:20:30+0000").getTime());
        assertEquals(millis("1970-01-01T09:20:30Z"), new ClientApiTime("10:20:30CET").getTime());
    }

    @Test
    void endOfDayConstantsKeepTheLastMillisecond() {
        // DateTo moves FIRST and LAST to the last millisecond of their Berlin day.
        assertEquals(millis("1970-01-01T22:59:59.999Z"), new ClientApiDateTo(ClientApiDateTo.FIRST).getTime());
        assertEquals(millis("3000-12-31T22:59:59.999Z"), new ClientApiDateTo(ClientApiDateTo.LAST).getTime());
        assertEquals("23:59:59.999+0100", new ClientApiTime(ClientApiTime.LAST).toString());
    }

    @Test
    void unreadableTextThrowsAndBlankTextMeansNoDate() {
        IllegalArgumentException lGarbage = assertThrows(IllegalArgumentException.class, () -> new ClientApiDateTime("garbage"));
        assertTrue(lGarbage.getMessage().contains("NOW, LAST, FIRST, Milliseconds since 01.01.1970, yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        // Constants match case-sensitively, so lower-case now fails like any unreadable text.
        IllegalArgumentException lLowerCase = assertThrows(IllegalArgumentException.class, () -> new ClientApiTime("now"));
        assertTrue(lLowerCase.getMessage().contains("HH:mm:ss.SSSZ, HH:mm:ss.SSSz, HH:mm:ssZ, HH:mm:ssz"));

        // Blank or null text gives an object with no date whose toString is null, not an empty
        // string.
        ClientApiDateFrom lBlank = new ClientApiDateFrom("  ");
        assertNull(lBlank.getDate());
        assertNull(lBlank.toString());
        assertNull(new ClientApiDateTo((String) null).getDate());
    }

    @Test
    void equalityNeedsTheSameClassAndMillis() {
        long lMidnight = millis("2024-03-04T23:00:00Z");
        assertEquals(new ClientApiDateTime(lMidnight), new ClientApiDateTime(lMidnight));
        assertEquals(new ClientApiDateTime(lMidnight).hashCode(), new ClientApiDateTime(lMidnight).hashCode());
        assertNotEquals(new ClientApiDateTime(lMidnight), new ClientApiDateTime(lMidnight + 1));
        // Equal millis in different subclasses are unequal, so equals compares the class too.
        assertNotEquals(new ClientApiDateTime(lMidnight), new ClientApiDateFrom(lMidnight));
    }
}
