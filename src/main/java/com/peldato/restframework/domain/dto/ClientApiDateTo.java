/*
 * Holds a calendar date as epoch milliseconds pinned to 23:59:59.999 of a day in the JVM's default
 * zone, for use as the inclusive end of a date range. Date and Long inputs are moved to the end of
 * their local day by trim. Text dates get the same end-of-day time through parse defaults, applied
 * in the zone written in the text. FIRST and LAST also map to end-of-day values in the default
 * zone.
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
            + "<li>constant " + ClientApiDateTo.NOW + " -> currentDate 23:59:59.999</li>"
            + "<li>constant " + ClientApiDateTo.LAST + " -> 31.12.3000 23:59:59.999</li>"
            + "<li>constant " + ClientApiDateTo.FIRST + " -> 01.01.1970 23:59:59.999</li>"
            + "<li>milliseconds since 1970 (trimmed to date at 23:59:59.999)</li>"
            + "<li>" + "yyyy-MM-ddZ" + "</li>"
            + "<li>" + "yyyy-MM-ddz" + " </li>"
            + "</ul>")
@XmlRootElement
public class ClientApiDateTo extends ClientApiDateTimeBase {

    private static final long serialVersionUID = 8956594256417468658L;

    private static final List<String> SUPPORTED_FORMATS = Arrays.asList(
            "yyyy-MM-ddZ",
            "yyyy-MM-ddz"
    );

    /**
     * toString prints only the day and offset, so the 23:59:59.999 time does not appear in the
     * output.
     */
    private static final DateTimeFormatter TO_STRING_FORMATTER = DateTimeFormatter.ofPattern(SUPPORTED_FORMATS.get(0));
    private static final DateTimeFormatter FORMATTER;
    static {
        DateTimeFormatterBuilder lDateFormatterBuilder = new DateTimeFormatterBuilder();
        // The millisecond default and the nanosecond default both describe the last instant of the
        // second. Because they agree, resolving both does not conflict. The parse then yields
        // ...T23:59:59.999999999, which toEpochMilli cuts to .999.
        SUPPORTED_FORMATS.stream().map(aFormat -> new DateTimeFormatterBuilder()
                .parseStrict()
                .appendPattern(aFormat)
                .parseDefaulting(ChronoField.HOUR_OF_DAY, 23)
                .parseDefaulting(ChronoField.MINUTE_OF_HOUR, 59)
                .parseDefaulting(ChronoField.SECOND_OF_MINUTE, 59)
                .parseDefaulting(ChronoField.MILLI_OF_SECOND, 999)
                .parseDefaulting(ChronoField.NANO_OF_SECOND, 999999999)
                .toFormatter())
            .forEach(lDateFormatterBuilder::appendOptional);

        FORMATTER = lDateFormatterBuilder.toFormatter();
    }

    public ClientApiDateTo() {
        //Silent constructor
    }

    public ClientApiDateTo(Date aDate) {
        super(aDate);
    }

    public ClientApiDateTo(Long aMillisSince1970) {
        super(aMillisSince1970);
    }

    public ClientApiDateTo(String aStringDate) {
        super(aStringDate);
    }

    @Override
    Long trim(Long aMilliseconds) {
        // Example with default zone UTC: 90000000 (1970-01-02T01:00Z) becomes 172799999, which is
        // 1970-01-02T23:59:59.999. Like the other trims, it runs during base construction and uses
        // no instance state.
        if(aMilliseconds != null){
            ZonedDateTime lZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(aMilliseconds), ZoneId.systemDefault());

            return ZonedDateTime.of(    lZonedDateTime.getYear(),
                                        lZonedDateTime.getMonth().getValue(),
                                        lZonedDateTime.getDayOfMonth(),
                                        23, 59, 59, 999999999, lZonedDateTime.getZone())
                            .toInstant()
                            .toEpochMilli();
        } else {
            return aMilliseconds;
        }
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

    @Override
    long getFirst() {
        // FIRST is the end of the first local day, not epoch zero. In zone UTC this is 86399999.
        return ZonedDateTime.of(1970, 1, 1, 23, 59, 59, 999999999, ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Override
    long getLast() {
        // toEpochMilli truncates the nanoseconds, so the result ends in .999.
        return ZonedDateTime.of(3000, 12, 31, 23, 59, 59, 999999999, ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Override
    public String toString() {
        return super.toString(TO_STRING_FORMATTER);
    }
}
