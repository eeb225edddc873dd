/*
 * Holds a full date and time as epoch milliseconds at millisecond precision. Inputs are never
 * trimmed: Date and Long are stored as given, and text must match one of four ISO-like patterns
 * with a numeric offset or a zone name. Parsing, the FIRST, LAST and NOW constants, equality and
 * null handling all come from the base class.
 */
package com.peldato.restframework.domain.dto;

import io.swagger.annotations.ApiModel;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@ApiModel(description = "Date&Time. "
        + "Supported input-formats:"
        + "<ul>"
            + "<li>constant " + ClientApiDateTime.NOW + " -> currentDate</li>"
            + "<li>constant " + ClientApiDateTime.LAST + " -> 31.12.3000 23:59:59</li>"
            + "<li>constant " + ClientApiDateTime.FIRST + " -> 01.01.1970 00:00:00</li>"
            + "<li>milliseconds since 1970</li>"
            + "<li>" + "yyyy-MM-dd'T'HH:mm:ss.SSSZ" + "</li>"
            + "<li>" + "yyyy-MM-dd'T'HH:mm:ss.SSSz" + "</li>"
            + "<li>" + "yyyy-MM-dd'T'HH:mm:ssZ" + "</li>"
            + "<li>" + "yyyy-MM-dd'T'HH:mm:ssz" + "</li>"
        + "</ul>")
@XmlRootElement
public class ClientApiDateTime extends ClientApiDateTimeBase {

    private static final long serialVersionUID = 8956594256417468658L;

    /**
     * This list is package-visible, unlike the lists in the sibling classes. The patterns with
     * milliseconds come first. If one of them fails on input without a fraction, its optional
     * section backs out and the next pattern tries from the same position.
     */
    static final List<String> SUPPORTED_FORMATS = Arrays.asList(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSz",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ssz"
    );
    private static final DateTimeFormatter TO_STRING_FORMATTER = DateTimeFormatter.ofPattern(SUPPORTED_FORMATS.get(0));
    private static final DateTimeFormatter FORMATTER;
    static {
        DateTimeFormatterBuilder lDateFormatterBuilder = new DateTimeFormatterBuilder();

        // No parse defaults are set, so every field named in a pattern must appear in the text.
        SUPPORTED_FORMATS.stream().map(aFormat -> new DateTimeFormatterBuilder()
                .parseStrict()
                .appendPattern(aFormat)
                .toFormatter())
            .forEach(lDateFormatterBuilder::appendOptional);

        FORMATTER = lDateFormatterBuilder.toFormatter();
    }

    /**
     * The base no-argument constructor still runs, so a new instance holds the current time, not
     * null.
     */
    public ClientApiDateTime() {
        //Silent constructor
    }

    public ClientApiDateTime(Date aDate) {
        super(aDate);
    }

    public ClientApiDateTime(Long aMillisSince1970) {
        super(aMillisSince1970);
    }

    public ClientApiDateTime(String aStringDate) {
        super(aStringDate);
    }

    @Override
    public String toString() {
        // Example output: 2020-05-01T10:15:30.000+0200, in the default zone.
        return super.toString(TO_STRING_FORMATTER);
    }

    /**
     *
     * @return list of supported date formats.
     */
    @Override
    List<String> getSupportedFormats() {
        return SUPPORTED_FORMATS;
    }

    @Override
    DateTimeFormatter getDateTimeFormater() {
        return FORMATTER;
    }

    /**
     * Do not trim date-time
     */
    @Override
    Long trim(Long aMillis) {
        return aMillis;
    }

    @Override
    long getFirst() {
        return 0;
    }

    @Override
    long getLast() {
        // toEpochSecond drops the 999 nanoseconds, so LAST ends exactly at 23:59:59.000 local
        // time.
        return ZonedDateTime.of(3000, 12, 31, 23, 59, 59, 999, ZoneId.systemDefault()).toEpochSecond() * 1000;
    }

}
