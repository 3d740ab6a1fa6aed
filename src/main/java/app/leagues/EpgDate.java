/*
 * Immutable value that pairs a calendar Date with a flag marking whether it is the current day.
 * EpgDateAdapter scans that flag to pick its initially selected entry, and equality, hashing and
 * text form all cover both fields.
 */
package app.leagues;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class EpgDate {
    public final Date date;
    public final boolean isToday;

    public EpgDate(Date date, boolean isToday) {
        this.date = date;
        this.isToday = isToday;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgDate)) {
            return false;
        }
        EpgDate epgDate = (EpgDate) other;
        return Intrinsics.areEqual(this.date, epgDate.date)
            && this.isToday == epgDate.isToday;
    }

    @Override
    public final int hashCode() {
        // Data-class style hash: the date's hash times 31, plus the boolean's hash.
        return Boolean.hashCode(this.isToday) + this.date.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "EpgDate(date=" + this.date + ", isToday=" + this.isToday + ")";
    }
}
