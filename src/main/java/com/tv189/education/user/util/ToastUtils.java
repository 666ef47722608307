/*
 * Shows toasts through the application context from AppContext, and suppresses a repeat of the
 * last message within 2 seconds.
 */
package com.tv189.education.user.util;

import android.content.Context;
import android.widget.Toast;

import com.tv189.education.user.config.AppContext;

public class ToastUtils {
    private static long lastToastTime = 0; 
    private static String lastMessage; 
    public static void showToast(Context context, String message){
        showToast(context, message, Toast.LENGTH_SHORT);
    }
    
    public static void showToast(Context context, String message, int length){
        // 相同内容的提示在2秒内只显示一次
        if (!message.equals(lastMessage) || (System.currentTimeMillis() - lastToastTime) > 2000) { 
            lastToastTime = System.currentTimeMillis(); 
            Toast.makeText(AppContext.getContext(), message, length).show(); 
        }
        
        lastMessage = message;
    }
}
