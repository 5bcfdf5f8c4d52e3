/*
 * Holds summary figures for cold-tub sessions under their JSON keys. Every field is boxed, so a
 * value can be null as well as zero, and isEmpty treats both alike.
 */
package com.ixlavan.globalspa.json;

import com.google.gson.annotations.SerializedName;

public class ColdtubSessionStatistics {
    
    @SerializedName("averageTemperature")
    private Double averageTemperature;
    
    @SerializedName("averageTime")
    private Double averageTime;
    
    @SerializedName("longestSession")
    private Double longestSession;
    
    @SerializedName("minTemperature")
    private Double minTemperature;
    
    @SerializedName("consecutiveStreak")
    private Integer consecutiveStreak;

    /**
     * Any non-null previousSession makes isEmpty false, whatever it holds.
     */
    @SerializedName("previousSession")
    private PreviousSession previousSession;
    
    @SerializedName("averageBpm")
    private Double averageBpm;
    
    public Double getAverageTemperature() {
        return averageTemperature;
    }
    
    public Double getAverageTime() {
        return averageTime;
    }
    
    public Double getLongestSession() {
        return longestSession;
    }
    
    public Double getMinTemperature() {
        return minTemperature;
    }
    
    public Integer getConsecutiveStreak() {
        return consecutiveStreak;
    }

    public PreviousSession getPreviousSession() {
        return previousSession;
    }
    
    public Double getAverageBpm() {
        return averageBpm;
    }
    
    public void setAverageTemperature(Double averageTemperature) {
        this.averageTemperature = averageTemperature;
    }
    
    public void setAverageTime(Double averageTime) {
        this.averageTime = averageTime;
    }
    
    public void setLongestSession(Double longestSession) {
        this.longestSession = longestSession;
    }
    
    public void setMinTemperature(Double minTemperature) {
        this.minTemperature = minTemperature;
    }
    
    public void setConsecutiveStreak(Integer consecutiveStreak) {
        this.consecutiveStreak = consecutiveStreak;
    }

    public void setPreviousSession(PreviousSession previousSession) {
        this.previousSession = previousSession;
    }
    
    public void setAverageBpm(Double averageBpm) {
        this.averageBpm = averageBpm;
    }
    
    /**
     * True only when each number is null or zero and previousSession is null. Each null test comes
     * first, so the comparison with 0 never unboxes a null. For example, averageTemperature 0.0,
     * consecutiveStreak null and everything else null gives true, while averageBpm 72.0 alone
     * gives false.
     */
    public boolean isEmpty() {
        return (averageTemperature == null || averageTemperature == 0) &&
               (averageTime == null || averageTime == 0) &&
               (longestSession == null || longestSession == 0) &&
               (minTemperature == null || minTemperature == 0) &&
               (consecutiveStreak == null || consecutiveStreak == 0) &&
               previousSession == null &&
               (averageBpm == null || averageBpm == 0);
    }
}
