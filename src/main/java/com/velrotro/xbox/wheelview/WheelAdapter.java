package com.velrotro.xbox.wheelview;

/**
 * The simple wheel data adapter.
 * <p>
 * The wheel data adapter provides text items as string and supply maximum
 * length of items text, so not greater than this length string will placed
 * into the wheel view.<br/>
 * Usually wheel adapter is used for wheel view initialization.
 * 
 * @see WheelView
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 
     * @param index
     *            the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Gets maximum item length. It is used to percentage of the wheel view
     * 
     * @return the maximum length of item texts
     */
    public int getMaximumLength();
}
