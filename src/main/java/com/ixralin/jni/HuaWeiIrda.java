package com.ixralin.jni;

/**
 * JNI bindings; the library must be loaded by the caller, as HuaWeiIRSender does.
 */
public class HuaWeiIrda 
{
    //writes a frame of data to IRDA device
    public native int HWIrdaWriteExt(int fd, byte[] buf,int maxlen);
    
    //reads a frame of data from IRDA device
    public native int HWIrdaReadExt(int fd, byte[] buf,int maxlen);   

    //open IRDA device
    public native int HWIrdaOpen();
    
    //set IRDA work mode
    public native int HWIrdaSetMode(int fd, int mode);
    
    //close IRDA device
    public native int HWIrdaClose(int fd);
    
    public native int HWIrdaRead(int fd);
    
    public native int HWIrdaWrite(int fd);
    
    //set frequence of device
    public native int HWIrdaSetFrequency(int fd, int frequence);

}
