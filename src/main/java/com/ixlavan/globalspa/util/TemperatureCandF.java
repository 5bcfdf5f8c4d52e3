/*
 * Implements Temperature with Fahrenheit clamped between MIN_F and OVERDRIVE_F, and Celsius
 * rounded to a tenth, clamped, and then snapped to a whole or half degree. The constructor decides
 * from its flags which scale the given number is in and derives the other scale from it. Steps
 * move F by one degree and C by half a degree. Celsius is shown with one decimal place and
 * Fahrenheit as a whole number.
 */
package com.ixlavan.globalspa.util;

import java.text.DecimalFormat;

public class TemperatureCandF extends Temperature 
{
	public String getCelsiusString() 
	{
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		return decimalFormat.format(C);
	}
	
	public String getFahrenheitString() 
	{
		return F + "";
	}

	/**
	 * With isFahrenheit true, values above 42 are taken as Fahrenheit, values from above 15 up to
	 * 42 follow americanUser (Fahrenheit if true, Celsius if false), and lower values set both
	 * minimums. With isFahrenheit false, the number is stored as F unclamped and C is derived from
	 * it.
	 */
	public TemperatureCandF(int temperature, boolean isFahrenheit, boolean americanUser) 
	{
		if (isFahrenheit)
        {
			if (temperature > OVERDRIVE_C)
            {
                //Values above the Celsius overdrive limit are treated as Fahrenheit and converted to C.
                setF(setTempToFahrenheit(temperature));
                setC(setTempToCelsius(Calculate.convertFtoC(temperature)));
            }
            else if (temperature > MIN_C)
            {
                if (americanUser)
                {
                    setF(setTempToFahrenheit(temperature));
                    setC(setTempToCelsius(Calculate.convertFtoC(temperature)));
                }
                else
                {
                    setC(setTempToCelsius(temperature));
                    setF(setTempToFahrenheit((int) Math.round(Calculate.convertCtoF(temperature))));
                }
            }
            else
            {
                //Don't go below the minimum.
                setC(MIN_C);
                setF(MIN_F);
            }
		}
		else
        {
            this.F = (int) temperature;
            this.C = roundCelsius(Calculate.convertFtoC(temperature));
		}
	}
	
	protected int setTempToFahrenheit(int tempF) 
	{
		// Clamps and also stores F: 110 becomes 107 and 50 becomes 59. The upper limit here is
		// OVERDRIVE_F, not MAX_F.
		if(tempF > OVERDRIVE_F) // 107
		{
			F = OVERDRIVE_F;
			return F;
		}
		if (tempF < MIN_F)
		{
			F = MIN_F;
			return F;
		}
		
		F = tempF;
		return F;
	}
	
	protected void incrementCelsius() 
	{
		//Round to nearest 10th
	    C = Math.round((C + 0.5)*10);
	    C = C/10;
	    
		C = roundCelsius(C, true);   
	}
	
	protected double setTempToCelsius(double tempC) 
	{
		//Round to nearest 10th
	    C = Math.round((tempC)*10);
	    C = C/10;
	    
		C = roundCelsius(C, false);
		return C;
	}
	
	protected void incrementFahrenheit() 
	{
		// Caps at MAX_F instead of going past it; the MIN_F branch raises an F below the minimum.
		if(F + 1 > MAX_F)
			F = MAX_F;
		else if (F + 1 < MIN_F)
			F = MIN_F;
		else if(F + 1 <= MAX_F) 
			F++;

	}
	
	protected void decrementCelsius() 
	{
		// 37.5 becomes 37.0, and the result is then clamped to no less than MIN_C.
		C = Math.round((C - 0.5)*10);
		C = C/10;
		C = roundCelsius(C, false);
	}
	
	protected void decrementFahrenheit() 
	{
		// Stops at MIN_F, and pulls an F above OVERDRIVE_F back to 107.
		if(F - 1 < MIN_F)
			F = MIN_F;
		else if(F-1 > OVERDRIVE_F) // 107
		{
			F = OVERDRIVE_F;
		}
		else if (F - 1 >= MIN_F)
			F--;
	}
	
	//Clamp the celsius to its limits, then snap it to a whole or half degree
	private double roundCelsius(double temperature, boolean isIncrement)
    {
		// Increments are capped at MAX_C and every other path at OVERDRIVE_C, so overdrive values
		// survive setting and decrementing. Anything below MIN_C returns MIN_C without snapping.
		if (isIncrement) {
            if (temperature > MAX_C) {
                temperature = MAX_C;
            }
        }
		else if (temperature > OVERDRIVE_C) {
            temperature = OVERDRIVE_C;
        }
		
		if (temperature < MIN_C)
        {
			return MIN_C;
		} else
			return roundCelsius(temperature);
	}

    private double roundCelsius(double temperature)
    {
    	// Takes the first decimal digit by truncation: 37.3 gives 3 and floors to 37.0, 37.7 gives
    	// 7 and ceils to 38.0, while .0 and .5 are kept as they are.
    	int oneDecimalOnly = (int) ((temperature - Math.floor(temperature)) * 10);
    	
    	switch (oneDecimalOnly) {
            case 1:
            case 2:
            case 3:
            case 4:
                temperature = Math.floor(temperature);
                break;
    		
    		case 6:
            case 7:
            case 8:
            case 9:
                temperature = Math.ceil(temperature);
                break;
    		
    		case 5:    // 0.5
            default:
                break;
    	}
    	
    	return temperature;
    }
}
