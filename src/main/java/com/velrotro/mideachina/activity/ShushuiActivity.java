package com.velrotro.mideachina.activity;

/**
 * Placeholder so that the control screens compile until the real screen lands from its own issue
 * (only what compiles; replace with the real class on merge).
 */
public class ShushuiActivity extends SimpleActivity {
}
