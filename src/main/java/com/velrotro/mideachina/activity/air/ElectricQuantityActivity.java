/*
 * Empty BaseActivity subclass; all behaviour is inherited unchanged.
 */
package com.velrotro.mideachina.activity.air;

import com.velrotro.mideachina.activity.BaseActivity;

public class ElectricQuantityActivity extends BaseActivity {

}
