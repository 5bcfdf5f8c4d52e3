/*
 * Carries one nullable Integer per spa control, such as pumps, lights, setpoint or boost. The
 * empty constructor leaves every field null until a caller assigns the ones it needs.
 */
package com.ixlavan.globalspa.json;

public class SpaCommand {

    public Integer pump1;
    public Integer pump2;
    public Integer pump3;
    public Integer pump4;
    public Integer pump5;
    public Integer blower1;
    public Integer blower2;
    public Integer fogger;
    public Integer filter;
    public Integer lights;
    public Integer onzen;
    public Integer stereo;
    public Integer setpoint;
    public Integer ozone;
    public Integer sds;
    public Integer yess;
    public Integer allOn;
    public Integer boost;

    public SpaCommand() {
    }
}
