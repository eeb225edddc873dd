/*
 * Holds a time of day as epoch milliseconds on 1970-01-01 in the JVM's default zone. trim replaces
 * the date of Date and Long inputs with that day and keeps the local hour, minute, second and
 * fraction. Text needs a time plus an offset or zone name, and its date defaults to 1970-01-01 in
 * that zone. The result is one comparable millisecond value per time of day.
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

@ApiModel(description = "Time. "
        + "Supported input-formats:"
        + "<ul>"
            + "<li>constant " + ClientApiTime.NOW + " -> current time</li>"
            + "<li>constant " + ClientApiTime.LAST + " -> 23:59:59.999</li>"
            + "<li>constant " + ClientApiTime.FIRST + " -> 00:00:00.000</li>"
            + "<li>milliseconds since 00:00:00.000</li>"
            + "<li>" + "HH:mm:ss.SSSZ" + "</li>"
            + "<li>" + "HH:mm:ss.SSSz" + "</li>"
            + "<li>" + "HH:mm:ssZ" + "</li>"
            + "<li>" + "HH:mm:ssz" + "</li>"
        + "</ul>")
@XmlRootElement
public class ClientApiTime extends ClientApiDateTimeBase {

    private static final long serialVersionUID = -7126355388280587670L;
    private static final List<String> SUPPORTED_FORMATS = Arrays.asList(
            "HH:mm:ss.SSSZ",
            "HH:mm:ss.SSSz",
            "HH:mm:ssZ",
            "HH:mm:ssz"
    );
    private static final DateTimeFormatter TO_STRING_FORMATTER = DateTimeFormatter.ofPattern(SUPPORTED_FORMATS.get(0));
    private static final DateTimeFormatter FORMATTER;
    static {
        DateTimeFormatterBuilder lDateFormatterBuilder = new DateTimeFormatterBuilder();

        // The year, month and day defaults let ZonedDateTime.parse build an instant from time-only
        // text. For example, 10:15:30+0200 becomes 1970-01-01T10:15:30+02:00, which is 29730000
        // ms.
        SUPPORTED_FORMATS.stream().map(aFormat -> new DateTimeFormatterBuilder()
                .parseStrict()
                .appendPattern(aFormat)
                .parseDefaulting(ChronoField.YEAR, 1970)
                .parseDefaulting(ChronoField.MONTH_OF_YEAR, 1)
                .parseDefaulting(ChronoField.DAY_OF_MONTH, 1)
                .toFormatter())
            .forEach(lDateFormatterBuilder::appendOptional);

        FORMATTER = lDateFormatterBuilder.toFormatter();
    }

    public ClientApiTime(String aStringDate) {
        super(aStringDate);
    }

    /**
     * The base no-argument constructor still runs, so the value is the current local time on
     * 1970-01-01.
     */
    public ClientApiTime() {
        //silent constructor
    }

    public ClientApiTime(Date aDate){
        super(aDate);
    }

    public ClientApiTime(Long aMillisSince1970){
        super(aMillisSince1970);
    }

    @Override
    List<String> getSupportedFormats() {
        return SUPPORTED_FORMATS;
    }

    @Override
    final Long trim(Long aMilliseconds) {
        if(aMilliseconds != null){
            // Example with default zone UTC: 90000000 (1970-01-02T01:00Z) becomes 3600000, which
            // is 01:00 on 1970-01-01.
            ZonedDateTime lZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(aMilliseconds), ZoneId.systemDefault());

            return ZonedDateTime.of(1970, 1, 1, //We need to set the date, because DateTime <==> Millis mapping depends on the date.
                            lZonedDateTime.getHour(),
                            lZonedDateTime.getMinute(),
                            lZonedDateTime.getSecond(),
                            lZonedDateTime.getNano(),
                            lZonedDateTime.getZone())
                            .toInstant()
                            .toEpochMilli();
        } else {
            return aMilliseconds;
        }
    }

    @Override
    final DateTimeFormatter getDateTimeFormater() {
        return FORMATTER;
    }

    @Override
    long getFirst() {
        // Epoch zero is midnight on 1970-01-01 only when the default zone has a zero offset on
        // that day.
        return 0;
    }

    @Override
    long getLast() {
        // This is the last millisecond of 1970-01-01 in the default zone. In zone UTC it is
        // 86399999.
        return ZonedDateTime.of(1970, 1, 1, 23, 59, 59, 999000000, ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Override
    public String toString() {
        // Example output: 10:15:30.000+0100, with the offset of the default zone on 1970-01-01.
        return super.toString(TO_STRING_FORMATTER);
    }
}
