/*
 * Holds one spa's id, nickname, connection and move flags and dealer id as public fields, with
 * getters for each. Being Serializable, a whole record can go through standard Java serialization.
 * isEmpty tells a blank record from one that carries any data.
 */
package com.ixlavan.globalspa.api;

import java.io.Serializable;
import java.util.UUID;

public class AuthenticationSpa implements Serializable {
    // Class used to store a Spa with associated fields, accessible with methods.

    public UUID Id;
    public String NickName;
    public Boolean IsConnected;
    public Boolean IsMoved;
    public Integer DealerId;

    public AuthenticationSpa(UUID Id, String NickName, Boolean IsConnected, Boolean IsMoved, Integer DealerId) {
        this.Id = Id;
        this.NickName = NickName;
        this.IsConnected = IsConnected;
        this.IsMoved = IsMoved;
        this.DealerId = DealerId;
    }

    /**
     * Builds a spa known only by its id. IsConnected starts as true, so isEmpty returns false for
     * such a spa even when the id passed in is null.
     */
    public AuthenticationSpa(UUID Id) {
        this.Id = Id;
        this.NickName = null;
        this.IsConnected = true;
        this.IsMoved = null;
        this.DealerId = null;
    }

    public UUID getId() {
        return Id;
    }

    public String getNickName() {
        return NickName;
    }

    public Boolean getIsConnected() {
        return IsConnected;
    }

    public Boolean getIsMoved() {
        return IsMoved;
    }

    public Integer getDealerId() {
        return DealerId;
    }

    //Return True if a spa does not contain any Data
    public boolean isEmpty(){
        // An empty nickname counts as unset, and IsConnected counts as unset when it is null or
        // false. So new AuthenticationSpa(null, "", false, null, null) is empty, while the same
        // record with IsConnected true is not.
        return (Id == null && (NickName == null || NickName.isEmpty()) && !Boolean.TRUE.equals(IsConnected) && IsMoved == null && DealerId == null);
    }
}
