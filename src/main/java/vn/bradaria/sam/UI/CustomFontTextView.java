package vn.bradaria.sam.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Pattern;

import vn.bradaria.sam.R;
import vn.bradaria.sam.Util.Fonts;

/**
 * Custom View : TextView. Font can change when put it on XML
 *
 */
public class CustomFontTextView extends TextView {
    /**
     * Pixel text size as inflated, captured before the ratio scales it.
     */
    private float defaultTextSize;

    /**
     * Create the view from code.
     *
     * @param context: context of this view
     */
    public CustomFontTextView(Context context) {
        super(context);
        initialize(null);
    }

    /**
     * Inflate a view from an XML file.
     * Called when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     *
     * @param context: context of this view
     * @param attrs: attributes of this view in attr.xml file
     */
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    /**
     * Inflate a view from an XML file.
     * Called when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     *
     * @param context: context of this view
     * @param attrs: attributes of this view in attr.xml file
     * @param defStyleAttr
     */
    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    /**
     * Initialize the defaultTextSize size.
     *
     * @param attrs: get attributes from this view in XML file.
     */
    private void initialize(AttributeSet attrs) {
        this.defaultTextSize = getTextSize();
        this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        // With no attributes the ratio stays 1, and the size is set again to the same pixel value.
        float ratio = 1;
        if (attrs != null) {
            // Index 0 of this styleable picks the font and index 1 the size ratio. The array is
            // recycled below and must not be read after that.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);

            // A missing font attribute defaults to 1 (Black). A value of 0, or one outside 1 to
            // 20, keeps the inherited typeface.
            switch (typedArray.getInt(0, 1)) {
                case 0:
                    break;
                case 1:
                    this.setTypeface(Fonts.URWGeometric_Black);
                    break;
                case 2:
                    this.setTypeface(Fonts.URWGeometric_BlackOblique);
                    break;
                case 3:
                    this.setTypeface(Fonts.URWGeometric_Bold);
                    break;
                case 4:
                    this.setTypeface(Fonts.URWGeometric_BoldOblique);
                    break;
                case 5:
                    this.setTypeface(Fonts.URWGeometric_ExtLtObliq);
                    break;
                case 6:
                    this.setTypeface(Fonts.URWGeometric_ExtraBold);
                    break;
                case 7:
                    this.setTypeface(Fonts.URWGeometric_ExtraBoldOblique);
                    break;
                case 8:
                    this.setTypeface(Fonts.URWGeometric_ExtraLight);
                    break;
                case 9:
                    this.setTypeface(Fonts.URWGeometric_Heavy);
                    break;
                case 10:
                    this.setTypeface(Fonts.URWGeometric_HeavyOblique);
                    break;
                case 11:
                    this.setTypeface(Fonts.URWGeometric_Light);
                    break;
                case 12:
                    this.setTypeface(Fonts.URWGeometric_LightOblique);
                    break;
                case 13:
                    this.setTypeface(Fonts.URWGeometric_Medium);
                    break;
                case 14:
                    this.setTypeface(Fonts.URWGeometric_MediumOblique);
                    break;
                case 15:
                    this.setTypeface(Fonts.URWGeometric_Oblique);
                    break;
                case 16:
                    this.setTypeface(Fonts.URWGeometric_Regular);
                    break;
                case 17:
                    this.setTypeface(Fonts.URWGeometric_SemiBold);
                    break;
                case 18:
                    this.setTypeface(Fonts.URWGeometric_SemiBoldOblique);
                    break;
                case 19:
                    this.setTypeface(Fonts.URWGeometric_Thin);
                    break;
                case 20:
                    this.setTypeface(Fonts.URWGeometric_ThinOblique);
                    break;

            }

            // A missing ratio defaults to 1. Example: 16 px with ratio 0.75 gives 12 px.
            ratio = typedArray.getFloat(1, 1);
            typedArray.recycle();
        }


        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.defaultTextSize * ratio));
    }

    /**
     * Set text and if it contain HTML tag, set it out.
     *
     * @param text: text.
     * @param type: type of text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Matches any text holding "<", at least one non-">" character, then ">", even across
        // newlines. So "a <b>x</b>" is rendered as HTML, while "1 < 2" or "<>" is shown as typed.
        Pattern p = Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL);
        if (!TextUtils.isEmpty(text) && p.matcher(text).matches()) {
            // BufferType.NORMAL is always passed here and below, so a requested SPANNABLE or
            // EDITABLE type is not kept.
            super.setText(Html.fromHtml(text.toString()), BufferType.NORMAL);

        } else {
            super.setText(text, BufferType.NORMAL);
        }
    }

    /**
     * Set the Typeface.
     *
     * @param tf: Typeface
     */
    @Override
    public void setTypeface(Typeface tf) {
        // Re-applies the subpixel flag after every typeface change, both from initialize and from
        // callers.
        super.setTypeface(tf);
        this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
