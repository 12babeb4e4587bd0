package vn.bradaria.sam.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import vn.bradaria.sam.R;
import vn.bradaria.sam.Util.Fonts;

/**
 * Custom View : Custom Font for button.
 *
 */

public class CustomFontButton extends Button {
    /**
     * Pixel text size as inflated, before any ratio. setRatio always scales from this value, so
     * repeated calls do not compound.
     */
    private float defaultTextSize;
    private float ratio = 1;

    /**
     * Create the view from code.
     *
     * @param context: context of this view
     */
    public CustomFontButton(Context context) {
        super(context);
        // Without attributes no font is chosen and the ratio stays 1.
        initialize(null);
    }

    /**
     * Inflate a view from an XML file.
     * Called when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     *
     * @param context: context of this view
     * @param attrs: info of this view in XML file
     */
    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    /**
     * Inflate a view from an XML file.
     * Called when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     *
     * @param context: context of this view
     * @param attrs: info of this view in XML file
     * @param defStyleAttr
     */
    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    /**
     * Initialize the defaultTextSize size.
     *
     * @param attrs: get attributes from this view in XML file.
     */
    protected void initialize(AttributeSet attrs) {
        // This must be read before setRatio below changes the size, or the ratio would be applied
        // to an already scaled size.
        this.defaultTextSize = getTextSize();
        this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        if (attrs != null) {
            // Uses the CustomFontTextView styleable. Index 0 picks the font and index 1 the size
            // ratio. The array is recycled below and must not be used after that.
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // Example: a 20 px inflated size with ratio 1.5 gives 30 px. A missing ratio attribute
            // gives 1.
            this.setRatio(typedArray.getFloat(1, 1));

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
     * Set the ratio of font size.
     *
     * @param ratio: the ratio of font size.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.defaultTextSize * ratio));
    }
}
