package com.ixlavan.globalspa;

/**
 * Automatically generated file. DO NOT MODIFY
 * The hosts read a system property of the same name, with the released value as the default, so
 * runs and tests can point the app at this machine.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixlavan.globalspa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 405;
  public static final String VERSION_NAME = "5.0.31";
  public static final String API_SERVER = System.getProperty("API_SERVER", "https://api.vendor.example");
  public static final String DEALER_API_SERVER = System.getProperty("DEALER_API_SERVER", "https://dealer-api.vendor.example");
  public static final String S3_SERVER = System.getProperty("S3_SERVER", "https://s3.ca-central-1.amazonaws.com");
  public static final String AP_HOST = System.getProperty("AP_HOST", "192.168.45.1");
  public static final String MQTT_ENDPOINT = System.getProperty("MQTT_ENDPOINT", "tcp://broker.vendor.example:1884");
  public static final String WEBSITE_URL = "https://vendor-site.example";
  public static final String REG_SITE = "https://vendor.example";
  public static final String FORGOT_PASSWORD_SITE = "https://vendor.example/Recover.aspx";
  public static final String DIRECT_CONNECT_URL = "market://details?id=com.ixlavan.globalspalegacy";
  public static final String DEFAULT_SUPPLIES_URL = "https://vendor-store.example/";
  public static final String REVIEW_APP_URL = "market://details?id=com.ixlavan.globalspa";
  public static final double MAX_C = 40.0;
  public static final double MIN_C = 15.0;
  public static final int MAX_F = 104;
  public static final int MIN_F = 59;
  public static final int AP_PORT = Integer.getInteger("AP_PORT", 65432);
  public static final int WIFI_TIMEOUT = 1000;
  public static final int DEFAULT_DEALER_ID_FOR_GUEST = 0;
  public static final String OAUTH2_CLIENT_ID = "mqtt-mobile";
  public static final String OAUTH2_AWS_IOT_CLIENT_ID = "aws-iot-mobile";
  public static final String OAUTH2_NO_SPA_CLIENT_ID = "no-spa-user";
  public static final String AWS_TOPIC_PREFIX = "arcticspa";
  public static final String AWS_IOT_ENDPOINT = System.getProperty("AWS_IOT_ENDPOINT", "wss://iot.vendor.example:443/mqtt");
  public static final String AWS_IOT_AUTHORIZER = "MyArcticSpaCustomAuthorizer_Prod";
  public static final boolean AllowNoSpaLogin = true;
  public static final String SESSION_HISTORY_GET_ENDPOINT = "/api/coldtub/sessions/history";
  public static final String SESSION_HISTORY_POST_ENDPOINT = "/api/coldtub/session";
  public static final String SESSION_HISTORY_POST_BULK_ENDPOINT = "/api/coldtub/sessions/bulk";
  public static final String SESSION_DELETE_ENDPOINT = "/api/v1/coldtub/sessions/delete";
  public static final boolean SHOW_CREATE_USER_BUTTON = false;
}
