package vn.bradaria.sam.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import vn.bradaria.sam.R;
import vn.bradaria.sam.Util.Fonts;

/**
 * Custom View : EditText Font.
 *
 */
public class CustomFontEditText extends EditText {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    /**
     * Inflate a view from an XML file.
     *
     * @param context: context of this view
     * @param attrs: info of this view in XML file
     */
    public CustomFontEditText(Context context, AttributeSet attrs) {
        // Only the attribute constructors exist. When attrs is null, font selection is skipped.
        super(context, attrs);
        initialize(attrs);
    }

    /**
     * Inflate a view from an XML file.
     * Called when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     *
     * @param context: context of this view
     * @param attributeSet: attributes of this view in attr.xml file
     * @param defStyleAttr
     */
    public CustomFontEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initialize(attributeSet);
    }

    /**
     * Initialize the font.
     *
     * @param attrs: get attributes from this view in XML file.
     */
    private void initialize(AttributeSet attrs) {
        // Subpixel text is turned on before a font is chosen. The setTypeface override below adds
        // it again after each change.
        this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        if (attrs != null) {
            // Shares the CustomFontTextView styleable, but only index 0 (the font) is read here. A
            // size ratio set in XML has no effect on this view.
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);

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

            typedArray.recycle();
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
