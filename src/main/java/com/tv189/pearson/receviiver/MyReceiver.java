/*
 * Receives JPush broadcasts and dispatches on intent.getAction() through an if/else chain of
 * JPushInterface action constants. Registration IDs, notification arrivals, rich-push callbacks
 * and connection changes are only logged. Opening a notification launches MainActivity carrying
 * the push extras. A custom message goes to handleCustomMessage, which rebroadcasts it inside the
 * app only while MainActivity.resumed is true. Any other action ends in the final log line.
 */
package com.tv189.pearson.receviiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.tv189.pearson.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static String bundleToString(Bundle bundle) {
		return null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

	    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
	        String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
	        Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
	                        
	    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
	        Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
	        handleCustomMessage(context,bundle);
	        
	    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
	        Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
	        int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
	        Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
	        	        
	    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
	        Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
	        
	        //打开主界面
	        Intent i = new Intent(context, MainActivity.class);
	        i.putExtras(bundle);
	        // NEW_TASK is required to start an activity from a receiver's non-activity context;
	        // CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities
	        // above it.
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(i);
	        
	    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
	        Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
	        	        
	    } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
	        // Defaults to false when the extra is absent.
	        boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
	        Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
	    } else {
	    	Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
	    }
	}
	
	private void handleCustomMessage(Context ctx, Bundle bundle){
		// While MainActivity is not resumed the custom message is dropped here, and only the log
		// line in onReceive records it.
		if(MainActivity.resumed){
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
	        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
	        // Listeners must register with LocalBroadcastManager for this exact action string to
	        // get the text under the "message" key.
	        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
	        msgIntent.putExtra("message", message);
	        
	        if (!ReceiverUtils.isEmpty(extras)) {
	            try {
	                // For example, {} parses but has length 0, so only "message" is sent; {"a":1}
	                // is attached as the original string; abc throws JSONException and is skipped.
	                JSONObject extrasJson = new JSONObject(extras);
	                // Extras are attached only when JSONObject accepts them and length() is positive. Otherwise
	                // only "message" is sent.
	                if (extrasJson.length() > 0) {
	                	msgIntent.putExtra("extras", extras);
	                }
	            } catch (JSONException e) {
	            	// 附加数据不是有效的 JSON 时忽略
	            }
	        }	        
	        // LocalBroadcastManager delivers only to receivers registered in this app's process,
	        // not to other apps.
	        LocalBroadcastManager.getInstance(ctx).sendBroadcast(msgIntent);
		}
	}
}
