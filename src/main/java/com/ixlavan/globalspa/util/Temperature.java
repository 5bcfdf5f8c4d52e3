/*
 * Holds one temperature in both scales, Celsius as a double and Fahrenheit as an int. Subclasses
 * supply the setters and the single steps that clamp and round each scale. The MAX and MIN limits
 * are static and not final, so the limit setters change them for every instance at once. increment
 * and decrement step both scales together, but only while F is inside its limits.
 */
package com.ixlavan.globalspa.util;

public abstract class Temperature
{
	protected double C;
    protected int F;

    protected static int MAX_F = 104;
    protected static final int OVERDRIVE_F = 107;
    protected static int MIN_F = 59;
	
	protected static double MAX_C = 40;
    protected static final double OVERDRIVE_C = 42;
    protected static double MIN_C = 15;
	
	protected abstract double setTempToCelsius(double tempC);
	
	protected abstract int setTempToFahrenheit(int tempF);
	
	protected abstract void incrementCelsius();
	
	protected abstract void incrementFahrenheit();
	
	protected abstract void decrementCelsius();
	
	protected abstract void decrementFahrenheit();
	
	public abstract String getCelsiusString();
	
	public abstract String getFahrenheitString();
	
	public void increment()
	{
		// Only F is checked: with F at 104 and MAX_F at 104 nothing changes, even if C is still
		// below MAX_C.
		if (F < MAX_F) {
            incrementFahrenheit();
            incrementCelsius();
        }
	}
	
	public void setTempTo(double temperature, Boolean isFahrenheit)
	{
		// Any value above 42 is taken as Fahrenheit whatever isFahrenheit says; for example, 100
		// sets F and derives C from it. Zero or negative input changes nothing.
		if (temperature > OVERDRIVE_C) {
            //Values above the Celsius overdrive limit are treated as Fahrenheit and converted to C.
            setF(setTempToFahrenheit((int)temperature));
            setC(Calculate.convertFtoC(getF()));
        } else if (temperature > 0) {
            if (isFahrenheit) {
                setF(setTempToFahrenheit((int) temperature));
                setC(Calculate.convertFtoC(getF()));
            } else {
                setC(setTempToCelsius(temperature));
                // C is set first and F is derived from the stored C, rounded to the nearest whole
                // degree.
                setF((int) (Math.round(Calculate.convertCtoF(getC()))));
            }
        }
	}
	
	public void decrement()
	{
		if (F > MIN_F) {
            decrementFahrenheit();
            decrementCelsius();
        }
	}
	
	public double getC()
	{
		return C;
	}
	
	public void setC(double tempC)
	{
		this.C = tempC;
	}
	
	public double getCMin()
	{
		return MIN_C;
	}
	
	public void setCmin(double tempC)
	{
		this.MIN_C = tempC;
	}
	
	public double getCMax()
	{
		return MAX_C;
	}
	
	public void setCmax(double tempC)
	{
		this.MAX_C = tempC;
	}
	
	public int getF()
	{
		return F;
	}
	
	public void setF(int tempF)
	{
		this.F = tempF;
	}
	
	public int getFMin()
	{
		return MIN_F;
	}
	
	public void setFmin(int tempF)
	{
		this.MIN_F = tempF;
	}
	
	public int getFMax()
	{
		return MAX_F;
	}
	
	public void setFmax(int tempF)
	{
		this.MAX_F = tempF;
	}
	
	public boolean isMax()
    {
        // True once either scale reaches its maximum.
        return (F >= MAX_F || C >= MAX_C);
    }

    public void overdrive()
    {
        // Writes both fields directly, skipping the subclass clamping, so the values may be above
        // MAX_F and MAX_C.
        this.F = OVERDRIVE_F;
        this.C = OVERDRIVE_C;
    }
}
