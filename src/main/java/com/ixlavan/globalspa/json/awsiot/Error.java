/*
 * Carries one error report: numeric timestamp, spa and dealer ids, and error words as strings.
 */
package com.ixlavan.globalspa.json.awsiot;

/**
 *  AWS IOT Error Json.
 */
public class Error {
    public Long timestamp;
    public String err64;
    public String spa_guid;
    public Integer dealer_id;
    public String Upper_ERR_Word;
    public String Lower_ERR_Word;
}
