package com.ixlavan.globalspa.api.oauth;

import java.util.ArrayList;
import java.util.List;

/**
 * Push notification choices of one device for one spa. Sent as the request, and read back as the
 * reply, which adds Success; Notify lists the channel ids the user turned off.
 */
public class Notification {
    public String Token;
    public String Guid;
    public List<Integer> Notify;
    /**
     * Only Gson sets this, when it reads a reply; on a request object it stays false.
     */
    private boolean Success;

    public Notification(String token, String spaGuid) {
        this.Token = token;
        this.Guid = spaGuid;
    }

    /**
     * The two-argument constructor leaves Notify null; a null array here throws.
     */
    public Notification(String token, String spaGuid, int[] notify) {
        this(token, spaGuid);
        this.Notify = new ArrayList<>();
        for (int channel : notify) {
            this.Notify.add(channel);
        }
    }

    public boolean isSuccess() {
        return Success;
    }
}
