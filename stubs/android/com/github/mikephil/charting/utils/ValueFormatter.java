// Small stand-in for MPAndroidChart's ValueFormatter, written for PrimeShots; not the real library.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
