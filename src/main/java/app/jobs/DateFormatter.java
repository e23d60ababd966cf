package app.jobs;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats timestamps as a short date and a medium time in the default locale. */
public final class DateFormatter {
    /**
     * The literal 2 equals DateFormat.MEDIUM. The locale is read once, when this formatter is
     * created.
     */
    public final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, 2, Locale.getDefault());

    /** Formats a timestamp. */
    @NonNull
    public final String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        String dateString = dateFormat.format(date);
        return dateString;
    }
}
