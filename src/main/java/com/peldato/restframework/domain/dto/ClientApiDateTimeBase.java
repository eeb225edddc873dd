/*
 * Stores one nullable epoch-millisecond value and handles the parsing, formatting and equality
 * shared by the date, time and date-range DTOs. Subclasses supply the trim rule, the text
 * formatter, the list of accepted formats for error messages, and the values for FIRST and LAST.
 * Every constructor except the String one routes its value through trim. The String constructor
 * calls parse, which picks constants, then numbers, then text. A null value means no date was
 * given.
 */
package com.peldato.restframework.domain.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlTransient;

public abstract class ClientApiDateTimeBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String FIRST = "FIRST";
    public static final String LAST = "LAST";
    public static final String NOW = "NOW";

    /**
     * Time in milliseconds since 1970.
     */
    protected Long millis;

    /**
     * Subclass no-argument constructors reach this one, so they start at the current time,
     * trimmed.
     */
    public ClientApiDateTimeBase(){
        this(new Date());
    }

    /**
     * A null Date still goes through trim, so trim overrides must accept null and return it
     * unchanged.
     */
    public ClientApiDateTimeBase(Date aDate){
        this.millis = trim(aDate != null ? aDate.getTime() : null);
    }

    public ClientApiDateTimeBase(Long aMillisSince1970){
        this.millis = trim(aMillisSince1970);
    }

    /**
     * millis is still null here, and parse relies on that to detect input it could not read.
     */
    public ClientApiDateTimeBase(String aStringDate) {
        parse(aStringDate);
    }

    @ApiModelProperty(hidden = true)
    @XmlTransient
    public Date getDate() {
        // Each call returns a new Date; a null value gives null.
        return millis != null ? new Date(millis) : null;
    }

    @ApiModelProperty(hidden = true)
    @XmlTransient
    public Long getTime() {
        return millis;
    }

    void parse(String aStringDate) throws IllegalArgumentException {
        // Null, empty or whitespace-only text clears the value instead of failing.
        if (aStringDate != null && !aStringDate.trim().isEmpty()) {
            // The switch uses the untrimmed string and is case-sensitive, so " NOW" or "now" fall
            // through to the number and text attempts and are then rejected.
            switch (aStringDate) {
                case NOW:
                    millis = trim(System.currentTimeMillis());
                    break;
                case LAST:
                    millis = getLast();
                    break;
                case FIRST:
                    millis = getFirst();
                    break;
                default:
                    // Try to parse long
                    try {
                        // Numeric text is trimmed like a Long argument. For example,
                        // ClientApiDateTo with "0" in zone UTC gives 86399999.
                        millis = trim(Long.valueOf(aStringDate));
                    } catch (NumberFormatException aNumberFormatException) {
                        // Try to parse date (text)
                        try {
                            // Text results skip trim, so the time of day comes from the
                            // formatter's parse defaults and the zone written in the text.
                            millis = ZonedDateTime.parse(aStringDate, getDateTimeFormater()).toInstant().toEpochMilli();
                        } catch (DateTimeParseException aDateTimeParseException) {
                            //silent
                        }
                    }
            }

            //Unrecognized format -> throw exception
            if (millis == null) {
                // This is reached only when neither the number nor the text attempt set millis.
                throw new IllegalArgumentException("ClientApiDateTimeBase: Unrecognized date-format: " + aStringDate +
                        ". Supported formats: " + NOW + ", " + LAST + ", " + FIRST + ", Milliseconds since 01.01.1970, " +
                        getSupportedFormats().stream().collect(Collectors.joining(", ")));
            }
        } else {
            // A non-null value is replaced, so blank input resets the object.
            millis = null; //Date is not specified -> ignoring
        }
    }

    /**
     *
     * @return list of supported date formats.
     */
    abstract List<String> getSupportedFormats();
    abstract DateTimeFormatter getDateTimeFormater();
    /**
     * Cuts the parts not used by the concrete type.
     */
    abstract Long trim(Long aMilliseconds);
    abstract long getLast();
    abstract long getFirst();

    String toString(DateTimeFormatter aDateTimeFormatter) {
        final String sDate;
        if (millis == null) {
            sDate = null;
        } else {
            if (aDateTimeFormatter == null) {
                // With no formatter, the output is ISO_INSTANT. That prints in UTC with a Z
                // suffix, so the default zone has no effect on it.
                sDate = DateTimeFormatter.ISO_INSTANT.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
            } else {
                sDate = aDateTimeFormatter.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
            }
        }

        return sDate;
    }

    @Override
    public int hashCode() {
        int hash = 553;
        // This stays consistent with equals, because both depend only on millis.
        hash = hash + Objects.hashCode(this.millis);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The classes must match exactly, so a ClientApiDateFrom and a ClientApiDateTo holding the
        // same millis are not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ClientApiDateTimeBase other = (ClientApiDateTimeBase) obj;
        return Objects.equals(this.millis, other.millis);
    }

}
