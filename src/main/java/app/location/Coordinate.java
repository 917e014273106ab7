/*
 * Plain mutable pair of degrees, filled by LocationHelper.locateOnce.
 */
package app.location;

/**
 * 经纬度坐标包装类
 */
public class Coordinate {
  public double latitude;

  public double longitude;
}
