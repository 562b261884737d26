/*
 * Holds the display data for one lounge tag: a border colour and two icon strings, one for lists
 * and one for detail views. Each value is set and read through plain accessors, with no checks.
 */
package com.lantavo.mvp.model.bean;

/**
 * @ClassName: LoungeLableTagBean
 * @Description: 贵宾厅标签实体类
 * <p>
 */
public class LoungeLableTagBean {

  private String borderColor;//边框颜色
  private String listIcon;
  private String detailIcon;//标签图标


  public String getBorderColor() {
    return borderColor;
  }

  public String getDetailIcon() {
    return detailIcon;
  }

  public String getListIcon() {
    return listIcon;
  }

  public void setBorderColor(String borderColor) {
    this.borderColor = borderColor;
  }

  public void setDetailIcon(String detailIcon) {

    this.detailIcon = detailIcon;
  }

  public void setListIcon(String listIcon) {
    this.listIcon = listIcon;
  }
}
