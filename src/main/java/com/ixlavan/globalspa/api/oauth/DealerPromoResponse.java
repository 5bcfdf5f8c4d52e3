package com.ixlavan.globalspa.api.oauth;

import java.io.Serializable;

/**
 * A dealer's promotion; Serializable so it can travel in an intent. The capitalised field names
 * double as the JSON keys.
 */
public class DealerPromoResponse implements Serializable {
    /** Kept once shown (SharedPreferencesManager.setDealerPromoLastId), so a promotion shows once. */
    public long Id;
    /**
     * Filled by Gson from the dealer reply; a key the reply leaves out stays null here, and Id
     * stays 0.
     */
    public String ButtonLabel;
    public String ImageBucket;
    public String ImageKey;
    public String PromoUrl;
}
