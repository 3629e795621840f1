package com.velrotro.wifidemo;

/**
 * Four Wi-Fi cipher kinds as enum constants: Null, WPA, Norm and WEP.
 */
public enum WifiCipherType {
    Wifi_Cipher_Null, Wifi_Cipher_WPA, Wifi_Cipher_Norm, Wifi_Cipher_WEP
}
