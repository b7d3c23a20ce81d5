/*
 * Declares the two view-building calls Widgets implements: day returns a DayView, and month
 * returns a MonthView and also takes a heatmap opacity and serialised events.
 */
package uniffi.pcal_ffi;

public interface WidgetsInterface {

    Companion Companion = WidgetsInterface.Companion.$$INSTANCE;

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    DayView day(int year, byte month, byte today_day, boolean week_start_monday, boolean use_24_hour);

    MonthView month(int year, byte month, byte today_day, boolean week_start_monday, boolean use_24_hour, byte heatmap_opacity, byte[] events);
}
