package com.solvoria.mideapmv;

public class PMVCalculator {
    static {
        // The native methods of this class resolve only after this library has been loaded, so it
        // runs once when the class initializes.
        System.loadLibrary("midea-pmv");
    }

    public native double getPMVValue(double airTemperature, double radiantTemperature, double airVelocity, double relativeHumidity, double metabolicRate, double clothingInsulation, double externalWork);
}
