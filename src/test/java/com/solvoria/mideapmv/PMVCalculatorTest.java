/*
 * Checks PMVCalculator.getPMVValue against two fixed reference values within 0.02, and checks only
 * the sign or band of the result for other rooms.
 */
package com.solvoria.mideapmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PMVCalculatorTest {

    @Test
    public void neutralWarmAndCoolRoomsLandOnTheirSideOfZero() {
        PMVCalculator calc = new PMVCalculator();
        // ISO 7730 examples: 1.2 met, 0.5 clo, 60 % RH, 0.1 m/s
        assertEquals(-0.75, calc.getPMVValue(22, 22, 0.1, 60, 1.2, 0.5, 0), 0.02);
        assertEquals(0.77, calc.getPMVValue(27, 27, 0.1, 60, 1.2, 0.5, 0), 0.02);
        // A room at 25 with 50 % humidity must land within ±0.5, the neutral band.
        double neutral = calc.getPMVValue(25, 25, 0.1, 50, 1.2, 0.5, 0);
        assertTrue("neutral " + neutral, Math.abs(neutral) < 0.5);
        assertTrue(calc.getPMVValue(31, 31, 0.1, 50, 1.2, 0.5, 0) > 1);
        assertTrue(calc.getPMVValue(18, 18, 0.1, 50, 1.2, 0.5, 0) < -1);
    }
}
