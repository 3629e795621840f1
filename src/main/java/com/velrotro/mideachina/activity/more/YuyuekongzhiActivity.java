package com.velrotro.mideachina.activity.more;

import com.velrotro.mideachina.activity.SimpleActivity;

/**
 * Placeholder so that the control screens compile until the real screen lands from its own issue
 * (only what compiles; replace with the real class on merge).
 */
public class YuyuekongzhiActivity extends SimpleActivity {
}
