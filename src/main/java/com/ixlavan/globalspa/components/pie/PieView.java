package com.ixlavan.globalspa.components.pie;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlavan.globalspa.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class PieView extends View {
    /**
     * Padding is in dp; it is multiplied by the display density before use.
     */
    private static final int PADDING = 15;
    /**
     * In AWS IoT mode, off-peak handles may not be dragged before 00:30 or after 23:30.
     */
    private static final float AWS_IOT_MIN_OFF_PEAK_START = 0.5f;
    private static final float AWS_IOT_MAX_OFF_PEAK_END = 23.5f;

    private final String TAG = "PieView";
    private final float NO_STROKE = 0.0f;
    private final String EXCEPTION_MSG = "Exception: ";
    private final String NULL_EXCEPTION_MSG = "Null Pointer Exception: ";
    private Vector<PieSegment> _pieSegments;
    private Vector<PieLabel> _pieLabels;
    private PieSegment _selectedStart = null;
    private PieSegment _selectedEnd = null;
    private boolean _selectionOutside = false;
    private float _snapAngle;
    private float _densityMultiplier;
    private final Rect _bounds = new Rect();
    private Point _center = new Point();
    private int _color;
    private boolean _isAwsIot = false;

    public PieView(Context context) {
        super(context);
        setPieView();
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPieView();
    }

    public PieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPieView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //	Handle the touch events to move the ends of the segments.
        int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(e);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearTouch();
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMoved(e);
                return true;
        }

        return super.onTouchEvent(e);
    }

    private void setPieView() {
        _pieSegments = new Vector<>();
        _pieLabels = new Vector<>();
        // The snap angle is in radians; 0.017453292 is PI/180.
        _snapAngle = 0.017453292f; //1 degree default
        _center = new Point();
        _densityMultiplier = getContext().getResources().getDisplayMetrics().density;
    }

    public void addPieSegment(PieSegment s) {
        // Any change to the segment list drops the current handle selection so it never points at
        // a removed segment.
        _selectedEnd = _selectedStart = null;
        _pieSegments.add(s);
        invalidate();
    }

    public void removeAllPieSegments() {
        _selectedEnd = _selectedStart = null;
        _pieSegments.removeAllElements();
        invalidate();
    }

    /**
     * The live vector is returned, not a copy; callers that change it must call refresh() to
     * re-sort and redraw.
     */
    public Vector<PieSegment> getAllPieSegments() {
        return _pieSegments;
    }

    public void addLabel(PieLabel l) {
        _pieLabels.add(l);
        invalidate();
    }

    public void removeAllLabels() {
        _pieLabels.removeAllElements();
        invalidate();
    }

    public void setSnapAngle(float s) {
        _snapAngle = s;
    }

    public void setAwsIotMode(boolean isAwsIot) {
        _isAwsIot = isAwsIot;
    }

    /**
     * Sorting here is required before drawing, and _color is only set here, so the view paints
     * with color 0 until refresh() is called once.
     */
    public void refresh() {
        Collections.sort(_pieSegments);

        // Color for the current theme
        _color = getThemeBasedColor();

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(_bounds);
        _center.x = _bounds.centerX();
        _center.y = _bounds.centerY();
        // Radius fits the smaller side, minus padding that leaves room for the label text outside
        // the ring.
        float radius = (Math.min(_bounds.width(), _bounds.height()) / 2.0f) - (PADDING * _densityMultiplier);
        drawCircle(_center, radius, canvas);
        for (PieSegment s : _pieSegments) {
            drawSegment(s, radius, _center, canvas);
        }

        for (PieLabel pieLabel : _pieLabels) {
            drawLabel(pieLabel, radius, _center, canvas);
        }

        // Handles are drawn last so they stay on top of the segments and labels.
        drawSelection(_center, radius, canvas);
    }

    private void drawSegment(PieSegment s, float radius, Point c, Canvas canvas) {
        Paint outlinePaint = setPaint(_color, Paint.Style.STROKE, 5.0f * _densityMultiplier);
        Paint internalPaint = setPaint(s.color, Paint.Style.FILL, 2.0f * _densityMultiplier);

        RectF ring = new RectF(
                c.x - radius,
                c.y - radius,
                c.x + radius,
                c.y + radius);

        float startAngle = s.startAngleD;
        float sweep = s.getArcSize();

        // The outline is drawn first and the fill second, so only the part of the stroke outside
        // the wedge stays visible.
        canvas.drawArc(ring, startAngle, sweep, true, outlinePaint);
        canvas.drawArc(ring, startAngle, sweep, true, internalPaint);
    }

    private void drawCircle(Point c, float radius, Canvas canvas) {
        Paint p = setPaint(_color, Paint.Style.FILL_AND_STROKE, NO_STROKE);
        canvas.drawCircle(c.x, c.y, radius, p);
    }

    private void drawLabel(PieLabel label, float radius, Point center, Canvas canvas) {
        // Draw a clock face marker
        Paint clockPaint = setPaint(_color, Paint.Style.STROKE, 2.0f * _densityMultiplier);
        int startX = (int) Math.round(center.x + ((radius - 2) * Math.cos(label.angle)));
        int startY = (int) Math.round(center.y + ((radius - 2) * Math.sin(label.angle)));
        int endX = (int) Math.round(center.x + ((radius + 2) * Math.cos(label.angle)));
        int endY = (int) Math.round(center.y + ((radius + 2) * Math.sin(label.angle)));
        canvas.drawLine(startX, startY, endX, endY, clockPaint);

        // Write the label for the clock-face marker
        Paint textPaint = setPaint(_color, null, NO_STROKE);
        textPaint.setTextSize(10.0f * _densityMultiplier);
        Rect textRect = new Rect();

        // If we have a really long text label make sure it isn't wider than 140
        // (PIXELS based but should be DP based - may need adjustment for big/tiny devices)
        String text = label.text;
        // The loop starts with an empty Rect (width 0), so it always measures at least once, then
        // drops one character at a time until the text fits within 140 pixels. A label that
        // measures 0 wide every time, such as an empty or all-space string, would make substring
        // fail on the next pass.
        while (textRect.width() <= 0 || textRect.width() > 140) {
            if (textRect.width() > 0) text = text.substring(0, text.length() - 1);

            textPaint.getTextBounds(text, 0, text.length(), textRect);
        }

        // Draw the text inset around the circle (6 & BOTTOM fudge leaves space for clock-face markers)
        // Shift text horizontally depending on which quadrant so marker is correctly centered
        // Shift vertically so multiple @30 minute marks don't overlap
        float labelX = (float) (center.x + ((radius + 6) * Math.cos(label.angle)));
        float labelY = (float) (center.y + ((radius + (13 * _densityMultiplier)) * Math.sin(label.angle)));

        canvas.drawText(
                text,
                (float) (labelX + ((Math.cos(label.angle) * textRect.centerX()) - textRect.centerX())),
                (float) (labelY + ((Math.sin(label.angle) * textRect.centerY()) - textRect.centerY())),
                textPaint);
    }

    /**
     * Each handle is a radius from the center to the edge being dragged: the end of _selectedEnd
     * and the start of _selectedStart, which are the same shared boundary.
     */
    private void drawSelection(Point c, float radius, Canvas canvas) {
        // Color for the selection handles
        Paint selectionHandlePaint = setPaint(ContextCompat.getColor(getContext(), R.color.icon_blue_dark), Paint.Style.FILL_AND_STROKE, NO_STROKE);

        int startX = c.x;
        int startY = c.y;

        if (_selectedEnd != null) {
            float endX = c.x + (float) (radius * Math.cos(_selectedEnd.endAngleR));
            float endY = c.y + (float) (radius * Math.sin(_selectedEnd.endAngleR));

            canvas.drawLine(startX, startY, endX, endY, selectionHandlePaint);
        }

        if (_selectedStart != null) {
            float endX = c.x + (float) (radius * Math.cos(_selectedStart.startAngleR));
            float endY = c.y + (float) (radius * Math.sin(_selectedStart.startAngleR));

            canvas.drawLine(startX, startY, endX, endY, selectionHandlePaint);
        }
    }

    private void onTouchDown(MotionEvent e) {
        // First, figure out which angle this is on the circle we are touching
        try {
            Rect b = new Rect(0, 0, this.getWidth(), this.getHeight());
            // The touch point is taken relative to the view center, matching the center used in
            // onDraw.
            Point v = new Point((int) (e.getX() - b.centerX()), (int) (e.getY() - b.centerY()));
            float a = (float) Math.atan2(v.y, v.x);
            while (a < 0) a = (float) (a + (Math.PI * 2.0));
            while (a > (Math.PI * 2.0)) a = (float) (a - (Math.PI * 2.0));

            // If the touch isn't close to the ring there is no point is scanning looking for
            // an edge to select
            float dist = (float) Math.sqrt(Math.pow(v.x, 2.0) + Math.pow(v.y, 2.0));
            // A touch within 40 pixels of the center is ignored, since every edge angle meets
            // there and the angle is too unstable to pick one.
            if (dist < 40) return;

            // we scan the edges of the segments and select which ones
            // are closest - the start or end of each segment
            PieSegment selStart = null, selEnd = null;
            // Only edges within PI/36 (5 degrees) of the touch can be selected. Ties keep the
            // earlier segment in list order.
            float diffStart = (float) (Math.PI / 36.0f);  // Start with a threshold
            float diffEnd = diffStart;

            Iterator<PieSegment> i = _pieSegments.iterator();
            while (i.hasNext()) {
                PieSegment s = i.next();
                float start = s.startAngleR;
                while (start < 0) start = (float) (start + (Math.PI * 2.0));
                while (start > (Math.PI * 2.0)) start = (float) (start - (Math.PI * 2.0));
                float end = s.endAngleR;
                while (end < 0) end = (float) (end + (Math.PI * 2.0));
                while (end > (Math.PI * 2.0)) end = (float) (end - (Math.PI * 2.0));
                // The difference is wrapped, so an edge at 0.01 and a touch at 6.27 are close.
                float startDiff = Math.abs(start - a);
                float endDiff = Math.abs(end - a);
                startDiff = (float) Math.min(startDiff, Math.PI * 2.0 - startDiff);
                endDiff = (float) Math.min(endDiff, Math.PI * 2.0 - endDiff);

                if (startDiff < diffStart) {
                    selStart = s;
                    diffStart = startDiff;
                }
                if (endDiff < diffEnd) {
                    selEnd = s;
                    diffEnd = endDiff;
                }
            }

            //  After scanning all the segments we have the start/end pair that is closet
            //  to the touch.  Figure out if we touched inside or outside the arc defined
            //  by these points
            _selectedStart = selStart;
            _selectedEnd = selEnd;

            if (_selectedEnd != null && _selectedStart != null) {
                // Records which side of the selected boundary the finger started on; onTouchMoved
                // ignores moves that cross to the other side.
                _selectionOutside = isOutside(a, selEnd.startAngleR, _selectedStart.endAngleR);
            }
        } catch (NullPointerException npe) {
            Log.e(TAG, "Null Pointer Exception: on touchDown- " + npe);
        } catch (Exception exception) {
            Log.e(TAG, "Exception: on touchDown- " + exception);
        }
    }

    private void onTouchMoved(MotionEvent e) {
        try {
            Rect b = new Rect(0, 0, this.getWidth(), this.getHeight());
            Point v = new Point((int) (e.getX() - b.centerX()), (int) (e.getY() - b.centerY()));

            float a = (float) Math.atan2(v.y, v.x);
            while (a < 0) a = (float) (a + (Math.PI * 2.0));
            while (a > (Math.PI * 2.0)) a = (float) (a - (Math.PI * 2.0));


            // Snaps to the nearest multiple of _snapAngle; with 1 degree, 0.50 rad -> 28.6 steps
            // -> 29 degrees.
            float roundedAngle = (float) Math.round(a / _snapAngle) * _snapAngle;


            // Moves with no selected pair change nothing but still lead to a redraw below.
            if (_selectedEnd == null || _selectedStart == null) return;

            // Compare inside or outside with our initial inside outside selection.
            // If it's not the same - ignore the touch event (we have rounded around our
            // point to the other side
            // Snap could be up to 1 degree off that might make roundedAngle 0 or 2PI
            // these are actually the same point on a circle, we should not snap there
            // In fact, we shouldn't snap anywhere closer than a quarter of the snap distance to 2PI
            boolean outside = isOutside(a, _selectedEnd.startAngleR, _selectedStart.endAngleR);

            if (_selectionOutside == outside) {
                // A snap of about 2*PI becomes 0 so the edge never sits at both ends of the range
                // at once.
                if (Math.abs(roundedAngle - (Math.PI * 2)) < (_snapAngle / 4)) {
                    roundedAngle = 0.0f;
                }
                // Also don't snap to place where there is already a segment end
                float endStartDiff = Math.abs(_selectedEnd.startAngleR - roundedAngle);
                float startEndDiff = Math.abs(_selectedStart.endAngleR - roundedAngle);
                // The tolerance of 1e-6 allows for float error, so a boundary may sit exactly one
                // snap step from its neighbours but never closer, and a segment can never shrink
                // to zero size.
                if (endStartDiff > (_snapAngle - 0.000001) && startEndDiff > (_snapAngle - 0.000001) &&
                        roundedAngle != _selectedEnd.endAngleR && roundedAngle != _selectedStart.startAngleR) {

                    // Even if the angle is not matching a segment end - check that
                    // it is allowed in respect of AWS IoT restrictions
                    float hour = hourFromAngle(roundedAngle);

                    if (_isAwsIot && (_selectedEnd.type == PieSegment.OFF_PEAK || _selectedStart.type == PieSegment.OFF_PEAK)) {
                        // If this is AWS IoT we need to adhere to the off-peak period offsets
                        float startHour = hourFromAngle(_selectedStart.endAngleR);
                        float endHour = hourFromAngle(_selectedEnd.startAngleR);

                        // An off-peak end may only move within [00:30, start of the next
                        // boundary), and an off-peak start only within (end of the previous
                        // boundary, 23:30].
                        if ((_selectedEnd.type == PieSegment.OFF_PEAK && (hour >= AWS_IOT_MIN_OFF_PEAK_START && hour < startHour)) ||
                                (_selectedStart.type == PieSegment.OFF_PEAK && (hour <= AWS_IOT_MAX_OFF_PEAK_END && hour > endHour))) {
                            // It fits within bounds so move it
                            _selectedEnd.endAngleR = roundedAngle;
                            // The moved point is shared by both segments, so both radian fields
                            // and their degree copies are written together to keep sorting,
                            // drawing and getPeriod consistent.
                            _selectedStart.startAngleR = roundedAngle;
                            _selectedEnd.endAngleD = (float) Math.toDegrees(roundedAngle);
                            _selectedStart.startAngleD = (float) Math.toDegrees(roundedAngle);
                        }
                    } else {
                        // Not an off-peak or not AWS IoT just do regular non off-peak restrictions for the move
                        _selectedEnd.endAngleR = roundedAngle;
                        _selectedStart.startAngleR = roundedAngle;
                        _selectedEnd.endAngleD = (float) Math.toDegrees(roundedAngle);
                        _selectedStart.startAngleD = (float) Math.toDegrees(roundedAngle);
                    }
                }
            }
        } catch (NullPointerException npe) {
            Log.e(TAG, NULL_EXCEPTION_MSG + "on touchMoved- " + npe);
        } catch (Exception exception) {
            Log.e(TAG, EXCEPTION_MSG + "on touchMoved- " + exception);
        }
        invalidate();
    }

    private Paint setPaint(int color, Paint.Style style, float strokeWidth) {
        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        if (style != null) {
            tempPaint.setStyle(style);
        }
        tempPaint.setColor(color);
        if (strokeWidth > 0) {
            tempPaint.setStrokeWidth(strokeWidth);
        }
        return tempPaint;
    }

    private float hourFromAngle(float angle) {
        // The angle is reduced into [0, 2*PI) before shifting by PI/2, so the result is always in
        // [0, 24); for example PI gives 18.
        float radian = angle % ((float) Math.PI * 2.0f);
        if (radian < 0) radian += ((float) Math.PI * 2.0f);
        radian = radian + ((float) Math.PI / 2.0f);
        float hour = (radian * 24.0f) / ((float) Math.PI * 2.0f);
        if (hour >= 24.0f) hour -= 24.0f;
        return hour;
    }

    /**
     * True when test lies beyond both bounds or before both, so for start 1 and end 2, a test of 3
     * or 0.5 is outside and 1.5 is inside.
     */
    private boolean isOutside(float test, float start, float end) {
        // Returns true if the test angle is outside the start/end
        return ((start < test && test > end) || (start > test && test < end));
    }

    private void clearTouch() {
        try {
            _selectedEnd = _selectedStart = null;
            invalidate();
        } catch (Exception e) {
            Log.e(TAG, "Exception: failed to invalidate on clear-" + e);
        }
    }

    private Integer getThemeBasedColor() {

        // Only an explicit "night no" counts as day; an undefined night mode gets the night
        // (white) color.
        if ((getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO) {
            // Night mode (or undefined): white text
            return ContextCompat.getColor(getContext(), R.color.text_color_white);
        } else {
            // Day mode: black text
            return ContextCompat.getColor(getContext(), R.color.text_color_black);
        }
    }
}
