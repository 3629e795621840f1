package com.solvoria.mideapmv;

/**
 * Predicted Mean Vote after ISO 7730 (Fanger), computed in Java: the native midea-pmv library
 * is not in the project.
 */
public class PMVCalculator {

    /**
     * @param airTemperature      air temperature, degrees C
     * @param radiantTemperature  mean radiant temperature, degrees C
     * @param airVelocity         relative air velocity, m/s
     * @param relativeHumidity    relative humidity, %
     * @param metabolicRate       metabolic rate, met
     * @param clothingInsulation  clothing insulation, clo
     * @param externalWork        external work, met (normally 0)
     * @return the PMV (-3 cold .. +3 hot); 999999 when the clothing temperature does not converge
     */
    public double getPMVValue(double airTemperature, double radiantTemperature, double airVelocity, double relativeHumidity, double metabolicRate, double clothingInsulation, double externalWork) {
        double ta = airTemperature, tr = radiantTemperature, vel = airVelocity;
        double pa = relativeHumidity * 10 * Math.exp(16.6536 - 4030.183 / (ta + 235)); // water vapour pressure, Pa
        double icl = 0.155 * clothingInsulation;  // m2K/W
        double m = metabolicRate * 58.15;         // W/m2
        double w = externalWork * 58.15;
        double mw = m - w;
        double fcl = icl <= 0.078 ? 1 + 1.29 * icl : 1.05 + 0.645 * icl;
        double hcf = 12.1 * Math.sqrt(vel);
        double taa = ta + 273;
        double tra = tr + 273;
        // clothing surface temperature by iteration
        double tcla = taa + (35.5 - ta) / (3.5 * icl + 0.1);
        double p1 = icl * fcl;
        double p2 = p1 * 3.96;
        double p3 = p1 * 100;
        double p4 = p1 * taa;
        double p5 = 308.7 - 0.028 * mw + p2 * Math.pow(tra / 100, 4);
        double xn = tcla / 100;
        double xf = tcla / 50;
        double hc = hcf;
        int n = 0;
        while (Math.abs(xn - xf) > 0.00015) {
            xf = (xf + xn) / 2;
            double hcn = 2.38 * Math.pow(Math.abs(100 * xf - taa), 0.25);
            hc = Math.max(hcf, hcn);
            xn = (p5 + p4 * hc - p2 * Math.pow(xf, 4)) / (100 + p3 * hc);
            if (++n > 150) {
                return 999999;
            }
        }
        double tcl = 100 * xn - 273;
        double hl1 = 3.05 * 0.001 * (5733 - 6.99 * mw - pa);      // skin diffusion
        double hl2 = mw > 58.15 ? 0.42 * (mw - 58.15) : 0;       // sweating
        double hl3 = 1.7 * 0.00001 * m * (5867 - pa);            // latent respiration
        double hl4 = 0.0014 * m * (34 - ta);                     // dry respiration
        double hl5 = 3.96 * fcl * (Math.pow(xn, 4) - Math.pow(tra / 100, 4)); // radiation
        double hl6 = fcl * hc * (tcl - ta);                      // convection
        double ts = 0.303 * Math.exp(-0.036 * m) + 0.028;
        return ts * (mw - hl1 - hl2 - hl3 - hl4 - hl5 - hl6);
    }
}
