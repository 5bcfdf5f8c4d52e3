/*
 * Keeps process-wide connection, page and spa status in static fields, which the listener's
 * default methods and setErrorConnection update. Status changes reach onChanges only once the page
 * is LOADED, so updates made before setLoaded are stored silently and shown at the next onChanges.
 * setLogout returns the page to LANDING and drops the listener.
 */
package com.ixlavan.globalspa.api;

public class ConnectionState {
    public enum ConnectionStatus {
        CONNECTED,
        DISCONNECTED,
        ERROR
    }
    public static ConnectionStatus _connectionStatus = ConnectionStatus.DISCONNECTED;

    public enum PageState {
        LANDING,
        LOADED
    }
    public static PageState _pageState = PageState.LANDING;

    public enum SpaStatus {
        ONLINE,
        OFFLINE
    }
    public static SpaStatus _spaStatus = SpaStatus.OFFLINE;


    /**
     * The error state is recorded only while a listener exists. Once set, only a connect report
     * clears it.
     */
    public static void setErrorConnection() {
        if (_connectionListener != null) {
            _connectionStatus = ConnectionStatus.ERROR;
        }
    }
    public interface ConnectionListener {
        /**
         * On a page that is not LOADED, the new spa status is only stored.
         */
        default void setSpaStatus(boolean isOnline) {
            _spaStatus = isOnline ? SpaStatus.ONLINE : SpaStatus.OFFLINE;
            if (_pageState == PageState.LOADED) {
                onChanges();
            }
        }
        /**
         * This always calls onChanges, even when the page is already LOADED, so calling it again
         * forces a redraw.
         */
        default void setLoaded() {
            _pageState = PageState.LOADED;
            onChanges();
        }
        /**
         * Without a listener, setErrorConnection does nothing until another listener is set.
         */
        default void setLogout() {
            _pageState = PageState.LANDING;
            _connectionListener = null;
        }
        default void setConnectionStatus(boolean isConnected) {
            // ERROR is sticky for disconnect reports; a connect report ends it.
            if (isConnected || _connectionStatus != ConnectionStatus.ERROR) {
                _connectionStatus = isConnected ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED;
            }
            if (_pageState == PageState.LOADED) {
                onChanges();
            }
        }
        default void onChanges() {

        }
    }
    /**
     * The single shared listener. Its default methods write the static fields above whichever
     * instance is installed, and implementers override onChanges to react to changes.
     */
    public static ConnectionListener _connectionListener;
}
