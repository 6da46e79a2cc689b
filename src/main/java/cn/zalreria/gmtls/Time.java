/*
 * Represents the ASN.1 Time CHOICE by holding one primitive that is either a UtcTime or a
 * GeneralizedTime. getInstance passes existing Time objects and null through and wraps either
 * primitive, while the constructor rejects any other type. getTimeString and getDate dispatch on
 * the held type, with UTC times parsed by a formatter pinned to a zero offset. toPrimitive returns
 * the held primitive itself, so the choice is encoded with no wrapper.
 */
package cn.zalreria.gmtls;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * <pre>
 * Time ::= CHOICE {
 *             utcTime        UtcTime,
 *             generalTime    GeneralizedTime }
 * </pre>
 */
public class Time
    extends Asn1Object
    implements Asn1Choice
{
    /**
     * The constructor stores only a UtcTime or GeneralizedTime; the other methods rely on that
     * when they cast.
     */
    public Asn1Primitive time;

    public static Time getInstance(
        Object  obj)
    {
        // null comes back as null rather than throwing.
        if (obj == null || obj instanceof Time)
        {
            return (Time)obj;
        }
        else if (obj instanceof UtcTime)
        {
            return new Time((UtcTime)obj);
        }
        else if (obj instanceof GeneralizedTime)
        {
            return new Time((GeneralizedTime)obj);
        }

        // Any other type, including primitives of other kinds, is rejected here.
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    /**
     * @param time - a UtcTime or a GeneralizedTime.
     */
    public Time(
        Asn1Primitive  time)
    {
        if (!(time instanceof UtcTime) && !(time instanceof GeneralizedTime))
        {
            throw new IllegalArgumentException("unknown object passed to Time");
        }
        this.time = time;
    }

    public String getTimeString()
    {
        if (time instanceof UtcTime)
        {
            return ((UtcTime)time).getTimeString();
        }

        // Anything not a UtcTime must be a GeneralizedTime because of the constructor check.
        return ((GeneralizedTime)time).getTimeString();
    }

    public Date getDate()
    {
        try
        {
            if (time instanceof UtcTime)
            {
                DateFormat dateF = new SimpleDateFormat("");
                // A SimpleTimeZone with offset 0 makes the parse independent of the device's
                // default zone.
                dateF.setTimeZone(new SimpleTimeZone(0, ""));
                return DateUtil.normalize(dateF.parse(((UtcTime)time).getTimeString()));
            }

            return ((GeneralizedTime)time).getDate();
        }
        catch (ParseException e)
        {
            // A malformed stored string surfaces as an unchecked IllegalStateException instead of
            // ParseException.
            throw new IllegalStateException("invalid date string: " + e.getMessage());
        }
    }

    /**
     * <pre>
     * Time ::= CHOICE {
     *             utcTime        UtcTime,
     *             generalTime    GeneralizedTime }
     * </pre>
     */
    @Override
    public Asn1Primitive toPrimitive()
    {
        // Returns the held primitive unwrapped, which is how an untagged CHOICE is encoded.
        return time;
    }

    @Override
    public String toString()
    {
        return getTimeString();
    }
}
