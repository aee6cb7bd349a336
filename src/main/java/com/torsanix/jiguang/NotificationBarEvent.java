/*
 * Opens journey screens when a travel notification is tapped. An empty travelId opens MainActivity
 * with jump set to "myjourney"; any other value opens JourneyDetailActivity with that id as
 * detailId. travelId must not be null.
 */
package com.torsanix.jiguang;

import android.content.Context;
import android.content.Intent;

import com.fendator.trips.library.act.JourneyDetailActivity;
import com.torsanix.activity.MainActivity;

public class NotificationBarEvent {
    //收到通知栏事件时调用
    public void receivingNotification(Context context, String message){

    }

    //点击通知栏事件时调用
    public void openNotification(Context context, String description, String travelId){
        if(travelId.equals("")){
            Intent mainIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed because callers pass a receiver's context, not an activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("jump", "myjourney");
            context.startActivity(mainIntent);
        }else{
            Intent mainIntent = new Intent(context, JourneyDetailActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("detailId", travelId);
            context.startActivity(mainIntent);
        }
    }
}
