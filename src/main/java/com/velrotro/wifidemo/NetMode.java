package com.velrotro.wifidemo;

/**
 * Two network modes, NET_MODE_WIFI and NET_MODE_AP, as enum constants.
 */
public enum NetMode {
	NET_MODE_WIFI, NET_MODE_AP
}
