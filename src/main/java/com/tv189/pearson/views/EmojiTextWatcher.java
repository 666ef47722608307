package com.tv189.pearson.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Rejects input that contains emoji: the text from before the change comes back, with the cursor
 * where it was. The edit text's containsEmoji flag marks that restoring setText, so its own
 * callbacks are let through.
 */
class EmojiTextWatcher implements TextWatcher {
	final ContainsEmojiEditText editText;

	EmojiTextWatcher(ContainsEmojiEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!editText.containsEmoji) {
			editText.count = editText.getSelectionEnd();
			editText.text = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (editText.containsEmoji) {
			editText.containsEmoji = false;
			return;
		}
		if (count > 0 && ContainsEmojiEditText.containsEmoji(s.subSequence(start, start + count).toString())) {
			editText.containsEmoji = true;
			editText.setText(editText.text);
			editText.setSelection(Math.min(editText.count, editText.text.length()));
			Toast.makeText(editText.context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
