package com.calnodor.android.simplecode_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Latin, numbers and symbols, the calculator and the mode menu through the input method bound to
 * an EditText (K3 to K6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ModeTest extends ImeHarness {
    @Test
    public void abcDragsGiveLettersAndShiftTheCapital() throws Exception {
        bind(CustomInputMethod.ABC);
        assertEquals("h", drag(6, 7));
        assertEquals("hi", drag(6, 11));
        view.swipeUp();
        assertEquals("hiH", drag(6, 7));
        assertEquals("hiHi", drag(6, 11));
    }

    @Test
    public void qwertyLettersCapsLockAndAccents() throws Exception {
        bind(CustomInputMethod.QWERTY);
        assertEquals("è", drag(2, 3));
        // Shift twice locks the capitals; a third time lets them go.
        assertEquals("èQW", tap(27, 27, 0, 1));
        assertEquals("èQWe", tap(27, 2));
    }

    @Test
    public void numbersAndSymbols() throws Exception {
        bind(CustomInputMethod.NUMBER);
        assertEquals("12#", tap(1, 2, 17));
        bind(CustomInputMethod.KEY12);
        assertEquals("!@", tap(6, 7));
    }

    @Test
    public void calculatorCommitsTheResultOfTheExpression() throws Exception {
        bind(CustomInputMethod.CALC);
        assertEquals("12+3*4=" + new Calculator(CustomInputMethod.CALC_SIGNS).evaluate("12+3*4", 10), tap(11, 12, 16, 13, 9, 6, 18));
        assertTrue(editor.getText().toString(), editor.getText().toString().matches("12\\+3\\*4=24(\\.0*)?"));
        editor.setText("");
        assertEquals("1/0=계산식 오류 입니다. 0 으로 나눌 수 없습니다.", tap(11, 5, 10, 18));
    }

    @Test
    public void modeMenuSwitchesAndTheModeKeyGoesBack() throws Exception {
        bind(CustomInputMethod.HGD);
        hold(0, 3);
        assertEquals(CustomInputMethod.BP, ime.currentKeyboard);
        assertEquals(98, view.keys[2].codes[0]);
        assertTrue(ime.composer.containsWord("bp"));
        tap(0);
        assertEquals(CustomInputMethod.HGD, ime.currentKeyboard);
        for (int item : new int[] {2, 4, 6, 15, 16, 17}) hold(0, item);
        assertEquals(CustomInputMethod.SKY, ime.currentKeyboard);
        // On the qwerty layouts the mode key (30) brings the last keyboard back.
        hold(0, 9);
        assertEquals(CustomInputMethod.QWERTY, ime.currentKeyboard);
        tap(30);
        assertEquals(CustomInputMethod.SKY, ime.currentKeyboard);
        hold(0, 1);
        // Left hand narrows the keys; the same item again gives both hands back.
        int width = view.keys[1].width;
        hold(0, 11);
        assertEquals(-1, ime.composer.getLength());
        assertEquals((int) (width * 0.79), view.keys[1].width);
        hold(0, 11);
        assertEquals(width, view.keys[1].width);
    }
}
