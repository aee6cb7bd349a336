package com.fendator.hotel.library.DatePicker;

/**
 * Told when the check-in day is tapped, then when the check-out day completes the stay.
 */
public interface StartEndDayClickListener {
    void startDayClicked(Item item, int day);

    void endDayClicked(Item item1, int day1, Item item2, int day2);
}
