/*
 * Declares the no-argument callback that ShakeManager invokes after a shake passes its threshold.
 */
package com.velrotro.mideachina.util.yaoyiyao;

/**
 * 摇一摇使用期间用到的事件接口
 *
 */
public interface ReachSensitivityListener {
	 public void operation();
}
