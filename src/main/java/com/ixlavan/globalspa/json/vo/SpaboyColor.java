/*
 * Five status levels that Gson maps to and from the JSON strings "0" through "4".
 */
package com.ixlavan.globalspa.json.vo;

import com.google.gson.annotations.SerializedName;

public enum SpaboyColor
{
  @SerializedName("0")
  LOW,
  @SerializedName("1")
  CAUTION_LOW,
  @SerializedName("2")
  OK,
  @SerializedName("3")
  CAUTION_HIGH,
  @SerializedName("4")
  HIGH,
}
