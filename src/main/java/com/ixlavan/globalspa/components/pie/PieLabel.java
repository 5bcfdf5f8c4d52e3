/*
 * Builds a clock-face label, either from a 24-hour value or from given text and a radian angle.
 */
package com.ixlavan.globalspa.components.pie;

public class PieLabel {
    String text;
    float angle;

    public PieLabel(int hour, boolean isMilitaryTimeFormat) {
        if (hour == 0) this.text = "Midnight";
        else if (hour == 12) this.text = "Noon";
        else if (hour >= 12 && !isMilitaryTimeFormat) this.text = Integer.toString(hour - 12);

        else this.text = Integer.toString(hour);

        // Midnight sits at -π/2, the top of the dial; hour 6 gives 0, the right side; each hour
        // adds π/12.
        angle = (float) ((2.0 * Math.PI) * hour / 24 - (Math.PI / 2.0));
    }

    public PieLabel(String txt, float ang) {
        text = txt;
        angle = ang;
    }
}
