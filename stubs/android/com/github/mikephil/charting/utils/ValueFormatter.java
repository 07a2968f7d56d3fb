// Small stand-in for MPAndroidChart's ValueFormatter, written for PrimeShots; not the real library.
package com.github.mikephil.charting.utils;

/** Turns a value into the text a chart shows for it. */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
