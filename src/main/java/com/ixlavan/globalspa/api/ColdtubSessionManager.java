/*
 * Keeps a user's coldtub session history by merging sessions fetched page by page from a server
 * with sessions saved as JSON files in a per-user app directory. A new session is posted to the
 * server when the build flavor enables it; after a network failure or a non-200 reply it is
 * written to a local file instead, and reuploadLocalStoredColdtubSessions later sends the offline
 * list in one bulk request and deletes the files the server marks as successful.
 * updateCombinedSessionHistory merges the online pages (or, when offline, a static cache of online
 * sessions) with the offline list into one newest-first list, which delegates receive on the main
 * thread. Lists and delegates are guarded by sessionLock because OkHttp callbacks run on
 * background threads. setOfflineMode switches between the cached and live online sources and
 * reloads to match.
 */
package com.ixlavan.globalspa.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixlavan.globalspa.BuildConfig;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.json.ColdtubSession;
import com.ixlavan.globalspa.json.ColdtubSessionBulkUploadErrorResponse;
import com.ixlavan.globalspa.json.ColdtubSessionBulkUploadResponse;
import com.ixlavan.globalspa.json.ColdtubSessionCommand;
import com.ixlavan.globalspa.json.ColdtubSessionDataWrapper;
import com.ixlavan.globalspa.json.ColdtubSessionStatistics;
import com.ixlavan.globalspa.util.DateFormatter;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every network call sends the MQTT username as the Authorization header, so each server path
 * first returns early when that username is null.
 */
public class ColdtubSessionManager {

    private static final String TAG = "ColdtubSessionManager";
    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String LOCAL_DIRECTORY_NAME = "OfflineColdtubSessions";
    /**
     * Only an exact 200 counts as success for single and bulk uploads, while the history fetch
     * accepts any 2xx through isSuccessful.
     */
    private static final int SUCCESS_CODE = 200;
    /**
     * Used for the page-1 reloads after a delete and after going back online.
     */
    public static final int SESSION_HISTORY_DEFAULT_PAGE_SIZE = 50;

    private final OkHttpClient client;
    private final Gson gson;
    private final Context context;
    private final MqttManager mqtt;
    private final Handler mainHandler;
    /**
     * Java intrinsic locks are reentrant, so nested calls such as populateSessionHistory into
     * retrieveLocalStoredColdtubSessions into updateCombinedSessionHistory take this lock again
     * without blocking themselves.
     */
    private final Object sessionLock;
    /**
     * Chooses which online source the merge uses: cachedOnlineData when true, onlineSessionHistory
     * when false.
     */
    private boolean isOfflineMode = false;

    private static final MediaType JSON = MediaType.parse("application/json");
    /**
     * Set to the requested page at the start of each populateSessionHistory call and reset to 1
     * whenever the lists are cleared.
     */
    private int lastColdtubSessionPageRetrieved = 1;
    /**
     * Becomes true when the server returns no usable sessions for a page after the first, and
     * false again on clearCache, a delete or a switch back online.
     */
    private boolean allCurrentSessionHistoryRetrieved = false;


    // List of sessions from online and locally stored storage.
    private List<ColdtubSession> coldtubSessionHistory = new ArrayList<>();
    /**
     * Sessions read from the storage directory plus ones stored since; each is identified by the
     * file name set on it.
     */
    private List<ColdtubSession> offlineSessionHistory = new ArrayList<>();
    /**
     * Sessions from the current run of online pages, cleared when page 1 loads and when going
     * offline.
     */
    private List<ColdtubSession> onlineSessionHistory = new ArrayList<>();
    /**
     * Static, so it is shared by every instance that createInstance makes and outlives the
     * clearing of onlineSessionHistory; it supplies the online part of the merge while offline
     * mode is on.
     */
    private static List<ColdtubSession> cachedOnlineData = new ArrayList<>();
    private List<ColdtubSessionManagerDelegate> delegates = new ArrayList<>();
    /**
     * Static as well; replaced whenever a history response carries statistics, and set to an
     * all-null placeholder when none has arrived yet and the manager works offline.
     */
    private static ColdtubSessionStatistics onlineWeeklyStatistics = null;

