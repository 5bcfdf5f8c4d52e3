/*
 * Checks TemperatureCandF's conversion between Fahrenheit and Celsius for readings given in either
 * scale, and that single steps stop at 104 °F (40 °C) and 59 °F (15 °C).
 */
package com.ixlavan.globalspa.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TemperatureCandFTest {

    @Test
    public void fahrenheitReadingIsShownInBothScales() {
        TemperatureCandF temperature = new TemperatureCandF(100, true, true);

        assertEquals(100, temperature.getF());
        // 100 °F is (100 − 32) × 5/9 ≈ 37.78 °C, shown as "38.0".
        assertEquals("38.0", temperature.getCelsiusString());
    }

    @Test
    public void celsiusReadingOfANonAmericanUserIsConvertedToFahrenheit() {
        TemperatureCandF temperature = new TemperatureCandF(30, true, false);

        assertEquals(30.0, temperature.getC(), 0.0);
        // 30 × 9/5 + 32 = 86 exactly.
        assertEquals(86, temperature.getF());
    }

    @Test
    public void stepsStopAtTheLimits() {
        TemperatureCandF temperature = new TemperatureCandF(104, true, true);
        // Already at the upper limit, so the step leaves the value unchanged.
        temperature.increment();
        assertEquals(104, temperature.getF());
        assertEquals(40.0, temperature.getC(), 0.001);

        temperature.setTempTo(59, true);
        // Already at the lower limit, so the step leaves the value unchanged.
        temperature.decrement();
        assertEquals(59, temperature.getF());
        assertEquals(15.0, temperature.getC(), 0.001);
    }
}
