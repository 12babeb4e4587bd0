/*
 * Checks that the custom-font text view, button and edit text take the typeface and size ratio set
 * in their XML. It also checks that the Fonts registry loads each face from its asset file and
 * finds faces by name regardless of case, falling back to the default typeface. Finally, it checks
 * that the text view renders markup only when the text holds a real tag.
 */
package vn.bradaria.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;

import vn.bradaria.sam.UI.CustomFontButton;
import vn.bradaria.sam.UI.CustomFontEditText;
import vn.bradaria.sam.UI.CustomFontTextView;
import vn.bradaria.sam.Util.Fonts;

/** The custom-font views and the fonts they take. */
public class CustomFontTest extends AppTestBase {

    @Test
    public void theViewsTakeTheirFontNumberAndSizeRatioFromXml() {
        View welcome = LayoutInflater.from(app).inflate(R.layout.fragment_welcome, null);
        CustomFontTextView title = welcome.findViewById(R.id.tv_welcome);
        assertSame(Fonts.URWGeometric_Bold, title.getTypeface());
        // The expected size is the layout's 16sp turned into pixels for the test display, then
        // scaled by 1.5; the 0.01 tolerance absorbs float rounding.
        assertEquals("16sp times the ratio 1.5", px(16) * 1.5f, title.getTextSize(), 0.01f);

        View login = LayoutInflater.from(app).inflate(R.layout.fragment_login, null);
        CustomFontButton button = login.findViewById(R.id.btn_login);
        CustomFontEditText field = login.findViewById(R.id.edt_pass);
        assertSame(Fonts.URWGeometric_Bold, button.getTypeface());
        assertSame(Fonts.URWGeometric_Regular, field.getTypeface());
    }

    @Test
    public void theFontsComeFromTheirAssetsAndByName() {
        assertEquals("font/URWGeometric-ExtraBoldOblique.otf", shadowOf(Fonts.URWGeometric_ExtraBoldOblique).getFontDescription().getFamilyName());
        assertSame(Fonts.URWGeometric_ExtraBoldOblique, Fonts.getTypefaceByFriendlyName("URWGeometric_ExtraBoldOblique"));
        assertSame(Fonts.URWGeometric_Thin, Fonts.getTypefaceByFriendlyName("urwgeometric_thin"));
        // An unknown name yields Typeface.DEFAULT rather than null, which is why the next line
        // guards that a loaded face is not simply the default.
        assertSame(Typeface.DEFAULT, Fonts.getTypefaceByFriendlyName("Helvetica"));
        assertNotSame(Typeface.DEFAULT, Fonts.URWGeometric_Black);
    }

    @Test
    public void aTextViewShowsHtmlAsHtmlAndOtherTextAsTyped() {
        CustomFontTextView view = new CustomFontTextView(app);

        view.setText("Hello <b>An</b>");
        assertTrue(view.getText() instanceof Spanned);
        assertEquals("Hello An", view.getText().toString());

        // Angle brackets that form no tag must survive unchanged, down to the bare pair below.
        view.setText("1 < 2 and 3 > 2");
        assertEquals("1 < 2 and 3 > 2", view.getText().toString());
        view.setText("<>");
        assertEquals("<>", view.getText().toString());
    }

    /**
     * Uses the test display's metrics, so the expectation follows the same density and font scale
     * as the view.
     */
    private float px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, app.getResources().getDisplayMetrics());
    }
}
