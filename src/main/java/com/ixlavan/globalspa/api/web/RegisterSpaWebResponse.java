/*
 * Reply to the spa registration call: a list of spas and an error code, read by Gson through the
 * SerializedName keys.
 */
package com.ixlavan.globalspa.api.web;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterSpaWebResponse {
    @SerializedName("Spas")
    private List<Spa> _spas;
    @SerializedName("ErrorCode")
    private Integer _errorCode;

    public RegisterSpaWebResponse(List<Spa> spas, Integer errorCode) {
        _spas = spas;
        _errorCode = errorCode;
    }

    /**
     * Boxed, so it is null when the reply has no ErrorCode key; callers must check before
     * comparing to an int.
     */
    public Integer getErrorCode() {
        return _errorCode;
    }

    /**
     * Null when the reply has no Spas key.
     */
    public List<Spa> getSpas() {
        return _spas;
    }

    /**
     * One registered spa, as reported by the server.
     */
    public class Spa {
        @SerializedName("Id")
        private String _id;
        @SerializedName("NickName")
        private String _nickname;
        @SerializedName("IsConnected")
        private Boolean _isConnected;
        @SerializedName("IsMoved")
        private Boolean _isMoved;
        @SerializedName("DealerId")
        private Integer _dealerId;

        public Spa(String id, String nickname, Boolean isConnected, Boolean isMoved, Integer dealerId) {
            _id = id;
            _nickname = nickname;
            _isConnected = isConnected;
            _isMoved = isMoved;
            _dealerId = dealerId;
        }

        public String getNickname() {
            return _nickname;
        }

        public String getID() {
            return _id;
        }

        /**
         * Boxed and null when the key is missing; using it directly as a condition would throw a
         * NullPointerException.
         */
        public Boolean isMoved() {
            return _isMoved;
        }

        public Boolean isConnected() {
            return _isConnected;
        }

        /**
         * Null when the reply gives no dealer id.
         */
        public Integer dealerId() {
            return _dealerId;
        }
    }
}
