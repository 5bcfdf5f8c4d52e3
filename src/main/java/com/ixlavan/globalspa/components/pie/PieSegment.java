/*
 * Holds one arc of a 24-hour pie as both radian and degree angles. Arcs sort by start angle, then
 * by end angle. Each arc can turn its edges back into hour or half-hour periods.
 */
package com.ixlavan.globalspa.components.pie;

import com.ixlavan.globalspa.json.vo.PeakPeriod;

public class PieSegment implements Comparable<PieSegment> {
	public static final int PEAK = 0;
	public static final int MID_PEAK = 1;
	public static final int OFF_PEAK = 2;

	public int type;
	public int index;
	public float startAngleR;
	public float endAngleR;
	public float startAngleD;
	public float endAngleD;
	public int color;

	public PieSegment(int typ, int id, float start, float end, int col) {
		type = typ;
		index = id;
		startAngleR = start;
		endAngleR = end;
		startAngleD = (float) (start * (180.0 / Math.PI));
		endAngleD = (float) (end * (180.0 / Math.PI));
		color = col;
	}

	@Override
	public int compareTo(PieSegment s) {
		// Sorting orders arcs by start degree, then by end degree; two arcs with the same pair
		// compare as 0.
		if (startAngleD < s.startAngleD) return -1;
		if (startAngleD > s.startAngleD) return 1;

		if (endAngleD < s.endAngleD) return -1;
		if (endAngleD > s.endAngleD) return 1;

		return 0;
	}

	public float getArcSize() {
		// Wraps the sweep into 0..360, so an arc from 350 to 10 degrees measures (10-350)%360 =
		// -340, plus 360 = 20.
		float sweep = (endAngleD - startAngleD) % 360.0f;
		if (sweep < 0.0) sweep += 360.0;
		return sweep;
	}

	public PeakPeriod getPeriod() {
		// Convert radians to 24 hour time
		float startHour = (float) (((startAngleR + Math.PI / 2.0) * 24.0 / (Math.PI * 2.0)) + 0.5);
		// Adding π/2 undoes the top-of-dial offset, and the added 0.5 shifts by half an hour:
		// start angle 0 gives 6 + 0.5 = 6.5.
		if (startHour < 0) startHour += 24.0;
		if (startHour > 24.0) startHour -= 24.0;

		float endHour = (float) (((endAngleR + Math.PI / 2.0) * 24.0 / (Math.PI * 2.0)) + 0.5);
		if (endHour < 0) endHour += 24.0;
		if (endHour > 24.0) endHour -= 24.0;

		return new PeakPeriod(startHour, endHour);
	}

	public PeakPeriod getPeriod30Min() {
		// Convert radians to 48 half hour times
		float startHour = (float) (((startAngleR + Math.PI / 2.0) * 48.0 / (Math.PI * 2.0)) + 0.25);
		// Same mapping in half-hour units with a quarter-unit shift: angle 0 gives 12 + 0.25 =
		// 12.25.
		if (startHour < 0) startHour += 48.0;
		if (startHour > 48.0) startHour -= 48.0;

		float endHour = (float) (((endAngleR + Math.PI / 2.0) * 48.0 / (Math.PI * 2.0)) + 0.25);
		if (endHour < 0) endHour += 48.0;
		if (endHour > 48.0) endHour -= 48.0;

		return new PeakPeriod(startHour, endHour);
	}

	public int getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}
}
