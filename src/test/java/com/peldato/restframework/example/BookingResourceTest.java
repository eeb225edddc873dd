/*
 * Starts the example server once for all tests, stops it afterwards, and sends plain GET requests.
 * A query value that cannot be bound shows up as an HTTP error status rather than as an exception
 * in the test.
 */
package com.peldato.restframework.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Serves the example on a free loopback port and asks it over HTTP, as a caller's client would.
 */
class BookingResourceTest {

    private static HttpServer server;

    @BeforeAll
    static void startServer() {
        // Port 0 lets the system pick a free port, which get reads back from the server address.
        server = BookingResource.start(URI.create("http://127.0.0.1:0/"));
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    /**
     * Asserts the status with the query as the failure message; for any status other than 200 it
     * returns null without reading the body.
     */
    private static String get(String aQuery, int aExpectedStatus) throws IOException {
        URL lUrl = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/bookings" + aQuery);
        HttpURLConnection lConnection = (HttpURLConnection) lUrl.openConnection();
        assertEquals(aExpectedStatus, lConnection.getResponseCode(), aQuery);
        if (aExpectedStatus != 200) {
            return null;
        }
        try (InputStream lBody = lConnection.getInputStream(); Scanner lScanner = new Scanner(lBody, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body.
            return lScanner.useDelimiter("\\A").next();
        }
    }

    @Test
    void bindsTheFilterAndTheDatesFromTheQuery() throws IOException {
        // %2B encodes the plus sign, which would otherwise decode to a space; UTC and CET inputs
        // come back printed as +0100.
        assertEquals("filter, fromDate=2024-03-05T10:20:30.123+0100, toDate=2024-03-06T10:00:00.000+0100, , pageStart=2, pageSize=20"
                        + ", day=2024-03-05+0100, until=3000-12-31+0100, at=10:20:30.000+0100",
                get("?fromDate=2024-03-05T10:20:30.123%2B0100&toDate=2024-03-06T09:00:00UTC&pageStart=2&pageSize=20"
                        + "&day=2024-03-05CET&until=LAST&at=10:20:30CET", 200));
        assertEquals("filter, fromDate=null, toDate=null, , pageStart=1, pageSize=100, day=null, until=null, at=null",
                get("", 200));
    }

    @Test
    void rejectsUnreadableDatesAndPagingOutOfRange() throws IOException {
        get("?fromDate=garbage", 404);
        get("?pageSize=1001", 400);
        get("?pageStart=0", 400);
    }
}
