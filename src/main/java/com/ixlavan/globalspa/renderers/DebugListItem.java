/*
 * Prebuilt text for one debug row, formatted once at construction: the topic's debug title, a
 * platform line break, then the item pretty-printed to JSON by Gson, stored alongside its topic.
 */
package com.ixlavan.globalspa.renderers;

import com.ixlavan.globalspa.api.MqttManager.MQTT_SUBSCRIPTION_TOPIC;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DebugListItem
{
  public <T> DebugListItem (MQTT_SUBSCRIPTION_TOPIC topic, T item)
  {
    String sTitle = topic.getDebugTitle();
    String crlf = System.getProperty("line.separator");
    Gson gson = new GsonBuilder().setPrettyPrinting().create();
    String sValue = gson.toJson(item);

    json = sTitle + crlf + sValue;

    this.topic = topic;
  }

  public final String json;
  public final MQTT_SUBSCRIPTION_TOPIC topic;
}
