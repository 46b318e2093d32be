/*
 * Starts the ReceiveNotification service for each broadcast this receiver gets, whatever the
 * intent carries.
 */
package com.daltato.mcpeaioml;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	
        /* Starting ReceiveNotification service here */
        Intent i = new Intent(context, ReceiveNotification.class);
        context.startService(i);
    }
    
}
