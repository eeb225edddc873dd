/*
 * Holds a calendar date as epoch milliseconds pinned to 00:00:00.000 of a day in the JVM's default
 * zone, for use as the start of a date range. Construction goes through the base class: Date and
 * Long inputs pass through trim, while strings are parsed by the base using FORMATTER and the
 * constants FIRST, LAST and NOW. Text dates keep the midnight of the zone written in the text
 * rather than being re-trimmed. toString prints the day with its offset in the default zone.
 */
package com.peldato.restframework.domain.dto;

import io.swagger.annotations.ApiModel;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@ApiModel(description = "Date. "
        + "Supported input-formats:"
        + "<ul>"
            + "<li>constant " + ClientApiDateFrom.NOW + " -> currentDate 00:00:00</li>"
            + "<li>constant " + ClientApiDateFrom.LAST + " -> 31.12.3000 00:00:00</li>"
            + "<li>constant " + ClientApiDateFrom.FIRST + " -> 01.01.1970 00:00:00</li>"
            + "<li>milliseconds since 1970 (trimmed to date at 00:00:00)</li>"
            + "<li>" + "yyyy-MM-ddZ" + "</li>"
            + "<li>" + "yyyy-MM-ddz" + " </li>"
        + "</ul>")
@XmlRootElement
public class ClientApiDateFrom extends ClientApiDateTimeBase {

    private static final long serialVersionUID = 8956594256417468658L;

    /**
     * This single list feeds three places: it builds FORMATTER, it is listed in the base's parse
     * error message, and its first entry is the toString pattern. Put the preferred output pattern
     * first. Z takes a numeric offset such as +0200, and z takes a zone name.
     */
    private static final List<String> SUPPORTED_FORMATS = Arrays.asList(
            "yyyy-MM-ddZ",
            "yyyy-MM-ddz"
    );

    /**
     * Produces output such as 2020-05-01+0200, with the offset of the default zone on that day.
     */
    private static final DateTimeFormatter TO_STRING_FORMATTER = DateTimeFormatter.ofPattern(SUPPORTED_FORMATS.get(0));
    private static final DateTimeFormatter FORMATTER;
    static {
        DateTimeFormatterBuilder lDateFormatterBuilder = new DateTimeFormatterBuilder();
        // Each pattern becomes its own strict formatter, and the builder adds each one as an
        // optional section. A section that fails is skipped without consuming text. Time fields
        // that the pattern does not supply default to zero, so ZonedDateTime.parse can still
        // resolve a full instant from a date-only string.
        SUPPORTED_FORMATS.stream().map(aFormat -> new DateTimeFormatterBuilder()
                .parseStrict()
                .appendPattern(aFormat)
                .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
                .parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0)
                .parseDefaulting(ChronoField.SECOND_OF_MINUTE, 0)
                .parseDefaulting(ChronoField.MILLI_OF_SECOND, 0)
                .toFormatter())
            .forEach(lDateFormatterBuilder::appendOptional);
        FORMATTER = lDateFormatterBuilder.toFormatter();
    }

    /**
     * The implicit super() runs the base no-argument constructor, so the value becomes today at
     * local midnight rather than null.
     */
    public ClientApiDateFrom() {
        //Silent constructor
    }

    public ClientApiDateFrom(Date aDate) {
        super(aDate);
    }

    public ClientApiDateFrom(String aStringDate) {
        super(aStringDate);
    }

    public ClientApiDateFrom(Long aMillisSince1970) {
        super(aMillisSince1970);
    }

    /**
     *
     * @return list of supported date/time formats.
     */
    @Override
    List<String> getSupportedFormats() {
        return SUPPORTED_FORMATS;
    }

    @Override
    DateTimeFormatter getDateTimeFormater() {
        return FORMATTER;
    }

    @Override
    final Long trim(Long aMilliseconds) {
        if (aMilliseconds != null) {
            // The base constructors call this override before subclass construction finishes, so
            // it may use only its argument and static state. Example with default zone UTC:
            // 90000000 (1970-01-02T01:00Z) becomes 86400000.
            ZonedDateTime lZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(aMilliseconds), ZoneId.systemDefault());
            return ZonedDateTime.of(lZonedDateTime.getYear(), lZonedDateTime.getMonth().getValue(), lZonedDateTime.getDayOfMonth(),
                                    0, 0, 0, 0, lZonedDateTime.getZone())
                                .toInstant()
                                .toEpochMilli();
        } else {
            return aMilliseconds;
        }
    }

    @Override
    long getFirst() {
        // Epoch zero is returned as is and does not pass through trim.
        return 0;
    }

    @Override
    long getLast() {
        // The result is a whole number of seconds, so multiplying the epoch seconds by 1000 gives
        // the exact millisecond value.
        return ZonedDateTime.of(3000, 12, 31, 0, 0, 0, 0, ZoneId.systemDefault()).toEpochSecond() * 1000;
    }

    @Override
    public String toString() {
        return toString(TO_STRING_FORMATTER);
    }
}
