/*
 * Mutable holder for the results of a user login: the user's details, the device list and the
 * smart-box list. Getters return the stored list references exactly as set, without copying, and
 * every field starts null.
 */
package com.selmeria.protocol;

import com.selmeria.think.DeviceInfo;
import com.selmeria.think.SmartBox;
import com.ixralin.api.command.UserInfo;

import java.util.List;

public class CmdUserLogin
{
  List<DeviceInfo> listDev;
  UserInfo userInfo;
  List<SmartBox> listBox;
  
  public List<DeviceInfo> getListDev()
  {
    return this.listDev;
  }
  
  public void setListDev(List<DeviceInfo> listDev)
  {
    this.listDev = listDev;
  }
  
  public UserInfo getUserInfo()
  {
    return this.userInfo;
  }
  
  public void setUserInfo(UserInfo userInfo)
  {
    this.userInfo = userInfo;
  }
  
  public List<SmartBox> getListBox()
  {
    return this.listBox;
  }
  
  public void setListBox(List<SmartBox> listBox)
  {
    this.listBox = listBox;
  }
}
