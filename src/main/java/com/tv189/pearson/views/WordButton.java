package com.tv189.pearson.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

import com.tv189.pearson.lew.R;

/**
 * A button whose picture is followed by a short word (android:text, android:textColor,
 * android:textSize), so that a button drawn with placeholder art still says what it does. It is an
 * ImageButton, and so an ImageView, for the code that looks it up as either; it has no button frame
 * and is neither clickable nor focusable until a listener is set, as an ImageView. The word shows,
 * hides and is tapped with the button.
 */
public class WordButton extends ImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CharSequence word;
    private final float gap;

    public WordButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setFocusable(false);
        // the art keeps its size, so that the word has the room measured for it
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_INSIDE);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Word);
        word = a.getText(R.styleable.Word_android_text);
        paint.setColor(a.getColor(R.styleable.Word_android_textColor, 0xFF333333));
        paint.setTextSize(a.getDimension(R.styleable.Word_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        a.recycle();
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /** Room for the word after the picture: the gap and the word's width. */
    private float wordWidth() {
        return word == null ? 0 : gap + paint.measureText(word, 0, word.length());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth() + (int) Math.ceil(wordWidth());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
        }
    }

    /** The picture, moved left by half the word's room, then the word after it: the pair is centred. */
    @Override
    protected void onDraw(Canvas canvas) {
        float shift = wordWidth() / 2;
        canvas.save();
        canvas.translate(-shift, 0);
        super.onDraw(canvas);
        canvas.restore();
        if (word == null) {
            return;
        }
        float end = getWidth() / 2f - shift;
        if (getDrawable() != null) {
            RectF picture = new RectF(getDrawable().getBounds());
            getImageMatrix().mapRect(picture);
            end = getPaddingLeft() + picture.right - shift;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(word, 0, word.length(), end + gap, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
