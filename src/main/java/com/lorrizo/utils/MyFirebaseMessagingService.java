package com.lorrizo.utils;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * The app's push-message service: keeps the push token under FCM_TOKEN, which login and register
 * send to the server, and hands each message's data to the open screen (BaseActivity's
 * "com.lorrizo.notification" receiver) as the JSON string notification_data.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        SessionManager.getInstance(this).setString("FCM_TOKEN", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent("com.lorrizo.notification");
        intent.setPackage(getPackageName());
        intent.putExtra("notification_data", new JSONObject(remoteMessage.getData()).toString());
        sendBroadcast(intent);
    }
}
