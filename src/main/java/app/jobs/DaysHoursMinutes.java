/*
 * An immutable value holding a duration split into days, hours and minutes. Equality, hashing and
 * the text form are all built from these three fields.
 */
package app.jobs;

import androidx.annotation.Nullable;

/** Days, hours and minutes of a duration. */
public final class DaysHoursMinutes {

    public DaysHoursMinutes(int days, int hours, int minutes) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
    }

    /** Days component. */
    public final int days;

    /** Hours component. */
    public final int hours;

    /** Minutes component. */
    public final int minutes;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DaysHoursMinutes)) return false;
        DaysHoursMinutes daysHoursMinutes = (DaysHoursMinutes) obj;
        return (this.days == daysHoursMinutes.days) && (this.hours == daysHoursMinutes.hours) && (this.minutes == daysHoursMinutes.minutes);
    }


    @Override
    public final int hashCode() {
        // Folds the fields with factor 31. For example, 1 day, 2 hours and 3 minutes give (31 + 2)
        // * 31 + 3 = 1026. Equal objects always hash alike because equals reads the same three
        // ints.
        return (((this.days * 31) + this.hours) * 31) + this.minutes;
    }

    @Override
    public final String toString() {
        // Example output: DaysHoursMinutes(days=1, hours=2, minutes=3).
        StringBuilder builder = new StringBuilder("DaysHoursMinutes(days=");
        StringBuilder withHours = builder.append(this.days).append(", hours=").append(this.hours).append(", minutes=");
        StringBuilder withMinutes = withHours.append(this.minutes).append(')');
        return withMinutes.toString();
    }
}
