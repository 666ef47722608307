/*
 * Shows a share sheet fixed to the bottom of the screen, with three share rows and a cancel
 * button. setShareListener and setCancelListener must be called before the dialog is first shown,
 * because onCreate reads those fields once when it binds the views. One listener serves all three
 * share rows, so it must tell them apart by view id. The window is stretched to the display width,
 * and outside touches and the back key are both ignored, which leaves closing the sheet to the
 * listeners.
 */
package com.tv189.pearson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tv189.pearson.lew.R;

public class InviteDialog extends Dialog{

	private LinearLayout qqLayout;
	private LinearLayout wxLayout;
	private LinearLayout copyLayout;

	private Button cancelButton;

	private View contentView;


	private View.OnClickListener shareListener;
	private View.OnClickListener cancelListener;

	public InviteDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setShareListener(View.OnClickListener onClick) {
		this.shareListener = onClick;
	}
	
	
	public void setCancelListener(View.OnClickListener onClick) {
		this.cancelListener = onClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invite, null);
		setContentView(contentView);

		// Each share row gets the same shareListener instance.
		copyLayout = (LinearLayout)findViewById(R.id.ll_dialog_invite_layout_cope);
		copyLayout.setOnClickListener(shareListener);
		
		wxLayout = (LinearLayout)findViewById(R.id.ll_dialog_invite_layout_wx);
		wxLayout.setOnClickListener(shareListener);
		

		qqLayout = (LinearLayout)findViewById(R.id.ll_dialog_invite_layout_qq);
		qqLayout.setOnClickListener(shareListener);
		

		cancelButton =(Button) findViewById(R.id.bt_dialog_invite_layout_cancel);
		cancelButton.setOnClickListener(cancelListener);
		
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);

		// The display width in pixels is applied to the inflated view and to the window
		// attributes. Both are set so the content and its window span the screen edge to edge.
		Display display=dialogWindow.getWindowManager().getDefaultDisplay(); 
		//设置宽度
		contentView.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(),
				FrameLayout.LayoutParams.WRAP_CONTENT)); 

		params.width = display.getWidth();
		dialogWindow.setAttributes(params);

		// Touches outside the sheet are ignored, so they do not close it.
		this.setCanceledOnTouchOutside(false);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes the back key, so it cannot cancel the sheet. Every other key
		// goes to the default handling.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void show(){
		super.show();
	}
	
}
