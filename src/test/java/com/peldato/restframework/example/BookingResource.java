/*
 * Binds the history filter as a bean parameter and three date types from single query parameters.
 * JAX-RS builds each date type from its query text, so parsing and the day or time adjustment
 * happen before the method runs. start builds the Jersey application for this one resource, and
 * the test uses it with a free port.
 */
package com.peldato.restframework.example;

import com.peldato.restframework.domain.dto.ClientApiDateFrom;
import com.peldato.restframework.domain.dto.ClientApiDateTo;
import com.peldato.restframework.domain.dto.ClientApiTime;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import javax.validation.Valid;
import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Example: a JAX-RS resource that takes the filter and the date types from the query and answers
 * with what it received. main serves it at http://localhost:8080/ (another port from the first
 * argument).
 */
@Path("bookings")
public class BookingResource {

    @GET
    @Produces(MediaType.TEXT_PLAIN)
    public String getBookings(@Valid @BeanParam BookingFilter aFilter,
                              @QueryParam("day") ClientApiDateFrom aDay,
                              @QueryParam("until") ClientApiDateTo aUntil,
                              @QueryParam("at") ClientApiTime aAt) {
        // Absent parameters arrive as null and print as null; the filter's toString already begins
        // with a comma, so nothing is placed between "filter" and it.
        return "filter" + aFilter + ", day=" + aDay + ", until=" + aUntil + ", at=" + aAt;
    }

    static HttpServer start(URI aBaseUri) {
        // The returned server is already listening, so callers only need to stop it.
        return JdkHttpServerFactory.createHttpServer(aBaseUri, new ResourceConfig(BookingResource.class));
    }

    public static void main(String[] aArgs) {
        String lPort = aArgs.length > 0 ? aArgs[0] : "8080";
        start(URI.create("http://localhost:" + lPort + "/"));
        System.out.println("Serving http://localhost:" + lPort + "/bookings");
    }
}
