package com.ixlavan.globalspa.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.api.oauth.AuthenticationRequest;
import com.ixlavan.globalspa.api.oauth.AuthorizationGrant;
import com.ixlavan.globalspa.api.web.ValidateUserWebRequest;
import com.ixlavan.globalspa.api.web.ValidateUserWebResponse;
import com.ixlavan.globalspa.api.web.WebServerService;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.util.Hasher;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Hosts;
import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class HostsTest {

    @Test
    public void loginTokenReachesTheSpaAndItsLiveState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebServerService web = new WebServerService();
        String salt = web.validateUser(new ValidateUserWebRequest("alex", null)).blockingFirst().Salt;
        String hash = Hasher.apply("Spa-pass1", salt);
        ValidateUserWebResponse user = web.validateUser(new ValidateUserWebRequest("alex", hash)).blockingFirst();
        String guid = user.Spas.get(0).getId().toString();
        SharedPreferencesManager.getInstance(context).setSpa(user.Spas.get(0));
        SharedPreferencesManager.getInstance(context).setSpaGUID(guid);

        String token = new AuthorizationGrant(new AuthenticationRequest("alex", hash, user.Spas.get(0)))
                .grantNewAccessToken().blockingGet().getAccessToken();
        MqttManager mqtt = MqttManager.GetInstance(context);
        mqtt.setUsername(token);
        mqtt.setSpaGuid(guid);
        SpaLive[] live = {null};
        mqtt.addListener(new DynamicMqttCallback() {
            @Override
            public Context getInterfaceContext() {
                return context;
            }

            @Override
            public void onReceivedSpaLive(SpaLive spaLive) {
                live[0] = spaLive;
            }
        });
        mqtt.connect(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            }
        });

        Wait.until("the spa's live state", () -> live[0] != null);
        assertEquals(Hosts.start().spas.get(guid).get("tempF"), live[0].tempF);
        assertEquals(Hosts.start().spas.get(guid).get("setPointF"), live[0].tempSetPointF);
    }
}
