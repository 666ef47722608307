/*
 * EditText that attaches an EmojiTextWatcher to itself in every constructor. It also offers a
 * static test that flags text containing any UTF-16 char outside the accepted XML character
 * ranges.
 */
package com.tv189.pearson.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class ContainsEmojiEditText extends EditText
{
	
	Context context;
	boolean containsEmoji;//含有表情
	int count;
	String text;
	public ContainsEmojiEditText(Context context) {
		super(context);
		this.context = context;
		addEmojiWatcher();
	}
	
	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addEmojiWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs ,int defStyle) {
		super(context, attrs , defStyle);
		this.context = context;
		addEmojiWatcher();
	}
	
	private void addEmojiWatcher(){
		this.addTextChangedListener(new EmojiTextWatcher(this));
	}
	
	
	private static boolean isValidXmlChar(char c){
		if(c == 0x0 ||
				c == 0x9 ||
				c == 0xA ||
				c == 0xD ||
				(c >= 0x20 && c <= 0xD7FF) || 
				(c >= 0xE000 && c <= 0xFFFD) || 
				(c >= 0x10000 && c <= 0x10FFFF) )
			return true;
		return false;
	}
	
	/**
	 * Each char is checked on its own. Surrogate halves (0xD800–0xDFFF), which encode characters
	 * beyond the BMP such as most emoji, fail, and so do controls below 0x20 other than 0x0, tab,
	 * LF and CR. For example, "a😀" has 0xD83D as its second char, so the result is true. An empty
	 * string gives false.
	 */
	public static boolean containsEmoji(String s){
		int len = s.length();
		for(int i = 0 ; i < len ; i ++){
			if(!isValidXmlChar(s.charAt(i)))
				return true;
		}
		return false;
	}
}