    /**
     * Keeps the application context rather than the caller's, and takes the username for the
     * Authorization header from the MQTT manager.
     */
    public ColdtubSessionManager(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.sessionLock = new Object();
        this.context = context.getApplicationContext();
        this.client = new OkHttpClient();
        this.gson = new Gson();
        this.mqtt = MqttManager.GetInstance(context);
    }

    /**
     * Each call builds a new manager with its own lists and lock; only the two static fields are
     * shared between them.
     */
    public static ColdtubSessionManager createInstance(Context context) {
        return new ColdtubSessionManager(context);
    }

    /**
     * The callback receives STORED_ONLINE, STORED_OFFLINE or FAILED, and for the server path it is
     * invoked later on an OkHttp thread, not on the caller's thread.
     */
    public void postNewColdtubSession(ColdtubSession session, ColdtubSessionCallback callback) {
        synchronized (sessionLock) {
            if (!isColdtubApp()) {
                // This build skips the server and keeps the session in local storage only.
                String filename = storeColdtubSessionInLocalDirectory(new ColdtubSessionCommand(session));
                if (filename.isEmpty()) {
                    handleError("Failed to store session locally", callback);
                    return;
                }
                session.setOfflineStorageFileName(filename);
                offlineSessionHistory.add(session);

                for (ColdtubSessionManagerDelegate delegate : delegates) {
                    delegate.onOfflineSessionStored(session);
                }

                if (callback != null)
                    callback.onComplete(ColdtubSessionStorageResult.STORED_OFFLINE);
                return;
            }

            String username = mqtt.getUsername();
            // With no username the session is neither sent nor stored locally; the caller only
            // gets FAILED.
            if (username == null) {
                handleError("User is not authorized", callback);
                return;
            }

            try {
                // The command is built once so that both failure callbacks can write the same
                // payload to disk.
                ColdtubSessionCommand command = new ColdtubSessionCommand(session);
                Map<String, Object> jsonMap = command.getJSONDictionary();
                String jsonString = gson.toJson(jsonMap);

                RequestBody body = RequestBody.create(jsonString, JSON);
                Request request = new Request.Builder()
                        .url(BuildConfig.API_SERVER + BuildConfig.SESSION_HISTORY_POST_ENDPOINT)
                        .post(body)
                        .addHeader(CONTENT_TYPE_HEADER, JSON.toString())
                        .addHeader(AUTHORIZATION_HEADER, username)
                        .build();

                // These callbacks run after this method has released sessionLock, so each takes
                // the lock again before touching the lists or delegates.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        synchronized (sessionLock) {
                            // A network failure falls back to local storage; FAILED is reported
                            // only when the file also cannot be written.
                            String filename = storeColdtubSessionInLocalDirectory(command);
                            if (!filename.isEmpty()) {
                                session.setOfflineStorageFileName(filename);
                                offlineSessionHistory.add(session);

                                for (ColdtubSessionManagerDelegate delegate : delegates) {
                                    delegate.onOfflineSessionStored(session);
                                }

                                if (callback != null)
                                    callback.onComplete(ColdtubSessionStorageResult.STORED_OFFLINE);
                            } else {
                                handleError("Failed to store session: " + e.getMessage(), callback);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            synchronized (sessionLock) {
                                if (response.code() == SUCCESS_CODE) {
                                    // When the posted session already came from a local file,
                                    // success removes that file; the list entry and the stored
                                    // name are cleared only if the delete succeeded, so a failed
                                    // delete leaves the entry for a later reupload.
                                    if (!session.getOfflineStorageFileName().isEmpty()) {
                                        boolean fileDeleted = removeOfflineColdtubSession(session.getOfflineStorageFileName());
                                        if (fileDeleted) {
                                            offlineSessionHistory.removeIf(s ->
                                                    s.getOfflineStorageFileName().equals(session.getOfflineStorageFileName()));
                                            session.setOfflineStorageFileName("");
                                        }
                                    }
                                    if (callback != null)
                                        callback.onComplete(ColdtubSessionStorageResult.STORED_ONLINE);
                                } else {
                                    // A non-200 reply is handled like a network failure, by
                                    // storing the session offline.
                                    String filename = storeColdtubSessionInLocalDirectory(command);
                                    if (!filename.isEmpty()) {
                                        session.setOfflineStorageFileName(filename);
                                        offlineSessionHistory.add(session);

                                        for (ColdtubSessionManagerDelegate delegate : delegates) {
                                            delegate.onOfflineSessionStored(session);
                                        }

                                        if (callback != null)
                                            callback.onComplete(ColdtubSessionStorageResult.STORED_OFFLINE);
                                    } else {
                                        // The response body is read only for the error message,
                                        // when the local fallback also failed.
                                        String responseBody = response.body().string();
                                        handleError("Session upload failed. Response: " + responseBody, callback);
                                    }
                                }
                            }
                        } finally {
                            response.close();
                        }
                    }
                });

            } catch (Exception e) {
                // Catches exceptions from serializing and building the request; exceptions thrown
                // later inside the callbacks are not caught here.
                handleError("Failed to serialize JSON: " + e.getMessage(), callback);
            }
        }
    }

    /**
     * Any flavor name containing the substring "coldtub" enables the server paths.
     */
    public static boolean isColdtubApp() {
        // The build's flavor, as PushManager reads it, decides the coldtub feature
        return BuildConfig.FLAVOR.contains("coldtub");
    }

    /**
     * Logs the message; the callback receives only FAILED, without the text.
     */
    private void handleError(String errorMessage, ColdtubSessionCallback callback) {
        Log.e(TAG, errorMessage);
        if (callback != null) {
            callback.onComplete(ColdtubSessionStorageResult.FAILED);
        }
    }

    private void handleSuccess(ColdtubSessionCallback callback) {
        if (callback != null) {
            callback.onComplete(ColdtubSessionStorageResult.STORED_ONLINE);
        }
    }

    public ColdtubSessionStatistics getOnlineWeeklyStatistics() {
        return onlineWeeklyStatistics;
    }

    /**
     * The combined list is sorted newest-first, so index 0 is the latest session by date; null
     * when no history is loaded.
     */
    public ColdtubSession getPreviousSessionData() {
        if (coldtubSessionHistory == null || coldtubSessionHistory.isEmpty()) {
            return null;
        }
        return coldtubSessionHistory.get(0);
    }

    /**
     * Duplicates are detected with equals, so the same delegate registered twice is notified once.
     */
    public void addDelegate(ColdtubSessionManagerDelegate delegate) {
        synchronized (sessionLock) {
            if (!delegates.contains(delegate)) {
                delegates.add(delegate);
            }
        }
    }

    public void removeDelegate(ColdtubSessionManagerDelegate delegate) {
        synchronized (sessionLock) {
            delegates.remove(delegate);
        }
    }

    /**
     * The delivery is posted to the main looper, and each delegate gets its own copy, so one
     * delegate changing its list does not affect another.
     */
    private void notifyDelegatesOnMainThread(List<ColdtubSession> sessions) {
        mainHandler.post(() -> {
            synchronized (sessionLock) {
                for (ColdtubSessionManagerDelegate delegate : delegates) {
                    delegate.didReceiveSpaHistory(new ArrayList<>(sessions));
                }
            }
        });
    }

    /**
     * Removes duplicates and merges online and offline sessions: a session with an id is kept once
     * per id, one without an id is kept once per file name, and one with neither is dropped.
     * Online sessions go in first, so an online copy wins over an offline session with the same
     * id. Example: online ids 5 and 7, offline files Session_100.json and Session_200.json with
     * null ids, and an offline session with id 5 give four sessions.
     */
    private void updateCombinedSessionHistory() {
        synchronized (sessionLock) {
            Set<Integer> onlineSessionIds = new HashSet<>();
            Set<String> offlineFilenames = new HashSet<>();
            List<ColdtubSession> uniqueSessions = new ArrayList<>();

            BiConsumer<ColdtubSession, List<ColdtubSession>> addUniqueSession = (session, targetList) -> {
                if (session.getId() != null) {
                    if (!onlineSessionIds.contains(session.getId())) {
                        targetList.add(session);
                        onlineSessionIds.add(session.getId());
                    }
                } else if (!session.getOfflineStorageFileName().isEmpty()
                        && !offlineFilenames.contains(session.getOfflineStorageFileName())) {
                    targetList.add(session);
                    offlineFilenames.add(session.getOfflineStorageFileName());
                }
            };

            if (isOfflineMode()) {
                cachedOnlineData.forEach(session -> addUniqueSession.accept(session, uniqueSessions));
            } else {
                onlineSessionHistory.forEach(session -> addUniqueSession.accept(session, uniqueSessions));
            }

            offlineSessionHistory.forEach(session -> addUniqueSession.accept(session, uniqueSessions));

            // Sorting in descending date order puts the newest session first, which
            // getPreviousSessionData depends on.
            uniqueSessions.sort((s1, s2) -> s2.getDate().compareTo(s1.getDate()));

            // Refills the same list object instead of assigning a new one.
            coldtubSessionHistory.clear();
            coldtubSessionHistory.addAll(uniqueSessions);
            notifyDelegatesOnMainThread(uniqueSessions);
        }
    }

    /**
     * Leaves cachedOnlineData and the statistics as they were, so a later offline merge can still
     * show the last online sessions.
     */
    public void clearCache() {
        coldtubSessionHistory.clear();
        offlineSessionHistory.clear();
        onlineSessionHistory.clear();
        allCurrentSessionHistoryRetrieved = false;
        lastColdtubSessionPageRetrieved = 1;
    }

    /**
     * Reloads the local files, makes sure a statistics object exists with every field null, and
     * merges; it serves non-coldtub builds and every failed or unsuccessful history request.
     */
    public void offlineSessionHandler() {
        retrieveLocalStoredColdtubSessions();

        if (onlineWeeklyStatistics == null) {
            onlineWeeklyStatistics = new ColdtubSessionStatistics();
            onlineWeeklyStatistics.setAverageTemperature(null);
            onlineWeeklyStatistics.setAverageTime(null);
            onlineWeeklyStatistics.setConsecutiveStreak(null);
            onlineWeeklyStatistics.setMinTemperature(null);
            onlineWeeklyStatistics.setLongestSession(null);
            onlineWeeklyStatistics.setPreviousSession(null);
        }
        updateCombinedSessionHistory();
    }

    /**
     * Page 1 replaces the online lists and later pages add to them; the result reaches delegates
     * asynchronously through updateCombinedSessionHistory.
     */
    public void populateSessionHistory(int page, int pageSize) {
        synchronized (sessionLock) {
            lastColdtubSessionPageRetrieved = page;
            // Always retrieve local storage session.
            retrieveLocalStoredColdtubSessions();

            // Builds without the coldtub flavor never contact the server and show only local
            // sessions.
            if (!isColdtubApp()) {
                offlineSessionHandler();
                return;
            }

            String username = mqtt.getUsername();
            // Without a username only the local files are reloaded, and delegates hear nothing
            // unless offline mode is already on.
            if (username == null) {
                return;
            }

            // Statistics are requested only with the first page; for example, page 2 with size 50
            // adds "?pageSize=50&page=2&includeStats=false".
            String url = BuildConfig.API_SERVER + BuildConfig.SESSION_HISTORY_GET_ENDPOINT +
                    "?pageSize=" + pageSize +
                    "&page=" + page +
                    "&includeStats=" + (page == 1);

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .addHeader(CONTENT_TYPE_HEADER, "application/json")
                    .addHeader(AUTHORIZATION_HEADER, username)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "Error populating session history: " + e.getMessage());
                    synchronized (sessionLock) {
                        // setOfflineMode acts only on a change, so the explicit
                        // offlineSessionHandler call still reloads local data when the manager was
                        // already offline.
                        setOfflineMode(true);
                        offlineSessionHandler();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            synchronized (sessionLock) {
                                // If the manager was offline, this switch clears the lists and
                                // starts a fresh page-1 request before this response is processed.
                                setOfflineMode(false);
                                String responseData = response.body().string();
                                ColdtubSessionDataWrapper dataWrapper = gson.fromJson(
                                        responseData, ColdtubSessionDataWrapper.class);

                                if (dataWrapper.getSessions() != null && !dataWrapper.getSessions().isEmpty()) {
                                    List<ColdtubSession> newSessions = new ArrayList<>();
                                    for (ColdtubSessionCommand sessionCommand : dataWrapper.getSessions()) {
                                        // Commands that cannot be mapped come back as null and are
                                        // skipped.
                                        ColdtubSession session = ColdtubSessionCommand.mapToColdtubSession(sessionCommand);
                                        if (session != null) {
                                            newSessions.add(session);
                                        }
                                    }
                                    if (!newSessions.isEmpty()) {
                                        // Only page 1 clears the static cache, so later pages add
                                        // to whatever the cache already holds.
                                        if (page == 1) {
                                            onlineSessionHistory.clear();
                                            cachedOnlineData.clear();
                                            coldtubSessionHistory.clear();
                                        }
                                        for (ColdtubSession session : newSessions) {
                                            // contains uses the session's equals, so a session
                                            // repeated across pages is not added twice.
                                            if (!onlineSessionHistory.contains(session)) {
                                                onlineSessionHistory.add(session);
                                            }
                                            if (!cachedOnlineData.contains(session)) {
                                                cachedOnlineData.add(session);
                                            }
                                        }
                                    } else {
                                        // A page whose sessions all failed to map is treated as
                                        // the end of the history.
                                        allCurrentSessionHistoryRetrieved = true;
                                    }
                                } else if (page == 1) {
                                    onlineSessionHistory.clear();
                                    coldtubSessionHistory.clear();
                                } else {
                                    allCurrentSessionHistoryRetrieved = true;
                                }

                                // Statistics are kept when a response omits them, which happens
                                // for every page after the first.
                                if (dataWrapper.getStatistics() != null) {
                                    onlineWeeklyStatistics = dataWrapper.getStatistics();
                                }

                                updateCombinedSessionHistory();
                            }
                        } else {
                            // A non-2xx reply or one with no body switches to offline mode, just
                            // like a network failure.
                            Log.e(TAG, "Failed to get session history: " + response.code());
                            synchronized (sessionLock) {
                                setOfflineMode(true);
                                offlineSessionHandler();
                            }
                        }
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Every file in the user's directory is parsed as a ColdtubSessionCommand, and its file name
     * is passed on so the session remembers it; unreadable or unparsable files are logged and
     * skipped. When the directory or its listing is unavailable, the offline list keeps its
     * previous contents.
     */
    private void retrieveLocalStoredColdtubSessions() {
        synchronized (sessionLock) {
            File directory = getStorageDirectory();
            if (directory == null) {
                Log.e(TAG, "Failed to retrieve storage directory");
                return;
            }

            File[] files = directory.listFiles();
            if (files == null) return;

            offlineSessionHistory.clear();

            for (File file : files) {
                try {
                    String jsonString = new String(Files.readAllBytes(file.toPath()));
                    ColdtubSessionCommand command = gson.fromJson(jsonString, ColdtubSessionCommand.class);
                    if (command != null) {
                        ColdtubSession session = ColdtubSessionCommand.mapToColdtubSession(command, file.getName());
                        if (session != null) {
                            offlineSessionHistory.add(session);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error reading offline session file: " + e.getMessage());
                }
            }

            // In online mode the merge waits for the server reply, so only offline mode merges
            // right away.
            if (isOfflineMode) {
                updateCombinedSessionHistory();
            }
        }
    }

    /**
     * Runs the request synchronously with execute, so the calling thread blocks; Android throws
     * NetworkOnMainThreadException if it is called on the main thread. It returns the raw body, or
     * null for non-coldtub builds, a missing username or a non-2xx reply; IOException reaches the
     * caller, and no manager state changes.
     */
    public String getUserSessionHistory(int page, int pageSize, boolean includeStats) throws IOException {
        if (!isColdtubApp()) return null;

        String username = mqtt.getUsername();
        if (username == null) return null;

        String url = BuildConfig.API_SERVER + BuildConfig.SESSION_HISTORY_GET_ENDPOINT +
                "?pageSize=" + pageSize +
                "&page=" + page +
                "&includeStats=" + includeStats;

        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader(CONTENT_TYPE_HEADER, "application/json")
                .addHeader(AUTHORIZATION_HEADER, username)
                .build();

        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        }
        return null;
    }

    public int getLastColdtubSessionPageRetrieved() {
        return lastColdtubSessionPageRetrieved;
    }

    /**
     * The callback runs on the caller's thread when no username exists, and otherwise on an OkHttp
     * thread.
     */
    public void deleteSession(int sessionId, DeleteCallback callback) {
        String username = mqtt.getUsername();
        if (username == null) {
            callback.onComplete(false);
            return;
        }

        // The id is placed directly into the JSON; for example, 42 gives {"SessionIds": [42]}.
        String jsonBody = "{\"SessionIds\": [" + sessionId + "]}";
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json"));
        Request request = new Request.Builder()
                .url(BuildConfig.API_SERVER + BuildConfig.SESSION_DELETE_ENDPOINT)
                .post(body)
                .addHeader(CONTENT_TYPE_HEADER, "application/json")
                .addHeader(AUTHORIZATION_HEADER, username)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Error deleting session: " + e.getMessage());
                callback.onComplete(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    synchronized (sessionLock) {
                        // After a delete the session leaves the static cache and every list is
                        // cleared, so the page-1 reload rebuilds the merged view without it.
                        cachedOnlineData.removeIf(session -> session.getId() == sessionId);
                        coldtubSessionHistory.clear();
                        offlineSessionHistory.clear();
                        onlineSessionHistory.clear();
                        allCurrentSessionHistoryRetrieved = false;
                        lastColdtubSessionPageRetrieved = 1;
                    }
                    // Runs outside the lock block because populateSessionHistory takes the lock
                    // itself; success is reported as soon as the reload is enqueued, before it
                    // completes.
                    populateSessionHistory(lastColdtubSessionPageRetrieved, SESSION_HISTORY_DEFAULT_PAGE_SIZE);
                    callback.onComplete(true);
                } else {
                    Log.e(TAG, "Failed to delete session, response code: " + response.code());
                    callback.onComplete(false);
                }
                response.close();
            }
        });
    }


    /**
     * Sends an already serialized JSON array of sessions; success and failure arrive through
     * BulkUploadCallback on an OkHttp thread.
     */
    public void postOfflineUserSessionHistoryInBulk(String sessionHistoryJSON, BulkUploadCallback callback) {
        if (!isColdtubApp()) {
            handleBulkUploadError("Not a valid target for session history", callback);
            return;
        }

        String username = mqtt.getUsername();
        if (username == null) {
            handleBulkUploadError("User is not authorized", callback);
            return;
        }

        RequestBody body = RequestBody.create(sessionHistoryJSON, JSON);
        Request request = new Request.Builder()
                .url(BuildConfig.API_SERVER + BuildConfig.SESSION_HISTORY_POST_BULK_ENDPOINT)
                .post(body)
                .addHeader(CONTENT_TYPE_HEADER, JSON.toString())
                .addHeader(AUTHORIZATION_HEADER, username)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is passed to onSuccess as a JSON error response, so the
                // receiver has to tell the two reply formats apart, as
                // reuploadLocalStoredColdtubSessions does.
                try {
                    ColdtubSessionBulkUploadErrorResponse errorResponse =
                            new ColdtubSessionBulkUploadErrorResponse(e.getMessage());
                    String jsonResponse = gson.toJson(errorResponse);
                    handleBulkUploadSuccess(jsonResponse, callback);
                } catch (Exception encodingErr) {
                    handleBulkUploadError("Failed to encode error response: " +
                            encodingErr.getMessage(), callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any status other than 200 is reported through onError without reading the
                    // body.
                    if (response.code() != SUCCESS_CODE) {
                        handleBulkUploadError("Session upload failed", callback);
                        return;
                    }

                    if (response.body() != null) {
                        String responseJson = response.body().string();
                        handleBulkUploadSuccess(responseJson, callback);
                    } else {
                        handleBulkUploadError("Unable to process response data", callback);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Returns true only when the file existed and was deleted; the in-memory lists are left to the
     * callers.
     */
    public boolean removeOfflineColdtubSession(String filename) {
        if (filename == null || filename.isEmpty()) {
            Log.e(TAG, "Invalid filename provided");
            return false;
        }

        File directory = getStorageDirectory();
        if (directory == null) {
            Log.e(TAG, "Failed to retrieve storage directory");
            return false;
        }

        File fileToDelete = new File(directory, filename);
        if (!fileToDelete.exists()) {
            Log.e(TAG, "File " + filename + " does not exist");
            return false;
        }

        try {
            return fileToDelete.delete();
        } catch (Exception e) {
            Log.e(TAG, "Error deleting file: " + e.getMessage());
            return false;
        }
    }

    /**
     * Each user gets a separate directory under the app's files directory, named from the user id
     * plus "-OfflineColdtubSessions" and created on first use. It returns null when no user id is
     * stored or mkdirs fails, and every storage method then reports failure.
     */
    private File getStorageDirectory() {
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(context);
        String userGuid = manager.getUserId();

        if (userGuid == null || userGuid.isEmpty()) {
            Log.e(TAG, "User GUID not found in SharedPreferences");
            return null;
        }

        File directory = new File(context.getFilesDir(), userGuid + "-" + LOCAL_DIRECTORY_NAME);
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e(TAG, "Failed to create storage directory");
            return null;
        }
        return directory;
    }

    /**
     * Uploads whatever the offline list holds right now, without rereading the directory, and
     * returns at once when the list is empty.
     */
    public void reuploadLocalStoredColdtubSessions() {
        if (offlineSessionHistory.isEmpty()) {
            return;
        }

        try {
            List<Map<String, Object>> jsonArray = new ArrayList<>();
            for (ColdtubSession session : offlineSessionHistory) {
                // Sessions whose map is null are left out of the upload.
                Map<String, Object> jsonMap = ColdtubSessionCommand.getJSONDictionary(session);
                if (jsonMap != null) {
                    jsonArray.add(jsonMap);
                }
            }

            String jsonString = gson.toJson(jsonArray);
            postOfflineUserSessionHistoryInBulk(jsonString, new BulkUploadCallback() {
                @Override
                public void onSuccess(String responseJsonString) {
                    try {
                        ColdtubSessionBulkUploadResponse response = gson.fromJson(
                                responseJsonString, ColdtubSessionBulkUploadResponse.class);

                        List<String> filesToDelete = new ArrayList<>();
                        // Keys in the result map have no extension, so ".json" is appended to
                        // match the stored names, for example "Session_123" becomes
                        // "Session_123.json". Only entries whose value is "success" have their
                        // files deleted, and the rest stay for the next attempt.
                        for (Map.Entry<String, String> entry : response.getResult().entrySet()) {
                            String filename = entry.getKey() + ".json";
                            if ("success".equals(entry.getValue())) {
                                if (removeOfflineColdtubSession(filename)) {
                                    filesToDelete.add(filename);
                                }
                            }
                        }

                        synchronized (sessionLock) {
                            // Only sessions whose files were actually deleted leave the list.
                            offlineSessionHistory.removeIf(session ->
                                    filesToDelete.contains(session.getOfflineStorageFileName()));

                            for (ColdtubSessionManagerDelegate delegate : delegates) {
                                delegate.onOfflineSessionsReuploaded();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while handling the reply as a bulk result, for example a
                        // reply with no result map, leads to a second parse as the error format,
                        // whose localized description is passed to the delegates.
                        try {
                            ColdtubSessionBulkUploadErrorResponse errorResponse = gson.fromJson(
                                    responseJsonString, ColdtubSessionBulkUploadErrorResponse.class);

                            for (ColdtubSessionManagerDelegate delegate : delegates) {
                                delegate.onError(errorResponse.getLocalizedDescription());
                            }
                        } catch (Exception errorException) {
                            Log.e(TAG, "Failed to process upload response: " + errorException.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // Forwards errors such as a missing username or a non-200 status to every
                    // delegate.
                    for (ColdtubSessionManagerDelegate delegate : delegates) {
                        delegate.onError(error);
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Failed to serialize JSON: " + e.getMessage());
        }
    }

    private void handleBulkUploadError(String errorMessage, BulkUploadCallback callback) {
        Log.e(TAG, errorMessage);
        if (callback != null) {
            callback.onError(errorMessage);
        }
    }

    private void handleBulkUploadSuccess(String responseJson, BulkUploadCallback callback) {
        if (callback != null) {
            callback.onSuccess(responseJson);
        }
    }

    public interface BulkUploadCallback {
        void onSuccess(String responseJson);
        void onError(String errorMessage);
    }

    public interface DeleteCallback {
        void onComplete(boolean success);
    }

    /**
     * Returns the new file name, or an empty string on failure, which callers check with isEmpty.
     */
    public String storeColdtubSessionInLocalDirectory(ColdtubSessionCommand session) {
        File directory = getStorageDirectory();
        if (directory == null) {
            Log.e(TAG, "Failed to retrieve storage directory");
            return "";
        }

        long timestamp;
        try {
            // The name comes from the session date parsed as UTC and truncated to whole seconds,
            // falling back to the current time when the date is null or unparsable. Two sessions
            // dated in the same second get the same name, and the later write replaces the earlier
            // file.
            if (session.getDate() != null) {
                Date parsedDate = DateFormatter.getDateTimeFormatUTC().parse(session.getDate());
                timestamp = parsedDate != null ? parsedDate.getTime() / 1000 : System.currentTimeMillis() / 1000;
            } else {
                timestamp = System.currentTimeMillis() / 1000;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing date: " + e.getMessage());
            timestamp = System.currentTimeMillis() / 1000;
        }

        String fileName = "Session_" + timestamp + ".json";
        File file = new File(directory, fileName);

        try {
            // The command object itself is stored, so retrieveLocalStoredColdtubSessions can read
            // it back as a ColdtubSessionCommand.
            String jsonString = gson.toJson(session);
            Files.write(file.toPath(), jsonString.getBytes());
            return fileName;

        } catch (Exception e) {
            Log.e(TAG, "Error saving session: " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the live list without copying it, so callers see later changes.
     */
    public List<ColdtubSession> getOfflineSessionHistory() {
        return offlineSessionHistory;
    }

    public interface ColdtubSessionCallback {
        void onComplete(ColdtubSessionStorageResult result);
    }

    /**
     * Apart from didReceiveSpaHistory, which is posted to the main thread, these methods may be
     * called on an OkHttp thread.
     */
    public interface ColdtubSessionManagerDelegate {
        void didReceiveSpaHistory(List<ColdtubSession> sessions);
        void onError(String error);
        void onOfflineSessionStored(ColdtubSession session);
        void onOfflineSessionsReuploaded();
    }

    /**
     * Does nothing unless the mode changes and takes no lock itself, unlike the callbacks that
     * call it while holding sessionLock. Going offline drops the live online list, makes sure
     * placeholder statistics exist and merges local files with the cached online data; going
     * online resets paging and requests page 1 again.
     */
    public void setOfflineMode(boolean isOfflineMode) {
        if (this.isOfflineMode != isOfflineMode) {
            this.isOfflineMode = isOfflineMode;
            if (isOfflineMode) {
                onlineSessionHistory.clear();
                if (onlineWeeklyStatistics == null) {
                    onlineWeeklyStatistics = new ColdtubSessionStatistics();
                    onlineWeeklyStatistics.setAverageTemperature(null);
                    onlineWeeklyStatistics.setAverageTime(null);
                    onlineWeeklyStatistics.setConsecutiveStreak(null);
                    onlineWeeklyStatistics.setMinTemperature(null);
                    onlineWeeklyStatistics.setLongestSession(null);
                    onlineWeeklyStatistics.setPreviousSession(null);
                }
                offlineSessionHandler();
            } else {
                coldtubSessionHistory.clear();
                offlineSessionHistory.clear();
                onlineSessionHistory.clear();
                allCurrentSessionHistoryRetrieved = false;
                lastColdtubSessionPageRetrieved = 1;
                populateSessionHistory(lastColdtubSessionPageRetrieved, SESSION_HISTORY_DEFAULT_PAGE_SIZE);
            }
        }
    }

    public boolean isOfflineMode() {
        return isOfflineMode;
    }

    /**
     * STORED_OFFLINE means the session was written to a file and added to the offline list for a
     * later reupload.
     */
    public enum ColdtubSessionStorageResult {
        STORED_ONLINE,
        STORED_OFFLINE,
        UNCHANGED,
        FAILED
    }
}
