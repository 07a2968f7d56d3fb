// Small stand-in for MPAndroidChart's PercentFormatter, written for PrimeShots; not the real one.
package com.github.mikephil.charting.utils;

import java.util.Locale;

/** Formats a value as a percentage with one decimal, e.g. 30 -> "30.0 %". */
public class PercentFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // No thousands grouping here, unlike MPAndroidChart: 1234.5 gives "1234.5 %".
        return String.format(Locale.US, "%.1f %%", value);
    }
}
