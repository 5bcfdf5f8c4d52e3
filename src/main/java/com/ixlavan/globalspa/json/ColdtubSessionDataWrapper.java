/*
 * Holds a list of session commands and their statistics under the JSON keys "sessions" and
 * "statistics". The getters return the stored references, and Gson leaves a field null when its
 * key is absent.
 */
package com.ixlavan.globalspa.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColdtubSessionDataWrapper {
    
    @SerializedName("sessions")
    private List<ColdtubSessionCommand> sessions;
    
    @SerializedName("statistics")
    private ColdtubSessionStatistics statistics;
    
    public List<ColdtubSessionCommand> getSessions() {
        return sessions;
    }
    
    public ColdtubSessionStatistics getStatistics() {
        return statistics;
    }
    
    public void setSessions(List<ColdtubSessionCommand> sessions) {
        this.sessions = sessions;
    }
    
    public void setStatistics(ColdtubSessionStatistics statistics) {
        this.statistics = statistics;
    }
}
